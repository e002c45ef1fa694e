/*
 * Binds LanmeLorListItem rows to the item_city layout inside a RecyclerView through the shared
 * binding adapter base. onCreateMyViewHolder inflates the layout without attaching it and wraps
 * its binding in a holder. onBindMyViewHolder writes no item data and only tags each row view with
 * its adapter position.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.lbs.BaseBindRecyclerViewAdapter;
import com.fenralia.app.newsmodule.databinding.ItemCityBinding;
import com.lanmelor.model.listitem.LanmeLorListItem;

import java.util.List;

/**
 * Adapter for LanmeLorListItem rows shown with the item_city layout.
 */
public class AttentionAdapter extends BaseBindRecyclerViewAdapter<LanmeLorListItem, ItemCityBinding> {

    public AttentionAdapter(Context context, List<LanmeLorListItem> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(ItemCityBinding.bind(view));
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled row view always carries the position
        // it was last bound to, never an older index.
        holder.itemView.setTag(position);
    }
}
