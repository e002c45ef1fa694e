/*
 * Shows a catalog's regions in a RecyclerView, one inflated row per LBSItem, and marks the row
 * whose city name matches lastChooseItem. setListContentData swaps the whole list and redraws
 * every row. Because lastChooseItem is a plain public field, a change to it appears only on the
 * next bind.
 */
package com.fenralia.app.newsmodule.adaptor.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.model.LBSItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of a catalog, one row each; the last chosen one is marked.
 */
public class LBSCityListAdaptor extends RecyclerView.Adapter<LBSCityItemHolder> {
    private final Context context;
    private List<LBSItem> items = new ArrayList<>();
    public LBSItem lastChooseItem;

    public LBSCityListAdaptor(Context context) {
        this.context = context;
    }

    public void setListContentData(List<LBSItem> items) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never touch null.
        this.items = items == null ? new ArrayList<LBSItem>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LBSCityItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LBSCityItemHolder(LayoutInflater.from(context).inflate(R.layout.aappfactory_lbs_city_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LBSCityItemHolder holder, int position) {
        LBSItem item = items.get(position);
        // Rows are matched by city_name rather than by identity, so an equal region from a fresh
        // list still shows as chosen. A null lastChooseItem leaves every row normal.
        if (lastChooseItem != null && item.getCity_name().equals(lastChooseItem.getCity_name())) {
            holder.showChoosedCityListItem(item.getName());
        } else {
            holder.showNormalCityListItem(item.getName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
