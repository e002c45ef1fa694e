package com.lanmelor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the public-number lists; SubscribeMoreAdapter hands it its item on each bind. */
public abstract class BaseSubscribeViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseSubscribeViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void onBindViewHolder(T item);
}
