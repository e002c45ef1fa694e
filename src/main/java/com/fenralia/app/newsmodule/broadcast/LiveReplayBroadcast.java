package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.news.ProgramListItem;

/**
 * Receives the local "PlayAction" broadcast the programme guide sends when a programme is tapped
 * (extra "data": the programme as JSON text) and hands the programme to the live screen, which
 * plays it live or as a replay.
 */
public class LiveReplayBroadcast extends BroadcastReceiver {
    public static final String ACTION = "PlayAction";

    public LiveReplayHandle liveReplayHandle;

    public interface LiveReplayHandle {
        void handleItem(ProgramListItem programListItem);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        if (liveReplayHandle == null || data == null) return;
        liveReplayHandle.handleItem(JSON.parseObject(data, ProgramListItem.class));
    }
}
