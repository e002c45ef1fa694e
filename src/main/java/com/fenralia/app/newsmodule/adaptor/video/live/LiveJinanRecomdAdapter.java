/*
 * Feeds an adapter view with recommended articles; each cell shows the article's title and its
 * logo, loaded through GlideUtils. setData replaces the whole list and asks the widget to redraw.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/** The grid of recommended articles under a live channel: picture and title of each. */
public class LiveJinanRecomdAdapter extends BaseAdapter {
    private List<ArticleItem> data = new ArrayList<>();

    public void setData(List<ArticleItem> data) {
        // Null becomes an empty list, so getCount returns zero instead of failing.
        this.data = data != null ? data : new ArrayList<ArticleItem>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ArticleItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setData reorders or replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and both views are set again each time, so no old title or
        // picture stays. The views are looked up on every call because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.h6_item_live_jinan_recomd, parent, false);
        }
        ArticleItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.h6_recomd_title)).setText(item.getTitle());
        GlideUtils.loadUrl(item.getLogo(), (ImageView) convertView.findViewById(R.id.h6_recomd_image));
        return convertView;
    }
}
