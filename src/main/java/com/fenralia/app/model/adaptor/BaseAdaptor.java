/*
 * Keeps a context and an item list for ListView adapters; the count, items and ids all come from
 * that list, so subclasses only build rows in getView.
 */
package com.fenralia.app.model.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of items; subclasses write getView.
 */
public abstract class BaseAdaptor<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mContentListData;

    public BaseAdaptor(Context context) {
        this.mContext = context;
    }

    public BaseAdaptor(Context context, List<T> data) {
        this.mContext = context;
        this.mContentListData = data;
    }

    public List<T> getListContentData() {
        return mContentListData;
    }

    /**
     * Swaps the list reference only; the list view shows the new data after notifyDataSetChanged
     * is called.
     */
    public void setListContentData(List<T> data) {
        this.mContentListData = data;
    }

    @Override
    public int getCount() {
        // A null list, as left by the one-argument constructor, counts as empty.
        return mContentListData == null ? 0 : mContentListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
