/*
 * Plays one video full screen on a black page. On creation it stops the vod and live audio
 * services and broadcasts "HideAction", then picks a source: a non-empty "playUrl" extra is played
 * directly as a single line. Otherwise getParams_2 builds a JSON object, either from an
 * external-link address or from the first video string of a parcelled BaoLiaoMeta, and passes it
 * to setVideoData. When the player reports it is prepared, the frame's width and height set
 * horizontalScreenVideo. That flag decides whether the back image, the system back key and the
 * player's back view leave full screen or close the page. Pause, resume and finish are forwarded
 * to the player.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoVideoDetailActivity extends BaseBackActivity {

    VideoPlayer player; // 视频播放器
    ImageView imageBack;
    BaoLiaoMeta meta;
    private int catalog_id;
    // 用来判断其是否是横屏的视频
    boolean horizontalScreenVideo = true;
    private String playUrl;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baoliao_video_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();


        // Runs before either play path, so the audio services are told to stop before any video is
        // loaded.
        stopAudio();

        playUrl = getIntent().getStringExtra("playUrl");
        // A direct play URL takes priority; the intent's other extras are read only when it is
        // null or empty.
        if (!TextUtils.isEmpty(playUrl)) {
            setJustPlay(playUrl);
        } else {
            getParams_2();
        }
    }


    /**
     * Sends a stop action to each of the two audio services and then the local "HideAction"
     * broadcast; what the receivers do with it is up to them.
     */
    protected void stopAudio() {
        stopPlay();
        stopLive();
        Intent intent1 = new Intent();
        intent1.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
    }

    /**
     * startService delivers the intent to the service, creating the service first if it is not
     * running.
     */
    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP_VOD);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void stopLive() {
        Intent intent3 = new Intent();
        intent3.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent3.setClass(this, AudioLivePlayService.class);
        startService(intent3);
    }

    private void getParams_2() {

        // The platform constants EXTRA_REFERRER and ACTION_ATTACH_DATA are used here only as extra
        // keys: a true flag under the first means the address string is under the second.
        boolean isOutLink = getIntent().getBooleanExtra(Intent.EXTRA_REFERRER, false);
        if (isOutLink) {
            String address = getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
            try {
                JSONObject _obj = new JSONObject();
                JSONArray _jsonArray = new JSONArray();

                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("url", address);

                // For an address "a" this builds {"ANDROID":[{"url":"a"}]}; if the address is
                // null, putOpt skips the key, so the entry has no url.
                _jsonArray.put(0, jsonObject);
                _obj.putOpt("ANDROID", _jsonArray);
                setVideoData(_obj);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(this, "视频播放地址错误");
            }
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // meta and catalog_id are read only when extras exist; if meta stays null, nothing
                // is loaded and the player stays stopped.
                meta = extras.getParcelable("meta");
                catalog_id = extras.getInt("catalog_id");
            }
            if (meta != null) {
                JSONObject obj = null;
                try {
                    // Only the first string in the meta's video list is parsed; if it is not valid
                    // JSON, the error view is shown instead.
                    obj = new JSONObject(meta.getVideo().get(0));
                    setVideoData(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    player.setErrorViewVisible(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void setRootViewBackground() {
        mRootView.setBackgroundColor(Color.BLACK);
    }

    /**
     * 初始化
     */
    private void initView() {

        mTitileBar.setVisibility(View.GONE);
        // 返回
        imageBack = (ImageView) findViewById(R.id.image_back);
        // Applies the same rule as onBackPressed and the back view wired up in oncomplete.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断其是否在全屏播放,并且是否是横屏的视频
                if (player != null && player.isFullScreen() && horizontalScreenVideo) {
                    // 是全屏播放的，点击返回变成退出全屏播放
                    player.toggleFullScreen();
                } else {
                    finish();
                }
            }
        });

        // 设置播放器属性
        player = (VideoPlayer) findViewById(R.id.video_player);
        player.isAutoPlay = true;
        player.statusShowFlag = false;
        player.setTimeLabelShowHour(true);
        player.hideButtonBack();
        player.toggleFullScreenEnable(true);
        player.setTopControlViewVisible(View.GONE);
        player.setvideoQualityTitleViseble(View.GONE);
        // Stops the player before the listener is attached and before any media is added, so
        // playback starts only through setVideoData or setJustPlay.
        player.stop();

        player.setOnPlayerListener(new VideoPlayerListener() {

            @Override
            public void onPlayingBufferCache(int id, int percent) {
            }

            @Override
            public void onstop(int id) {
            }

            @Override
            public void onstartBuffer(int id) {
            }

            @Override
            public void onSeekComplete(int id) {
            }

            @Override
            public void onSeek(int id, long cur, long len) {
            }

            @Override
            public void onResume(int id) {
            }

            @Override
            public void onpause(int id) {
            }

            @Override
            public void onPrepared(int id) {
                Log.d(TAG, "onPrepared");
                // A frame is landscape only when its width is strictly greater than its height.
                // For example, 1920×1080 is landscape, while 720×1280 and a square 1000×1000 both
                // take the portrait branch. Portrait videos are forced into full screen, and the
                // back image is hidden.
                if (player.mVideoHeight < player.mVideoWidth) {
                    if (player.isFullScreen()) {
                        imageBack.setVisibility(View.GONE);
                    }
                    horizontalScreenVideo=true;
                } else {
                    imageBack.setVisibility(View.GONE);
                    horizontalScreenVideo = false;
                    if (!player.isFullScreen()) {
                        player.toggleFullScreen();
                    }
                    player.setvideoQualityTitleViseble(BaoLiaoVideoDetailActivity.this);
                }
            }

            @Override
            public void onError(int id, int what, int extra) {
            }

            @Override
            public void oncomplete(int id) {
                Log.e(TAG, "oncomplete");
                // Uses the same width/height test as onPrepared. Landscape videos get the back
                // image back. Portrait videos get the player's own back view wired up instead, and
                // because onPrepared cleared horizontalScreenVideo, a tap there finishes the page.
                if (player.mVideoHeight < player.mVideoWidth) {
                    Log.e(TAG, "oncomplete: 横屏视频");
                    imageBack.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "oncomplete: 竖屏视频");
                    player.getBackView().setOnClickListener(view -> {
                        // 判断其是否在全屏播放,并且是否是横屏的视频
                        if (player != null && player.isFullScreen() && horizontalScreenVideo) {
                            // 是全屏播放的，点击返回变成退出全屏播放
                            player.toggleFullScreen();
                        } else {
                            finish();
                        }
                    });
                    imageBack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEndBuffer(int id) {
            }

            @Override
            public void ontoggleFullScreen(int id, boolean isFullScreen) {
                // For landscape videos, the overlay back image is shown only outside full screen.
                // For portrait videos, any toggle report turns full-screen switching off, so the
                // player stays in its current mode.
                if (horizontalScreenVideo){
                    if (isFullScreen) {
                        imageBack.setVisibility(View.GONE);
                    } else {
                        imageBack.setVisibility(View.VISIBLE);
                    }
                }else {
                    // 禁止全屏切换
                    player.toggleFullScreenEnable(false);
                }

            }

            public void onVideoTimeUpdate(int cur, int len) {
            }

            @Override
            public void onVideoComletionAd() {
            }

        });

    }

    /**
     * 用于设置视频数据
     *
     * @param result 视频接口返回的总数据
     */
    public void setVideoData(JSONObject result) {
        // A null result shows the error view. Otherwise the player is stopped, the error view is
        // cleared and the poster is set from "poster" (empty if absent).
        if (result != null) {

            player.stop();

            player.setErrorViewVisible(View.GONE);

            try {
                String path = result.optString("poster", "");
                player.setPoster(path);

                // Each element of the returned array becomes one line, with its "url" as the
                // address and its "title" as the quality. All lines share the object's
                // "cdnConfigEncrypt" value, which is empty when missing.
                JSONArray output = VideoAddressGet.getAddress(result);
                VideoPlayObj videoObj = new VideoPlayObj();
                String cdnEncypt = result.optString("cdnConfigEncrypt");
                // Every play object takes the CDN iv and key from the global server config,
                // whatever the source.
                videoObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                videoObj.setTitle("");
                videoObj.setVID("");
                for (int j = 0; j < output.length(); j++) {
                    JSONObject _obj = output.optJSONObject(j);

                    VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                    item.setAddress(_obj.optString("url"));
                    item.setQuality(_obj.optString("title"));
                    item.setCdnEncypt(cdnEncypt);
                    videoObj.getMediaItem().add(item);
                }


                // The player's media list is cleared before adding, so only this object remains in
                // it.
                player.getMediaObjs().clear();
                player.addMediaObjs(videoObj);

                // An empty address array leaves the player stopped, with no loading view and no
                // error view. Any exception while building the lines shows the error view.
                if (videoObj.getMediaItem().size() > 0) {
                    player.showLoadingView();
                    player.playVideobj(0);//直接播放
                }
            } catch (Exception e) {
                e.printStackTrace();
                player.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            player.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * 只播放一条指定地址的视频
     *
     * @param url 视频播放地址
     */
    private void setJustPlay(String url) {
        try {
            VideoPlayObj videoObj = new VideoPlayObj();
            videoObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            videoObj.setTitle("");
            videoObj.setVID("");
            VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
            item.setAddress(url);
            item.setQuality("无标题");
            videoObj.getMediaItem().add(item);
            player.getMediaObjs().clear();
            player.addMediaObjs(videoObj);

            if (videoObj.getMediaItem().size() > 0) {
                player.showLoadingView();
                player.playVideobj(0);//直接播放
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Only a landscape video in full screen leaves full screen. A portrait video, whose flag
        // is false after onPrepared, always goes straight to the default back handling.
        if (player != null && player.isFullScreen() && horizontalScreenVideo) {
            player.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes on every return to the page, including after the pause done in onPause.
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    public void finish() {
        // Stops playback and unregisters the player's receiver whenever the page is finished
        // through this method, including from both back-view listeners.
        super.finish();
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
    }
}
