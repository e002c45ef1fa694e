/*
 * Holds a list of items and binds each one to a row holder chosen by its view type. Both holder
 * kinds inflate the same row layout and receive their item through
 * BaseSubscribeViewHolder.onBindViewHolder.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.lanmelor.model.attentionlist.PublicNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of public numbers. The row kind follows PublicNumber.type: 3 (a search result) gets a
 * SubscribeMoreSearchViewHolder, any other (2, a listed number) a SubscribeMoreViewHolder.
 */
public class SubscribeMoreAdapter<T> extends RecyclerView.Adapter<BaseSubscribeViewHolder<T>> {
    private static final int TYPE_SEARCH = 3;

    private final Context context;
    private List<T> data;

    public SubscribeMoreAdapter(Context context) {
        this(new ArrayList<>(), context);
    }

    public SubscribeMoreAdapter(List<T> data, Context context) {
        // A null list becomes an empty one, so getItemCount and getItemViewType never meet null.
        this.data = data != null ? data : new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns the live list; callers that add to it must call notifyDataSetChanged themselves.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        // Items that are not PublicNumber get type 0 and therefore the plain row.
        return item instanceof PublicNumber ? ((PublicNumber) item).getType() : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public BaseSubscribeViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_more_item, parent, false);
        if (viewType == TYPE_SEARCH) {
            // The cast through the wildcard holder lets a concrete holder be returned as the
            // adapter's generic holder type.
            return (BaseSubscribeViewHolder<T>) (BaseSubscribeViewHolder<?>) new SubscribeMoreSearchViewHolder(view);
        }
        return (BaseSubscribeViewHolder<T>) (BaseSubscribeViewHolder<?>) new SubscribeMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSubscribeViewHolder<T> holder, int position) {
        holder.onBindViewHolder(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
