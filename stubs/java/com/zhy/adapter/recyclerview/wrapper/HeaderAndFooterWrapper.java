// Stand-in for baseAdapter-recyclerview (com.zhy.adapter.recyclerview), which no registry serves here.
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Shows header views, then the inner adapter's rows, then footer views; inner changes are passed on shifted. */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Nothing here sets a span size, so in a GridLayoutManager each header and footer fills one
     * cell, while the library's wrapper gives them the whole row there.
     */
    private static final int HEADER_TYPE = 100000;
    private static final int FOOTER_TYPE = 200000;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private RecyclerView.Adapter mInnerAdapter;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(getHeadersCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(getHeadersCount() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(getHeadersCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(getHeadersCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        resetInnerAdapter(adapter);
    }

    /** Wraps another adapter, keeping the headers and footers. */
    public void resetInnerAdapter(RecyclerView.Adapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mInnerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
    }

    public void addFootView(View view) {
        mFooters.add(view);
    }

    public void removeHeaderView(View view) {
        mHeaders.remove(view);
    }

    public void removeFooterView(View view) {
        mFooters.remove(view);
    }

    public void removeHeaderView(int index) {
        mHeaders.remove(index);
    }

    public void removeFooterView(int index) {
        mFooters.remove(index);
    }

    /** Removes every header. */
    public void removeHeaderView() {
        mHeaders.clear();
    }

    /** Removes every footer. */
    public void removeFooterView() {
        mFooters.clear();
    }

    public int getHeadersCount() {
        return mHeaders.size();
    }

    public int getFootersCount() {
        return mFooters.size();
    }

    private int getInnerCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getInnerCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return HEADER_TYPE + position;
        }
        int inner = position - getHeadersCount();
        if (inner < getInnerCount()) {
            return mInnerAdapter.getItemViewType(inner);
        }
        return FOOTER_TYPE + inner - getInnerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = null;
        if (viewType >= FOOTER_TYPE && viewType - FOOTER_TYPE < mFooters.size()) {
            fixed = mFooters.get(viewType - FOOTER_TYPE);
        } else if (viewType >= HEADER_TYPE && viewType < FOOTER_TYPE && viewType - HEADER_TYPE < mHeaders.size()) {
            fixed = mHeaders.get(viewType - HEADER_TYPE);
        }
        if (fixed == null) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (fixed.getParent() instanceof ViewGroup) {
            ((ViewGroup) fixed.getParent()).removeView(fixed);
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(fixed) {
        };
        holder.setIsRecyclable(false);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeadersCount();
        if (inner >= 0 && inner < getInnerCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }
}
