/*
 * Turns RecyclerView scroll callbacks into page-change events for a list that snaps with the given
 * SnapHelper. Scroll and state callbacks are passed straight on to the listener. On each state
 * change, the adapter position of the snapped view is found. When the list comes to rest at a
 * position other than the last one reported, onPageSelected fires with it.
 */
package com.fenralia.app.newsmodule.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    private SnapHelper helper;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Starts at -1, which no adapter position matches, so the first idle state always reports a
     * page, position 0 included.
     */
    private int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper helper, OnPageChangeListener onPageChangeListener) {
        this.helper = helper;
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnPageChangeListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onPageSelected(int position);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // If the snap helper finds no view, position falls back to 0.
        View view = helper.findSnapView(layoutManager);
        int position = 0;
        if (view != null) {
            position = layoutManager.getPosition(view);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            // 0 is SCROLL_STATE_IDLE, so pages are reported only once scrolling has stopped.
            if(newState == 0){
                if(oldPosition!=position){
                    oldPosition = position;
                    onPageChangeListener.onPageSelected(position);
                }
            }
        }
    }

}
