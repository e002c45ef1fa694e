/*
 * Lays out item views in a single left-to-right row and scrolls it sideways. While looperEnable is
 * true, the row wraps from the last adapter position back to the first, and the reverse.
 * onLayoutChildren fills the row from position 0 until it is wider than the container. Each
 * scrollHorizontallyBy call first lets fill add views at the edge the content moves toward, then
 * shifts all children by the distance fill allows, then recycles views that went past the opposite
 * side. smoothScrollToPosition uses a scroller that brings the target to the container's center
 * rather than to an edge.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class NXCenterLayoutManager extends LinearLayoutManager {

    /**
     * When false, layout and scrolling stop at the adapter's ends instead of wrapping; it is read
     * on every layout and scroll pass, so a change applies from the next one.
     */
    private boolean looperEnable = true;

    public NXCenterLayoutManager(Context context) {
        super(context);
    }

    public NXCenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NXCenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setLooperEnable(boolean enable) {
        looperEnable = enable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children without their own params fill the parent's width and wrap their content's
        // height; the measured width still decides each slot in the row.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items there is nothing to place, and the modulo in the loop below would divide
        // by zero.
        if (getItemCount() <= 0) {
            return;
        }
        // Pre-layout passes are skipped; views are placed only in the real layout pass.
        if (state.isPreLayout()) {
            return;
        }

        //将视图分离放入scrap缓存中，以准备重新对view进行排版
        detachAndScrapAttachedViews(recycler);

        // Left edge for the next view; every view sits at top 0 and the row grows rightward.
        int layoutwidth = 0;
        // The loop has no fixed bound and stops once the total laid-out width exceeds the
        // container width, or after the last item when looperEnable is false or nothing has width.
        // Otherwise indices past the end wrap: with 3 items, i = 4 maps to position 1.
        for (int i = 0; ; i++) {

            View itemView = recycler.getViewForPosition(i >= getItemCount() ? i % getItemCount() : i);//从缓存中重新拿到View
            addView(itemView);//动态填充到容器中
            measureChildWithMargins(itemView, 0, 0);//进行格式排版
            int width = getDecoratedMeasuredWidth(itemView);
            int height = getDecoratedMeasuredHeight(itemView);
            layoutDecorated(itemView, layoutwidth, 0, layoutwidth + width, height);//布置子视图的位置
            layoutwidth += width;//布置宽度累加

            //当前已经占满屏幕，停止填充
            if (layoutwidth > getWidth()) {
                break;
            }
            // Past the last item the loop ends unless looping is on; a total width of 0 also ends
            // it, since zero-width views would never exceed the container.
            if (i >= getItemCount() - 1 && (!looperEnable || layoutwidth <= 0)) {
                break;
            }
        }
    }

    /**
     * Returns the distance actually moved; a value smaller than dx tells RecyclerView the content
     * reached an end.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //填充view
        int realDx = fill(dx, recycler, state);
        // Nothing can move, so children are neither shifted nor recycled.
        if (realDx == 0) return 0;
        //平移容器内的view
        offsetChildrenHorizontal(-1 * realDx);
        // Recycling runs after the shift so it sees the new positions.
        recyclerHideView(dx, recycler, state);
        return realDx;
    }

    /*
    填充view （不断回收和添加view）
     */
    private int fill(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        /*首先先判断进行添加还是移除
         */
        if (dx > 0) {
            // Views are added on the side the scroll moves toward.
            View lastView = getChildAt(getChildCount() - 1);

            // No children means there is nothing to extend from, so no movement is reported.
            if (lastView == null) {
                return 0;
            }

            // Adapter position of the rightmost view, so the next view added is its successor.
            int lastPosition = getPosition(lastView);
            //拿到当前最后一个view
            //如果right<屏幕宽度  说明需要加一个view
            while (lastView.getRight() - dx < getWidth()) {
                View newView;
                //如果当前容器中显示到adapter的最后一个  取出第一个加入
                if (lastPosition == getItemCount() - 1) {
                    // At the last position, looping continues from position 0.
                    if (looperEnable) {
                        newView = recycler.getViewForPosition(0);
                    } else {
                        // Without looping, the scroll is cut to how far the last view still
                        // reaches past the right edge: right 1100 in a 1080-wide container allows
                        // 20 px, and 0 once it is flush.
                        return Math.max(lastView.getRight() - getWidth(), 0);
                    }
                }//否则取出下一个
                else {
                    newView = recycler.getViewForPosition(lastPosition + 1);
                }
                if (newView == null) {
                    return dx;
                }
                //将view添加进容器
                addView(newView);

                measureChildWithMargins(newView, 0, 0);//进行格式排版
                int width = getDecoratedMeasuredWidth(newView);
                int height = getDecoratedMeasuredHeight(newView);
                // The new view starts at the current rightmost view's right edge, which already
                // includes earlier offsets.
                layoutDecorated(newView, lastView.getRight(), 0, lastView.getRight() + width, height);//布置子视图的位置
                // A zero-width view would never close the gap, so the loop ends and the full dx is
                // returned.
                if (width <= 0) {
                    return dx;
                }
                // The new view becomes the edge the while condition tests next.
                lastView = newView;
                lastPosition = getPosition(newView);
            }
        } else {
            // dx of 0 or less lands here, so views are added before the leftmost child.
            View firstView = getChildAt(0);
            if (firstView == null) {
                return 0;
            }
            int firstPosition = getPosition(firstView);
            // A left edge above 0 after the step means the left end shows a gap that needs a view.
            while (firstView.getLeft() - dx > 0) {
                View newView;
                //如果当前容器中显示到adapter的第一个,取出最后一个加在前面
                if (firstPosition == 0) {
                    if (looperEnable) {
                        // Looping wraps back to the last position.
                        newView = recycler.getViewForPosition(getItemCount()-1);
                    } else {
                        // Without looping, the scroll only brings the first view's left edge to 0:
                        // with left at -30 this returns -30 and the children shift 30 px right.
                        return Math.min(firstView.getLeft(), 0);
                    }
                }//否则取出前一个
                else {
                    newView = recycler.getViewForPosition(firstPosition - 1);
                }
                if (newView == null) {
                    return 0;
                }
                //将view添加进容器
                addView(newView, 0);

                measureChildWithMargins(newView, 0, 0);//进行格式排版
                int width = getDecoratedMeasuredWidth(newView);
                int height = getDecoratedMeasuredHeight(newView);
                // The new view ends where the old first view begins; it was added at index 0 so
                // getChildAt(0) keeps returning the leftmost view.
                layoutDecorated(newView, firstView.getLeft() - width, 0, firstView.getLeft(), height);//布置子视图的位置
                if (width <= 0) {
                    return dx;
                }
                firstView = newView;
                firstPosition = getPosition(newView);
            }
        }
        // Once the edge is covered, the full requested distance is allowed.
        return dx;
    }

    //回收滑出屏幕的view
    private void recyclerHideView(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // A view is removed only when it lies wholly off the side the content moves away from:
        // right edge below 0 when dx > 0, left edge beyond the width otherwise.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view == null) continue;
            if (dx > 0) {
                int viewRight = view.getRight();
                if (viewRight < 0) {
                    removeAndRecycleView(view, recycler);
                    // Removal shifts later children down one index, so i steps back to check the
                    // view that moved into this slot.
                    i--;
                    Log.d("zzz", "循环: 移除 一个view  childCount=" + getChildCount());
                }
            } else {
                int viewLeft = view.getLeft();
                if (viewLeft > getWidth()) {
                    removeAndRecycleView(view, recycler);
                    i--;
                    Log.d("zzz", "循环: 移除 一个view  childCount=" + getChildCount());
                }
            }

        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // Horizontal scrolling is allowed whatever orientation was passed to the constructor.
        return true;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call uses a fresh scroller that centers the target view instead of aligning it to
        // an edge.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * 自定义平滑移动滚动器  滚动至屏幕中间
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Ignores snapPreference and returns the shift that puts the view's center on the box's
         * center: a view at 100..300 in a 0..1000 box gives 500 - 200 = 300.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            //child居中显示
            int childCenter = viewStart + (viewEnd - viewStart) / 2;
            int containerCenter = boxStart + (boxEnd - boxStart) / 2;
            return containerCenter - childCenter;
        }

        /**
         * 100 ms per inch divided by density gives ms per pixel: at 400 dpi each pixel takes 0.25
         * ms, so 1000 px take about 250 ms.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            //自定义每移动到1px使用的时间
            return 100f / displayMetrics.densityDpi;
        }
    }
}
