// Stand-in for baseAdapter-recyclerview (com.zhy.adapter.recyclerview), which no registry serves here.
package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A plain row holder that remembers its context. */
public class ViewHolder extends RecyclerView.ViewHolder {
    protected final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }
}
