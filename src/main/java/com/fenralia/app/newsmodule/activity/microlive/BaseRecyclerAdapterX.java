/*
 * Inflates rows against their parent and makes each whole row clickable. Binding stores the row's
 * position in a view tag, and the shared onClick reads it back to report the tap to
 * itemClickListener. A subclass that overrides onBindViewHolder must call super to keep this.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.reslib.R;

/**
 * BaseRecyclerAdapter whose base bind makes the whole row clickable: a tap reports the row's
 * position to itemClickListener.
 */
public abstract class BaseRecyclerAdapterX<T> extends BaseRecyclerAdapter<T> implements View.OnClickListener {

    public BaseRecyclerAdapterX(Context context) {
        super(context);
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time. A row that moves without being bound again
        // reports the position it had then.
        holder.itemView.setTag(R.id.recyclerItemTag, position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.recyclerItemTag);
        // A tap is ignored when no listener is set or the view has no Integer tag.
        if (itemClickListener != null && tag instanceof Integer) {
            itemClickListener.onItemClick((Integer) tag, true, this);
        }
    }
}
