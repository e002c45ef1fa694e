/*
 * Lets a RecyclerView carry header and footer views by wrapping whatever adapter is set in a
 * HeaderAndFooterWrapper and handing the wrapper to RecyclerView instead. setAdapter must run
 * before any header or footer is added, since the wrapper and the inner adapter are created there.
 * The notify methods take positions in the inner adapter and shift them past the headers before
 * telling the wrapper. A no-more-data footer is inflated once and then reused each time it is
 * shown. setLayoutManager also fixes size, turns on auto measure and turns off nested scrolling.
 */
package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.reslib.R;
import com.fenralia.app.view.NoMoreDataFooter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

/**
 * support add header and footer view for a RecyclerView
 *
 */
public class RecyclerViewHF extends SBRecyclerView {
    /**
     * Created on the first setAdapter and kept afterwards; later setAdapter calls swap the inner
     * adapter into this same wrapper.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * Inflated lazily by showNoMoreDataFooter and reused afterwards.
     */
    private NoMoreDataFooter noMoreDataFooterView;
    /**
     * The adapter last passed to setAdapter; checkAdapter treats null as meaning setAdapter has
     * not run yet.
     */
    RecyclerView.Adapter orginAdapter;

    public RecyclerViewHF(Context context) {
        super(context);
    }

    public RecyclerViewHF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // Throws before touching the wrapper, which is still null if setAdapter has not run.
        checkAdapter();
        headerAndFooterWrapper.addHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        checkAdapter();
        headerAndFooterWrapper.addFootView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }


    public void removeHeaderView(View view) {
        checkAdapter();
        headerAndFooterWrapper.removeHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }


    public void removeFooterView(View view) {
        checkAdapter();
        headerAndFooterWrapper.removeFooterView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }


    /**
     * Guards the view-based add and remove calls and hideNoMoreDataFooter; the index-based removes
     * and the notify methods skip it and need the wrapper to exist already.
     */
    protected final void checkAdapter() {
        if (orginAdapter == null) {
            throw new NullPointerException("请在添加header或footer之前先调用setAdapter方法");
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.orginAdapter = adapter;

        if (headerAndFooterWrapper == null) {
            headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        } else {
            headerAndFooterWrapper.resetInnerAdapter(adapter);
        }
        // RecyclerView sees only the wrapper, so its positions count headers first, then inner
        // items, then footers.
        super.setAdapter(headerAndFooterWrapper);
    }


    /**
     * Like the overloads below, this uses the wrapper without checkAdapter, so setAdapter must
     * already have run.
     */
    public void removeHeaderView(int headViewIndex) {
        headerAndFooterWrapper.removeHeaderView(headViewIndex);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerAndFooterWrapper.removeHeaderView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView() {
        headerAndFooterWrapper.removeFooterView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView(int footViewIndex) {
        headerAndFooterWrapper.removeFooterView(footViewIndex);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void showNoMoreDataFooter() {
        // Removing first keeps the footer from being added twice when this is called repeatedly.
        hideNoMoreDataFooter();
        if (noMoreDataFooterView == null) {
            // attachToRoot is false because the wrapper, not this view, places the footer.
            noMoreDataFooterView = (NoMoreDataFooter) LayoutInflater.from(getContext()).inflate(R.layout.item_no_more_data_footer, this, false);
        }
        noMoreDataFooterView.resetCalculation();
        addFooterView(noMoreDataFooterView);
    }

    /**
     * Does nothing if the footer was never shown, so it is safe to call before
     * showNoMoreDataFooter.
     */
    public void hideNoMoreDataFooter() {
        if (noMoreDataFooterView == null) {
            return;
        }
        checkAdapter();
        headerAndFooterWrapper.removeFooterView(noMoreDataFooterView);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Every layout manager set here gets fixed size, auto measure and no nested scrolling
        // before RecyclerView sees it.
        setHasFixedSize(true);
        layout.setAutoMeasureEnabled(true);
        setNestedScrollingEnabled(false);
        super.setLayoutManager(layout);
    }

    public int getHeadersCount() {
        return headerAndFooterWrapper.getHeadersCount();
    }


    public int getFootersCount() {
        return headerAndFooterWrapper.getFootersCount();
    }

    /**
     * These notify methods are final and take inner-adapter positions rather than wrapper
     * positions.
     */
    public final void notifyDataSetChanged() {
        headerAndFooterWrapper.notifyDataSetChanged();
    }


    public final void notifyItemChanged(int position) {
        // With 2 headers, notifyItemChanged(0) tells the wrapper that position 2 changed.
        headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount() + position);
    }


    public final void notifyItemChanged(int position, Object payload) {
        headerAndFooterWrapper.notifyItemChanged(
                headerAndFooterWrapper.getHeadersCount() + position, payload);
    }


    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeChanged(
                headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }


    public final void notifyItemRangeChanged(int positionStart, int itemCount,
                                             Object payload) {
        headerAndFooterWrapper
                .notifyItemRangeChanged(
                        headerAndFooterWrapper.getHeadersCount() + positionStart,
                        itemCount,
                        payload
                );
    }


    public final void notifyItemInserted(int position) {
        headerAndFooterWrapper.notifyItemInserted(
                headerAndFooterWrapper.getHeadersCount() + position);
    }


    public final void notifyItemMoved(int fromPosition, int toPosition) {
        // Both ends are shifted by the same header count; with 1 header, a move from 0 to 3
        // becomes 1 to 4.
        headerAndFooterWrapper.notifyItemMoved(
                headerAndFooterWrapper.getHeadersCount() + fromPosition,
                headerAndFooterWrapper.getHeadersCount() + toPosition);
    }


    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeInserted(
                headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }


    public final void notifyItemRemoved(int position) {
        headerAndFooterWrapper.notifyItemRemoved(headerAndFooterWrapper.getHeadersCount() + position);
    }


    /**
     * Unlike the others this one is not final, but it applies the same header offset.
     */
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeRemoved(
                headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }


    /**
     * These scroll overrides only pass the call through to RecyclerView.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }


    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }


    @Override
    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        super.smoothScrollBy(dx, dy, interpolator);
    }


    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }
}
