package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;

/**
 * Page of one live radio channel: plays its stream (the "PC" lines of the channel's audio JSON)
 * in AudioLivePlayService once the purchase check lets it, with pause and choice of line.
 */
public class AudioLiveDetailActivity extends AudioLinesDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        normalPayUtil.judgeShowPayView(articleItem);
    }

    @Override
    Class<?> playService() {
        return AudioLivePlayService.class;
    }

    @Override
    String[] broadcastActions() {
        return new String[]{"toggle_vod_audio", "AudioVodComplete"};
    }

    @Override
    void stopOtherAudio() {
        stopVod();
    }

    @Override
    void togglePauseAudio() {
        if (serviceBinder != null && serviceBinder.isPlaying()) {
            sendAction(AbsAudioPlayService.ACTION_PAUSE);
        } else {
            // a live stream is taken up again where it is now, not where it was paused
            startPlay(url, articleItem, cdnEncrypt);
        }
    }

    /** 节目单: the channel's programme list, as the chat room's opens it. */
    @Override
    void openProgramList() {
        startActivity(new Intent(this, ChatLiveProgressListActivity.class).putExtra("data", articleItem));
    }

    @Override
    public void updateCurrentTime(Intent intent) {
    }

    @Override
    public void audioComplete(Intent intent) {
        togglePlayStatus(false);
    }

    @Override
    public void seekComplete() {
    }
}
