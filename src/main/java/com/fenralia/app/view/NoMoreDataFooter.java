/*
 * A RecyclerView footer that adds a top margin so it sits at the bottom of the RecyclerView when
 * the content is shorter than the RecyclerView. After a layout pass it computes the margin once,
 * then does nothing until resetCalculation re-arms the calculation and posts a layout request.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class NoMoreDataFooter extends FrameLayout {

    /**
     * True until a layout pass runs the calculation. It is cleared after every pass, whether or
     * not the parent was a RecyclerView.
     */
    private boolean needCalculation = true;

    public NoMoreDataFooter(Context context) {
        this(context, null);
    }

    public NoMoreDataFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoMoreDataFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The calculation runs after the children are placed, so getBottom reflects the current
        // margin.
        calculationMarginTop();
    }

    private void calculationMarginTop() {
        if (needCalculation) {
            ViewParent parent = getParent();
            if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                int scrollLength = recyclerView.computeVerticalScrollRange();
                // This cast relies on the layout params being margin params, which RecyclerView
                // item params are.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                int oldMarginTop = layoutParams.topMargin;
                // With RecyclerView height 1000 and footer bottom 600 at zero margin, the margin
                // becomes 400, which puts the footer's bottom at 1000. The scroll range and the
                // bottom both count the old margin.
                if (scrollLength - oldMarginTop <= recyclerView.getMeasuredHeight()) {
                    Log.d("NoMoreDataFooter", "top margin is " + (recyclerView.getMeasuredHeight() - getBottom() + oldMarginTop));
                    layoutParams.topMargin = recyclerView.getMeasuredHeight() - getBottom() + oldMarginTop;
                } else {
                    layoutParams.topMargin = 0;
                }
                // Params are applied only when the margin changed, which avoids requesting another
                // layout when nothing moved.
                if (oldMarginTop != layoutParams.topMargin) {
                    setLayoutParams(layoutParams);
                }
            }
        }
        needCalculation = false;
    }

    public void resetCalculation() {
        needCalculation = true;
        // The layout request is posted rather than made directly, so it runs after the current
        // call returns, not inside a layout pass in progress.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }
}
