/*
 * Keeps the list of items for RecyclerView subclasses, which supply their own onCreateViewHolder
 * and onBindViewHolder. data is never null, because the constructor and setData both replace a
 * null list with an empty one. Rows report taps through itemClickListener.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with a click listener the rows report to.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        /**
         * Receives the row's position, whether the tap came from a view (ItemVideoAdapter passes
         * true; MicroLiveDetailExt passes false for its own selection), and the adapter that
         * reported it.
         */
        void onItemClick(int position, boolean isViewClick, BaseRecyclerAdapter adapter);
    }

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected List<T> data;
    public ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public BaseRecyclerAdapter(List<T> data, Context context) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
        // Built with a null context, layoutInflater stays null, so getLayoutInflater returns null.
        if (context != null) layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the list passed in, not a copy, and redraws every row.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null) return;
        // start is taken before appending, so the insert notice covers exactly the new rows. With
        // 3 items and 2 added, positions 3 and 4 are announced. A null collection changes nothing.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public T getItem(int position) {
        // Throws for a position outside 0 to size minus 1.
        return data.get(position);
    }

    public BaseRecyclerAdapter<T> setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
