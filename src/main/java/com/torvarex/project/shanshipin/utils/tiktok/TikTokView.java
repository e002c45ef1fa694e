package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The page of one short video over the player: its cover (iv_thumb) on a blurred backdrop (img_bg). */
public class TikTokView extends FrameLayout {
    public TikTokView(Context context) {
        super(context);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
