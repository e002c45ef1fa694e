/*
 * A ListView that sizes itself to all its rows instead of scrolling, for use inside another
 * scrolling container.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView embedded in a scrolling page: it takes the full height of its rows.
 */
public class EmbedListView extends ListView {

    public EmbedListView(Context context) {
        super(context);
    }

    public EmbedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmbedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its size in the low 30 bits, so MAX_VALUE >> 2 is the largest size
        // it can hold. With AT_MOST, the list measures its rows and takes their combined height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
