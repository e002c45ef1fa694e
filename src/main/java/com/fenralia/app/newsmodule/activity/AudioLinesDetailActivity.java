package com.fenralia.app.newsmodule.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the on-demand and the live audio pages share: the "PC" lines of the item's audio JSON, played in the
 * page's play service once the purchase check lets them, the choice of line, and the service's broadcasts.
 */
public abstract class AudioLinesDetailActivity extends BaseAudioActivity implements AudioVodBroadcast.AudioVodBroad {

    private AudioVodBroadcast broadcast;
    private final List<String> lineTitles = new ArrayList<>();
    private final List<String> lineUrls = new ArrayList<>();

    /** The service that plays this page's audio. */
    abstract Class<?> playService();

    /** The service broadcasts this page listens to. */
    abstract String[] broadcastActions();

    /** Stops the other kind of audio before this page plays. */
    abstract void stopOtherAudio();

    @Override
    protected void bindAudioService() {
        bindService(new Intent(this, playService()), audioServiceConnect, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        for (String action : broadcastActions()) {
            filter.addAction(action);
        }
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

    /**
     * The item passed the purchase check: its lines; the first plays when autoplay is on, unless
     * the item still plays from before.
     */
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
        if (continuePlay) {
            // this item was left playing (finish() stored its id): it goes on, the button pauses it
            isFirst = false;
        } else if (isAutoPlay) {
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
        stopOtherAudio();
        AudioIDs = article.getId();
        Intent intent = new Intent(this, playService());
        intent.putExtra("Action", AbsAudioPlayService.ACTION_PLAY);
        intent.putExtra("url", url);
        intent.putExtra("data", article);
        intent.putExtra("cdnEncrypt", cdnEncrypt);
        intent.putExtra("catalog", catalogItem);
        startService(intent);
    }

    /** Sends the play service an action (2 pause, 3 resume). */
    void sendAction(int action) {
        Intent intent = new Intent(this, playService());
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

    @Override
    public void togglePauseAudio(Intent intent) {
        togglePlayStatus(intent.getBooleanExtra("isPlay", false));
    }
}
