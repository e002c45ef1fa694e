package com.fenralia.app.model.utils;

import android.content.Context;

import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * The app's theme colour and the background shown behind images still loading.
 */
public class DefaultBgUtil {

    public static int getTintColor(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
    }

    public static int getDefaultImageBg(Context context) {
        return R.drawable.default_image_bg;
    }
}
