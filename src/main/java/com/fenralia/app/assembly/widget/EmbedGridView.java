/*
 * Lets a GridView grow to the full height of its content so it can sit inside a scrolling parent.
 * onMeasure measures with a very large upper bound. fixRealyHeightDimension then adds the tallest
 * child of each row, the vertical spacing and the padding, and applies the sum as both the
 * measured height and the layout-params height. After the normal layout, relayoutChildren moves
 * each child down to its row's position. When the total row height changes, it posts the view
 * itself, whose run() requests a new layout and a redraw. Descendant focus is blocked in every
 * constructor.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Embedding the GridView  to the ScrollView
 */
public class EmbedGridView extends GridView implements Runnable {

    /**
     * Total row height from the last relayout; a different value triggers another layout pass.
     */
    int oldHeight = 0;

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public EmbedGridView(Context context) {
        super(context);
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value within a MeasureSpec's size bits, because the top
        // two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
        fixRealyHeightDimension();
    }

    protected void fixRealyHeightDimension() {
        if (getChildCount() > 0) {

            int column = getNumColumns();
            int rows;

            int vSpane = getVerticalSpacing();
            int childV = 0;
            int vSum;

            // Rows round up: 7 children in 3 columns give 3 rows, which adds 2 vertical spacings.
            if (getChildCount() % getNumColumns() == 0) {
                rows = getChildCount() / getNumColumns();
            } else {
                rows = getChildCount() / getNumColumns() + 1;
            }
            vSum = (rows - 1) * vSpane;

            int maxH = 0;
            // Example with 3 columns and heights 10,30,20 | 15,15,15 | 40: the rows contribute 30
            // + 15 + 40 = 85; the last, partial row is added when the final child is reached.
            for (int i = 0; i < getChildCount(); i++) {
                int height = getChildAt(i).getMeasuredHeight();

                if (height > maxH) {
                    maxH = height;
                }
                if ((i + 1) % column == 0) {
                    childV += maxH;
                    maxH = 0;
                } else if (i == getChildCount() - 1) {
                    childV += maxH;
                }
            }
            int h = vSum + childV+getPaddingTop()+getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), h);
            // Writing the height into the layout params and the minimum height keeps later measure
            // passes from shrinking the view; with no params, only the measured height is set.
            if (getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = h;
                setLayoutParams(layoutParams);
                setMinimumHeight(h);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each call replaces the previous listener. A listener removes itself only once the view has no
        // parent, and it always returns true so drawing goes ahead.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (getParent() == null) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        super.setAdapter(adapter);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        relayoutChildren();
    }

    /**
     * Left and right come from GridView's own layout. Top is the sum of the earlier rows' tallest
     * heights, plus spacing times the row index, plus the top padding. Each child is also made
     * non-clickable.
     */
    protected void relayoutChildren() {
        if (getChildCount() > 0) {
            int childTop = 0, column = 0, maxH = 0, row = 0;
            column = getNumColumns();
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                childView.setClickable(false);
                int height = childView.getMeasuredHeight();

                if (height > maxH) {
                    maxH = height;
                }
                int childLeft = childView.getLeft();
                // rows stack below the accumulated heights of the rows above
                int childTop1 = childTop + getVerticalSpacing() * row + getPaddingTop();
                int childRight = childView.getRight();
                int childBottom = childTop1 + getHorizontalSpacing() +
                        height;
                childView.layout(childLeft, childTop1, childRight, childTop1 + height);
                childView.getMeasuredWidth();
                if ((i + 1) % column == 0) {
                    childTop += maxH;
                    maxH = 0;
                    row++;
                } else if (i == getChildCount() - 1) {

                    childTop += maxH;
                }
            }
            // Posting only on a change stops repeated layouts at the same height from scheduling
            // each other without end.
            if (oldHeight != childTop) {
                oldHeight = childTop;
                post(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void run() {
        requestLayout();
        postInvalidate();

    }
}
