/*
 * Shows a ranked list of hot search articles, where each row gets a one-based rank number and a
 * title rendered from HTML. A tap on a row is passed, with that row's position, to the item click
 * listener held by the base adapter.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.model.SearchHotArticleItem;

public class HotArticleSearchAdaptor extends BaseRecyclerAdapter<SearchHotArticleItem> {
    public HotArticleSearchAdaptor(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_search, parent, false);

       return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
       Holder holder = ((Holder) viewHolder);
        // The rank comes from the adapter position, not from the item, so it always follows list
        // order.
        holder.setData(getItem(position),position);
        // The listener captures the position from bind time, so a tap reports the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No click listener may have been set, so a tap is ignored until one exists.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, false, HotArticleSearchAdaptor.this);
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
      TextView tv_title,tv_num;


        public Holder(View itemView) {
            super(itemView);
            tv_title = Utility.findViewById(itemView,R.id.tv_title);
            tv_num = Utility.findViewById(itemView,R.id.tv_num);

        }

        public void setData(SearchHotArticleItem dataObj,int position) {

            // Positions are zero-based, so the rank is shifted by one: position 0 shows "1" and
            // position 9 shows "10".
            tv_num.setText(String.valueOf(position+1));
            // The title may hold HTML markup, which becomes styled text here rather than being
            // shown as raw tags.
            tv_title.setText(Html.fromHtml(dataObj.title));
        }

    }
}
