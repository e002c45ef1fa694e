package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.LivesType3;

/**
 * Strip of a video micro live's streams: picture and title of each; a tap reports the stream's
 * position to itemClickListener (as a tap on a view), which plays it in the page's player.
 */
public class ItemVideoAdapter extends BaseRecyclerAdapter<LivesType3> {

    private final VideoPlayer player;

    public ItemVideoAdapter(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_micro_live_video, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LivesType3 item = getItem(position);
        ImageView image = holder.itemView.findViewById(R.id.microLiveVideoImage);
        TextView title = holder.itemView.findViewById(R.id.microLiveVideoTitle);
        GlideUtils.loadUrl(item.getImagepath(), image);
        title.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // A tap while the page is in full screen is not a stream change.
            if (pos != RecyclerView.NO_POSITION && itemClickListener != null && !player.isFullScreen()) {
                itemClickListener.onItemClick(pos, true, ItemVideoAdapter.this);
            }
        });
    }
}
