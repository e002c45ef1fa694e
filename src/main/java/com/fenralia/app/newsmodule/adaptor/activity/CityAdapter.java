/*
 * Binds a list of LBSItem records to RecyclerView rows, each inflated from item_city and showing
 * only the item's city name. BaseBindRecyclerViewAdapter calls the create and bind hooks, and it
 * holds the context and the list as mList.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.lbs.BaseBindRecyclerViewAdapter;
import com.fenralia.app.newsmodule.databinding.ItemCityBinding;
import com.fenralia.app.reslib.model.LBSItem;

import java.util.List;

/**
 * 省(直辖市)-市 适配器
 */
public class CityAdapter extends BaseBindRecyclerViewAdapter<LBSItem, ItemCityBinding> {


    public CityAdapter(Context mContext, List<LBSItem> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {

        ItemCityBinding binding = ItemCityBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false));

        return new ViewHolder(binding);
    }

    @Override
    public void onBindMyViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The row view carries its adapter position as its tag. The tag is rewritten on every
        // bind, so a recycled row never keeps an earlier position.
        holder.itemView.setTag(position);

        // 省-市
        ItemCityBinding binding = ((ViewHolder) holder).getBinding();

        binding.itemCityName.setText(mList.get(position).getCity_name());
    }
}
