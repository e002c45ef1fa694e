/*
 * Fills rows of a live program guide list on top of LiveProgramAdaptor, using its own row layout.
 * getView reuses a given row or inflates a new one and keeps a ProgramHolder in its tag. It then
 * sets the start time and the program name. The status area is chosen from the program's guide
 * state, read through ProgramListItem.getItemState, and from whether the row is selectedIndex: a
 * live label, a replay icon, or nothing for programs still to come.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;

import java.util.List;

public class LiveProgramAdaptor1 extends LiveProgramAdaptor {

    public LiveProgramAdaptor1() {
        super();
    }
    public LiveProgramAdaptor1(Context context) {
        super(context);
    }

    public LiveProgramAdaptor1(Context context, List<ProgramListItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a new row is inflated and given a holder. A recycled row already carries its
        // ProgramHolder in the tag, which the cast below reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            convertView.setTag(new ProgramHolder(convertView));
        }
        ProgramHolder holder = (ProgramHolder) convertView.getTag();

        ProgramListItem item = getItem(position);
        // The start time is formatted with the HH:mm pattern.
        String time = DateParse.getDate(0, 0, 0, 0, item.getStarttime(), null, "HH:mm");
        holder.time.setText(time);
        holder.programName.setText(getItem(position).getName());

        ProgramListItem.GuideItemState state = getGuideItemState(position);
        // Every branch sets the visibility of both images and of the replay label, because a
        // recycled row may still show the views set for another state.
        switch (state) {
            case LIVE:
                holder.imagePlayStatue.setVisibility(View.GONE);
                holder.imagePlayType.setVisibility(View.GONE);
                holder.replay.setText(mContext.getResources().getString(R.string.the_program_living));
                holder.replay.setTextSize(14);
                holder.replay.setTextColor(0xff49a2e4);
                holder.replay.setVisibility(View.VISIBLE);
                break;
            case REPLAY:
                // A replay program that is the selected row shows a live label at size 14 in the
                // live color, with both images hidden.
                if (position == selectedIndex) {
                    holder.imagePlayType.setVisibility(View.GONE);
                    holder.imagePlayStatue.setVisibility(View.GONE);
                    holder.replay.setText("直播中");
                    holder.replay.setTextSize(14);
                    holder.replay.setTextColor(0xff49a2e4);
                    holder.replay.setVisibility(View.VISIBLE);
                } else {
                    // Other replay rows show only the re_look icon. The replay label gets the
                    // huikan text at size 10 but stays hidden.
                    holder.imagePlayStatue.setVisibility(View.GONE);
                    Drawable drawable = ContextCompat.getDrawable(holder.imagePlayType.getContext(),R.drawable.re_look);
                    holder.imagePlayType.setImageDrawable(drawable);
                    holder.imagePlayType.setVisibility(View.VISIBLE);
                    holder.replay.setVisibility(View.GONE);
                    holder.replay.setText(mContext.getResources().getString(R.string.huikan));
                    holder.replay.setTextColor(0xff333333);
                    holder.replay.setTextSize(10);
                    holder.replay.setVisibility(View.GONE);
                }
                break;
            case COMING_SOON:
                holder.imagePlayStatue.setVisibility(View.GONE);
                // Programs still to come load the re_look_gray icon into the type image but hide
                // it, so the row shows only the time and the name.
                Drawable drawable = ContextCompat.getDrawable(holder.imagePlayType.getContext(),R.drawable.re_look_gray);
                holder.imagePlayType.setImageDrawable(drawable);
                holder.imagePlayType.setVisibility(View.GONE);
                holder.replay.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    private ProgramListItem.GuideItemState getGuideItemState(int position) {
        return ProgramListItem.getItemState(getItem(position));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram1;
    }

    class ProgramHolder {
        TextView time;
        ImageView imagePlayStatue;
        ImageView imagePlayType;
        TextView programName;
        TextView replay;

        public ProgramHolder(View convertView) {
            time = (TextView) Utility.findViewById(convertView, R.id.time);
            imagePlayStatue = (ImageView) Utility.findViewById(convertView, R.id.image_play_statue);
            imagePlayType = (ImageView) Utility.findViewById(convertView, R.id.image_play_type);

            programName = (TextView) Utility.findViewById(convertView, R.id.programName);
            replay = (TextView) Utility.findViewById(convertView, R.id.replay);
        }
    }
}
