package com.fenralia.app.newsmodule.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Page of one audio article (on demand): plays its audio (the "PC" lines of the article's audio
 * JSON) in AudioVodPlayService once the purchase check lets it, with pause, seek and choice of
 * line. Paid audio stays behind the check (NormalPayUtil).
 */
public class AudioVodDetailActivity extends BaseAudioActivity implements AudioVodBroadcast.AudioVodBroad {

    private AudioVodBroadcast broadcast;
    private final List<String> lineTitles = new ArrayList<>();
    private final List<String> lineUrls = new ArrayList<>();
    private boolean tracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentPlayPosition.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (serviceBinder != null) {
                    serviceBinder.getService().seekTo(seekBar.getProgress());
                }
            }
        });
        normalPayUtil.judgeShowPayView(articleItem);
    }

    @Override
    protected void bindAudioService() {
        bindService(new Intent(this, AudioVodPlayService.class), audioServiceConnect, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("AudioVod_UpdateTime");
        filter.addAction("AudioVodComplete");
        filter.addAction("toggle_vod_audio");
        filter.addAction("AudioVod_SeekComplete");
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

    /** The content passed the purchase check: its audio lines; the first plays when autoplay is on. */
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
        stopLivePlay();
        Intent intent = new Intent(this, AudioVodPlayService.class);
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
            sendAction(2);
        } else if (serviceBinder != null && url != null && url.equals(serviceBinder.getUrl())) {
            sendAction(3);
        } else {
            startPlay(url, articleItem, cdnEncrypt);
        }
    }

    private void sendAction(int action) {
        Intent intent = new Intent(this, AudioVodPlayService.class);
        intent.putExtra("Action", action);
        startService(intent);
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

    /** An audio article has no program list. */
    @Override
    void openProgramList() {
    }

    @Override
    public void togglePauseAudio(Intent intent) {
        togglePlayStatus(intent.getBooleanExtra("isPlay", false));
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        int duration = intent.getIntExtra("duration", 0);
        int current = intent.getIntExtra("current", 0);
        seekbar.setMax(duration);
        if (!tracking) {
            seekbar.setProgress(current);
            currentPlayPosition.setText(formatTime(current));
        }
        totoalLength.setText(formatTime(duration));
    }

    @Override
    public void audioComplete(Intent intent) {
        togglePlayStatus(false);
        seekbar.setProgress(seekbar.getMax());
    }

    @Override
    public void seekComplete() {
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
