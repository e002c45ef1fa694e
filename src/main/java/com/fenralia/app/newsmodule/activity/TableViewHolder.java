/*
 * Holds the time label and indicator view of one RecyclerView row, both looked up once when the
 * holder is created.
 */
package com.fenralia.app.newsmodule.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;

class TableViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTime;
    public View viewIndicator;

    public TableViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        viewIndicator = itemView.findViewById(R.id.view_Indicator);
    }
}
