package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller of the news ticker (HorseNightView): its rows move only when the ticker
 * scrolls it, so it shows no scroll bar.
 */
public class HorseNightScroller extends ScrollView {

    public HorseNightScroller(Context context) {
        this(context, null);
    }

    public HorseNightScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }
}
