package com.fenralia.app.newsmodule.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of one live radio channel: plays its stream (the "PC" lines of the channel's audio JSON)
 * in AudioLivePlayService once the purchase check lets it, with pause and choice of line.
 */
public class AudioLiveDetailActivity extends BaseAudioActivity implements AudioVodBroadcast.AudioVodBroad {

    private AudioVodBroadcast broadcast;
    private final List<String> lineTitles = new ArrayList<>();
    private final List<String> lineUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        normalPayUtil.judgeShowPayView(articleItem);
    }

    @Override
    protected void bindAudioService() {
        bindService(new Intent(this, AudioLivePlayService.class), audioServiceConnect, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("toggle_vod_audio");
        filter.addAction("AudioVodComplete");
        broadcast = new AudioVodBroadcast();
        registerReceiver(broadcast, filter);
        broadcast.isRegits = true;
        broadcast.audioLiveBroadHanlder = this;
    }

    @Override
    protected void onDestroy() {
        if (broadcast != null) {
            unregisterReceiver(broadcast);
            broadcast = null;
        }
        super.onDestroy();
    }

    /** The channel passed the purchase check: its stream lines; the first plays when autoplay is on. */
    @Override
    protected void onPaidAudio(String audio) {
        lineTitles.clear();
        lineUrls.clear();
        try {
            JSONObject obj = new JSONObject(audio);
            cdnEncrypt = obj.optString("cdnConfigEncrypt");
            JSONArray pc = obj.optJSONArray("PC");
            for (int i = 0; pc != null && i < pc.length(); i++) {
                String lineUrl = pc.optJSONObject(i).optString("url");
                if (!TextUtils.isEmpty(lineUrl)) {
                    lineTitles.add(pc.optJSONObject(i).optString("title", String.valueOf(i + 1)));
                    lineUrls.add(lineUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lineUrls.isEmpty()) {
            ToastUtil.show(this, R.string.noraml_newserror);
            return;
        }
        url = lineUrls.get(0);
        if (isAutoPlay) {
            isFirst = false;
            startPlay(url, articleItem, cdnEncrypt);
        }
    }

    @Override
    public void startPlay(String url, ArticleItem article, String cdnEncrypt) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(this, R.string.noraml_newserror);
            return;
        }
        stopVod();
        Intent intent = new Intent(this, AudioLivePlayService.class);
        intent.putExtra("Action", 1);
        intent.putExtra("url", url);
        intent.putExtra("data", article);
        intent.putExtra("cdnEncrypt", cdnEncrypt);
        intent.putExtra("catalog", catalogItem);
        startService(intent);
    }

    @Override
    void togglePauseAudio() {
        if (serviceBinder != null && serviceBinder.isPlaying()) {
            Intent intent = new Intent(this, AudioLivePlayService.class);
            intent.putExtra("Action", 2);
            startService(intent);
        } else {
            // a live stream is taken up again where it is now, not where it was paused
            startPlay(url, articleItem, cdnEncrypt);
        }
    }

    @Override
    void showStreamLine() {
        if (lineUrls.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(lineTitles.toArray(new String[0]), (dialog, which) -> {
                    url = lineUrls.get(which);
                    streamLineBtn.setText(lineTitles.get(which));
                    startPlay(url, articleItem, cdnEncrypt);
                })
                .show();
    }

    /** The channel's program list is not served for radio channels. */
    @Override
    void openProgramList() {
    }

    @Override
    public void togglePauseAudio(Intent intent) {
        togglePlayStatus(intent.getBooleanExtra("isPlay", false));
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
