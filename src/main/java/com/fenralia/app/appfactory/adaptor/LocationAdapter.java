/*
 * Adapts a list of CityBean to rows of the platform's one-line list layout, showing each name and
 * using each bean's id as the row id.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.appfactory.utils.CityBean;

import java.util.List;

/** The rows of the area pickers: one area name each. */
public class LocationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list itself is kept, not a copy, so changes to it show after
     * notifyDataSetChanged; it must not be null.
     */
    private final List<CityBean> list;

    public LocationAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CityBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view handed back for reuse is filled again instead of inflating a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
        return convertView;
    }
}
