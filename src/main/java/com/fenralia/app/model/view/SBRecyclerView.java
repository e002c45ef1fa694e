/*
 * Changes how the RecyclerView answers canScrollVertically unless
 * setCanScrollVerticallyBySelf(true) restores the default answer. Otherwise, a non-empty
 * AppfacHeaderAndFooterContainer of simple class name ComponentContainer as first child gets the
 * default answer. Upward checks also need the first child's top above zero, and downward checks
 * only log scroll metrics before using the default.
 */
package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SBRecyclerView extends RecyclerView {

    /**
     * False by default, so the custom rules below apply until a caller sets it.
     */
    private boolean canScrollVerticallyBySelf = false;

    public SBRecyclerView(Context context) {
        super(context);
    }

    public SBRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (this.canScrollVerticallyBySelf) {
            return super.canScrollVertically(direction);
        }
        int childCount = getChildCount();
        // All parts must hold at once: the first child is that container type, has children, and
        // its simple class name matches ignoring case.
        if (childCount > 0 && getChildAt(0) instanceof AppfacHeaderAndFooterContainer
                && ((AppfacHeaderAndFooterContainer) getChildAt(0)).getChildCount() > 0
                && (getChildAt(0)) instanceof ViewGroup
                && getChildAt(0).getClass().getSimpleName().equalsIgnoreCase("ComponentContainer")
                && (((ViewGroup) getChildAt(0)).getChildCount() > 0)
        ) {
            Log.w("APPTAG", "call super");
            return super.canScrollVertically(direction);
        } else if (direction < 1) {
            // scrolling up only counts once the first child is scrolled past the top
            boolean original = super.canScrollVertically(direction);
            // Example: with the first child at top -10 the default answer stands; at top 0 the
            // result is false; with no children only the default answer counts.
            return original && (getChildAt(0) == null || getChildAt(0).getTop() < 0);
        } else {
            if (getChildCount() > 0) {
                getChildAt(getChildCount() - 1);
            }
            // Downward (direction 1 or more) only logs offset, range and extent, then falls
            // through to the default answer below.
            Log.w("APPTAG", "当前滚动位置：" + computeVerticalScrollOffset() + " 最大滚动滚动范围:" + computeVerticalScrollRange() + " view可视区域高度：" + computeVerticalScrollExtent() + "  range：" + (computeHorizontalScrollRange() - computeHorizontalScrollExtent()));
        }
        return super.canScrollVertically(direction);
    }

    public void setCanScrollVerticallyBySelf(boolean canScrollVerticallyBySelf) {
        this.canScrollVerticallyBySelf = canScrollVerticallyBySelf;
    }
}
