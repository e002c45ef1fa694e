/*
 * Shows a live channel's programme guide. onCreateView builds the list and starts a
 * VideoLiveProgramListInvoker for getVid(). success reshapes the reply into one date-to-programmes
 * map per day, draws the day strip, hands the guide to programGetHandle and marks today's on-air
 * row. showDay renders one day. selectLiveTableChild records the playing day and row in playingDay
 * and playingIndex, which showDay reads to highlight that row only on its own day. getVid and
 * needPay are the hooks subclasses override to take the channel and paid flag from elsewhere.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor1;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The programme guide of a live channel (arguments "vid"; "needPay" for a paid channel): a strip of
 * days and the programmes of the chosen day. The guide is handed to programGetHandle (getProgram)
 * for the player's own programme list. Tapping a programme that is on air or over sends it in the
 * local "PlayAction" broadcast, which the live screen plays live or as a replay; a programme still
 * to come cannot be tapped, and the programmes of a paid channel stay locked.
 */
public class ComponentLiveListFragment extends Fragment implements DataInvokeCallBack<LiveProgramListReciver> {

    public interface GetProgramData {
        void getProgram(List<Map<String, List<ProgramListItem>>> programList);
    }

    /**
     * Optional: set by the host before the guide loads, or it will not receive the list.
     */
    public GetProgramData programGetHandle;

    /**
     * Index is the day's position in the reply. Each map holds exactly one entry, the day's date
     * mapped to its programmes, and showDays and showDay read that single entry.
     */
    protected final List<Map<String, List<ProgramListItem>>> programList = new ArrayList<>();
    protected VideoLiveProgramListInvoker invoker;
    protected LinearLayout daysView;
    protected LiveProgramAdaptor1 adaptor;
    /**
     * -1 means no day shown yet; playingDay and playingIndex use -1 for no playing programme.
     */
    protected int selectedDay = -1;
    protected int playingDay = -1;
    protected int playingIndex = -1;

    /** The channel whose guide is shown. */
    protected String getVid() {
        return getArguments() != null ? getArguments().getString("vid") : null;
    }

    protected boolean needPay() {
        // A missing "needPay" argument reads as false, so the channel is treated as free.
        return getArguments() != null && getArguments().getBoolean("needPay");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h6_fragment_live_program_list, container, false);
        daysView = view.findViewById(R.id.h6_program_days);
        ListView listView = view.findViewById(R.id.h6_program_list);
        adaptor = new LiveProgramAdaptor1(getActivity());
        listView.setAdapter(adaptor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ProgramListItem item = adaptor.getItem(position);
                // Programmes still to come are ignored. The state check comes before the paid
                // check, so such a tap shows no pay toast either.
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(item)) {
                    return;
                }
                if (needPay()) {
                    // A paid channel only shows a toast; no broadcast is sent and the highlight
                    // does not move.
                    ToastUtil.show(getActivity(), R.string.h6_pay_video_tips);
                    return;
                }
                Intent intent = new Intent(LiveReplayBroadcast.ACTION);
                // The programme travels as a fastjson string under "data" in a local broadcast, so
                // only receivers in this app see it.
                intent.putExtra("data", JSON.toJSONString(item));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                // The tapped row becomes the playing one on the day now shown; for example,
                // position 3 on day 2 sets playingDay 2 and playingIndex 3.
                selectLiveTableChild(selectedDay, position);
            }
        });
        // A view recreated on the same instance first stops the previous loader.
        if (invoker != null) {
            invoker.destory();
        }
        invoker = new VideoLiveProgramListInvoker(this);
        invoker.getLiveVideoProgramListByDays(getVid(), 6, 0);
        return view;
    }

    @Override
    public void success(LiveProgramListReciver reciver) {
        // A reply that lands after the fragment is detached is dropped.
        if (getActivity() == null) return;
        // The list is cleared first, so each reply replaces the guide instead of adding to it.
        programList.clear();
        if (reciver.state && reciver.programListItems != null) {
            for (LiveProgramListReciver.ProgramWeekItem day : reciver.programListItems) {
                Map<String, List<ProgramListItem>> map = new LinkedHashMap<>();
                map.put(day.getDate(), day.programList);
                programList.add(map);
            }
        }
        // A failed state, a null list or a reply with no days all end here with a toast, leaving
        // the old strip as it was.
        if (programList.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.h6_program_empty);
            return;
        }
        showDays();
        // The host receives the same list object this fragment keeps, not a copy.
        if (programGetHandle != null) {
            programGetHandle.getProgram(programList);
        }
        // Today's programme on air is marked as playing.
        List<ProgramListItem> today = programList.get(0).values().iterator().next();
        // programList is known to be non-empty here, so day 0 exists; it is the first day in the
        // reply.
        int live = -1;
        for (int i = 0; today != null && i < today.size(); i++) {
            // The last on-air row wins. For states over, live, coming, live ends as 1; with no
            // on-air row it stays -1 and nothing is highlighted.
            if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(today.get(i))) {
                live = i;
            }
        }
        // Day 0 is always shown after a load, whether or not a row is on air.
        selectLiveTableChild(0, live);
    }

    @Override
    public void fault(Object error) {
        // Errors after detach are ignored; otherwise the same empty-guide toast as an empty reply
        // is shown.
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), R.string.h6_program_empty);
        }
    }

    protected void showDays() {
        daysView.removeAllViews();
        for (int i = 0; i < programList.size(); i++) {
            final int day = i;
            // The date is the day map's single key.
            String date = programList.get(i).keySet().iterator().next();
            TextView tab = new TextView(getActivity());
            tab.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels: at density 2.0 the padding is 24 px at the sides and 12
            // px at top and bottom.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            // The first tab reads as today. Other dates longer than five characters drop their
            // first five, so a ten-character date shows its last five; shorter or null dates are
            // used as they are.
            tab.setText(i == 0 ? getString(R.string.h6_today) : (date != null && date.length() > 5 ? date.substring(5) : date));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDay(day);
                }
            });
            daysView.addView(tab);
        }
    }

    protected void showDay(int day) {
        // Out-of-range days, including the -1 start value, are ignored.
        if (day < 0 || day >= programList.size()) return;
        selectedDay = day;
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
        // The chosen day's tab takes the server's main color; all others turn dark gray. Each
        // child is cast to TextView, so only showDays may add tabs.
        for (int i = 0; i < daysView.getChildCount(); i++) {
            ((TextView) daysView.getChildAt(i)).setTextColor(i == day ? mainColor : Color.DKGRAY);
        }
        // The playing row is highlighted only on its own day. With playingDay 0 and playingIndex
        // 4, day 0 highlights row 4 and day 1 highlights none.
        adaptor.selectedIndex = day == playingDay ? playingIndex : -1;
        adaptor.setData(programList.get(day).values().iterator().next());
    }

    /** Marks the programme that is playing (day groupPosition, row childPosition) and shows its day. */
    public void selectLiveTableChild(int groupPosition, int childPosition) {
        playingDay = groupPosition;
        playingIndex = childPosition;
        // Before onCreateView the position is only stored, and no day is rendered.
        if (adaptor != null) {
            showDay(groupPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loader when the fragment goes away.
        if (invoker != null) {
            invoker.destory();
        }
    }
}
