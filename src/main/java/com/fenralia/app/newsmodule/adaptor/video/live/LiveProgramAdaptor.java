/*
 * Feeds an adapter view with a channel's programmes, one row per item showing its name. The list
 * comes from the constructor or from setData, and the row layout comes from getLayoutResID, which
 * subclasses can replace. selectedIndex starts at -1, which is not a valid position.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's programme list; selectedIndex marks the programme that is playing.
 */
public class LiveProgramAdaptor extends BaseAdapter {
    protected Context mContext;
    protected List<ProgramListItem> datas = new ArrayList<>();
    public int selectedIndex = -1;

    public LiveProgramAdaptor() {
    }

    public LiveProgramAdaptor(Context context) {
        this.mContext = context;
    }

    public LiveProgramAdaptor(Context context, List<ProgramListItem> datas) {
        this.mContext = context;
        // A null list keeps the empty default list.
        if (datas != null) this.datas = datas;
    }

    public void setData(List<ProgramListItem> datas) {
        // Null becomes an empty list, so getCount returns zero.
        this.datas = datas == null ? new ArrayList<ProgramListItem>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ProgramListItem getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A subclass that overrides this must still supply a layout holding a TextView with id
     * programName.
     */
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation uses mContext, so that context must have been passed to a constructor.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), parent, false);
        }
        ((TextView) convertView.findViewById(R.id.programName)).setText(getItem(position).getName());
        return convertView;
    }
}
