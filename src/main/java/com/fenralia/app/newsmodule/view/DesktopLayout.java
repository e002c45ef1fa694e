package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.newsmodule.R;

/**
 * Content of the floating audio window (AudioFloatWinUtils): one round-cornered picture of what
 * is playing, the article's or album's logo.
 */
public class DesktopLayout extends FrameLayout {

    public final NetImageViewX controlFloatImg;

    public DesktopLayout(Context context) {
        super(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.dimen50);
        controlFloatImg = new NetImageViewX(context);
        addView(controlFloatImg, new LayoutParams(size, size));
    }

    /**
     * The picture shown until (or instead of) the logo loads.
     */
    public void setDefaultDrawable(Context context) {
        controlFloatImg.defaultBackGroundResId = R.drawable.default_image_bg;
        controlFloatImg.setDefaultRes();
    }
}
