/*
 * A RecyclerView that takes the full height of its items instead of scrolling, for nesting in a
 * scrolling page.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView embedded in a scrolling page: it takes the full height of its rows.
 */
public class EmbedRecyclerView extends RecyclerView {

    public EmbedRecyclerView(Context context) {
        super(context);
    }

    public EmbedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmbedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The height becomes the largest size a spec can hold under AT_MOST, so the layout manager
        // lays out items up to that limit and the view wraps them; the width spec passes through
        // unchanged.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
