package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a url into an ImageView, with the app's default image as placeholder.
 */
public class GlideUtils {

    public static void load(Context context, ImageView imageView, String url) {
        com.fenralia.app.assembly.util.GlideUtils.loadUrl(url, imageView, null,
                androidx.core.content.ContextCompat.getDrawable(context, com.fenralia.app.reslib.R.drawable.default_image_bg));
    }
}
