/*
 * Shows each People entry of a list as a cell with its picture, loaded by URL, and its nickname.
 * Callers fill the list through getData and then notify the adapter themselves, since the adapter
 * only reads it.
 */
package com.fenralia.app.newsmodule.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/** Grid of the readers who rewarded an article: picture and name of each. */
public class GivenMoneyPeopleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Final and handed out by getData, so callers fill this same list instead of replacing it.
     */
    private final List<GivenMoneyResult.People> data = new ArrayList<>();

    public GivenMoneyPeopleListAdapter(Context context) {
        this.context = context;
    }

    public List<GivenMoneyResult.People> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_given_money_people, parent, false);
        // A plain holder: the two views are looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GivenMoneyResult.People people = data.get(position);
        ImageView avatar = holder.itemView.findViewById(R.id.givenMoneyAvatar);
        TextView name = holder.itemView.findViewById(R.id.givenMoneyName);
        GlideUtils.loadUrl(people.getAvatar(), avatar);
        name.setText(people.getNickname());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
