/*
 * Fills a plain one-line-per-row list with a channel's programme times, taken from the item in the
 * "data" extra. The adapter is bound to the rows list before the request, so the page opens empty
 * and fills when the server answers. Each day in the reply is flattened into rows in order, as
 * "start  name". A missing item or a failed request leaves the list empty.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Program list of a radio channel or of an audio chat room's live channel ("data" extra): today's programs with
 * their times, from the server's program table of the channel.
 */
public class ChatLiveProgressListActivity extends BaseBackActivity {

    /**
     * Backing list owned by the adapter; it is changed only on the main-thread callback, followed
     * by notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_live_progress_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem articleItem = getIntent().getParcelableExtra("data");
        setTitle(articleItem != null ? articleItem.getTitle() : "");
        ListView listView = findViewById(R.id.programList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // Without an item there is no vid to ask for, so the page stays empty under an empty
        // title.
        if (articleItem == null) {
            return;
        }
        DataInvokeUtil.getLiveProgramList(articleItem.getVid(), 0, 0, new LoadNetworkBack<LiveProgramListReciver>() {
            @Override
            public void Suceess(LiveProgramListReciver result) {
                // A reply that arrives after the page closes is dropped, as is one with no days.
                if (isFinishing() || result.programListItems == null) {
                    return;
                }
                // Clearing first means a repeated reply replaces the rows instead of adding
                // duplicates.
                rows.clear();
                for (LiveProgramListReciver.ProgramWeekItem day : result.programListItems) {
                    for (ProgramListItem item : day.programList) {
                        // For example, a start time of 08:00 and the name News give the row "08:00
                        // News".
                        rows.add(item.starttime + "  " + item.name);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new LiveProgramListReciver());
    }
}
