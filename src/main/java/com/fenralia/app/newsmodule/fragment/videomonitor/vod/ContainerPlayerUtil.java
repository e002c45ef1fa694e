/*
 * Keeps one VideoPlayer that is set up once and then moved between list-item containers and the
 * activity's content view. setPlayerContainer stops the player and re-parents it into a tapped
 * item's RelativeLayout. setVideoData then turns a video JSON into one VideoPlayObj with a line
 * per address and can start it. The fullscreen callback moves the player into android.R.id.content
 * and back into the last container, so container is state shared between setPlayerContainer and
 * the listener. onDestroy releases the player and leaves mPlayer null.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContainerPlayerUtil {


    private VideoPlayer mPlayer;

    private Context context;

    private Object mark = System.currentTimeMillis();

    private RelativeLayout container;

    private View rootView;

    /**
     * 推荐列表鼓捣界面不现实的蒙板
     */
    public View mengban;



    public ContainerPlayerUtil(Context context) {

        this.context = context;
        // initPlayer must run before setVideoPlayerListener, because the latter dereferences
        // mPlayer without a null check.
        initPlayer();
        setVideoPlayerListener();
        setListViewOnScrollListener();

    }
    /**
     * Optional view made visible again when playback completes; it stays null when the
     * one-argument constructor is used.
     */
    private ViewGroup logoLayout;

    public ContainerPlayerUtil(Context context, ViewGroup logo) {

        this.context = context;
        this.logoLayout = logo;
        initPlayer();
        setVideoPlayerListener();
        setListViewOnScrollListener();

    }

    /**
     * Applies the fixed player setup: hardware decoding is off, fullscreen is added to the window
     * content layer, autoplay is on, the damu, anthology, programme and share controls are off,
     * and the non-Wi-Fi tip uses the app's main colour.
     */
    private void initPlayer() {

        mPlayer = new VideoPlayer(context);
        mPlayer.hideButtonBack();
        mPlayer.allowHardDecode = false;
        mPlayer.fullScreenAdd2WindowContentLayer = true;
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.setDamuEnable(false);
        mPlayer.setAutoPlay(true);
        mPlayer.setControlanthologyEnable(false);
        mPlayer.setControlProgrammeEnable(false);
        mPlayer.setShareAndMoreButtonGone();
        mPlayer.setShareBtnVisible(false);
        mPlayer.toggleFullScreenEnable(true);
        mPlayer.setFullScreenBtnVisible(View.VISIBLE);

        mPlayer.controlBarViewControl.showReplayBtn();

        mPlayer.controlBarViewControl.showPlayCenterButton(false);

        // Pauses a player that finishes preparing while not on screen; setVideoPlayerListener
        // registers another listener with the same check right after construction.
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onPrepared(int currentIndex) {

                super.onPrepared(currentIndex);
                if (mPlayer != null) {

                    if (!mPlayer.isShown()) {
                        pausePlay();
                    }

                }

            }


        });

    }

    /**
     * 推荐列表点击,点播列表播放
     */
    public void setPlayerContainer(RelativeLayout container, View mengban) {

        // Only a mask that differs from the stored one is made visible again, so reselecting the
        // same item leaves its mask as the caller set it. The new mask is stored, but its
        // visibility is left to the caller.
        if (this.mengban != null && this.mengban != mengban) {
            this.mengban.setVisibility(View.VISIBLE);
        }


        this.mengban = mengban;

        if (mPlayer == null) {
            return;
        }
        // stop(true) ends the current video before the player is re-parented, so the new container
        // receives a stopped player.
        mPlayer.stop(true);

        this.container = container;

        // A view can have only one parent, so the player is detached first; the cast expects the
        // current parent to be a RelativeLayout.
        if (mPlayer.getParent() != null) {
            RelativeLayout parent = (RelativeLayout) mPlayer.getParent();
            parent.removeView(mPlayer);
        }

        // Every container receives the same MATCH_PARENT params instance declared below.
        container.addView(mPlayer, params);

    }

    /**
     * Field initialisers run before either constructor body, so this is ready before the first
     * setPlayerContainer call.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    /**
     * Rewinds rather than releases: pause plus a seek to 0 leaves the loaded media ready to replay
     * from the start.
     */
    public void stopPlay() {

        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.seek(0);
        }

        if (mPlayer != null) {
            if (mPlayer.getParent() != null) {
            }
        }

    }

    /**
     * Null-safe, so it can still be called after onDestroy.
     */
    public void pausePlay() {

        if (this.mPlayer != null) {
            this.mPlayer.pause();
        }
    }

    /**
     * auto  是否自动播放此视频
     */
    public void setVideoData(JSONObject json,boolean auto,ImageView imageview){

        // Any audio playback is stopped before the video loads. A null json only shows the error
        // view and returns before stop(), so the current media list is left as it was.
        KillMusicUtils.stopAudioPlay(context);

        if (json == null) {
            mPlayer.setErrorViewVisible(View.VISIBLE);
            return;
        }

        mPlayer.hideButtonBack();

        mPlayer.setShareBtnVisible(false);

        mPlayer.stop();

        mPlayer.setErrorViewVisible(View.GONE);

        try {
            // A missing poster becomes the empty string. The same URL is used as the player's
            // poster and is loaded by Glide into imageview, whose size later decides the
            // fullscreen case.
            String poster = json.optString("poster", "");
            mPlayer.setPoster(poster);

            GlideUtils.loadUrl(poster, imageview, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

            // Each element of the address array becomes one line item, with url as the address and
            // title as the quality label. All items share the video's cdnConfigEncrypt value, and
            // the CDN iv and key come from global config. For example, two entries titled HD and
            // SD give one VideoPlayObj with two lines.
            JSONArray urlArray = VideoAddressGet.getAddress(json);
            VideoPlayObj videoPlayObj = new VideoPlayObj();
            String cdnConfigEncrypt = json.optString("cdnConfigEncrypt");
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            videoPlayObj.setTitle("");

            videoPlayObj.setVID("");


            for (int i = 0; i < urlArray.length(); i++) {
                JSONObject obj = urlArray.optJSONObject(i);
                VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                item.setAddress(obj.optString("url"));
                item.setQuality(obj.optString("title"));
                item.setCdnEncypt(cdnConfigEncrypt);
                videoPlayObj.getMediaItem().add(item);

            }

            // Clearing first leaves exactly one media object in the player, so index 0 in
            // playVideobj refers to the object just built.
            mPlayer.getMediaObjs().clear();
            mPlayer.addMediaObjs(videoPlayObj);

            // When auto is false the media is loaded but not started. An empty address array sets
            // up the player without calling playVideobj.
            if(auto){

                if (videoPlayObj.getMediaItem().size() > 0) {

                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);

                }
                /**
                 * 高度大那么说明是竖屏
                 */
                if(imageview.getWidth()<imageview.getHeight()){
                    // Uses the thumbnail's laid-out size: a 360 by 640 image is taller than wide
                    // and enters fullscreen, while a square or unmeasured 0 by 0 image does not.
                    // This check runs even when no line was played.
                    mPlayer.toggleFullScreen();
                }

            }

        } catch (Exception e) {
            // Any exception while building the lines, such as an array element that is not an
            // object so optJSONObject returns null, shows the error view instead of propagating.
            e.printStackTrace();
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }


    }


    /**
     * Same conversion as the three-argument overload but without a thumbnail or fullscreen check.
     * It starts the first media object whenever at least one address line exists.
     */
    public void setVideoData(JSONObject json) {

        KillMusicUtils.stopAudioPlay(context);

        if (json == null) {
            mPlayer.setErrorViewVisible(View.VISIBLE);
            return;
        }

        mPlayer.hideButtonBack();

        mPlayer.setShareBtnVisible(false);

        mPlayer.stop();

        mPlayer.setErrorViewVisible(View.GONE);

        try {
            String poster = json.optString("poster", "");
            mPlayer.setPoster(poster);

            JSONArray urlArray = VideoAddressGet.getAddress(json);
            VideoPlayObj videoPlayObj = new VideoPlayObj();
            String cdnConfigEncrypt = json.optString("cdnConfigEncrypt");
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            videoPlayObj.setTitle("");

            videoPlayObj.setVID("");


            for (int i = 0; i < urlArray.length(); i++) {
                JSONObject obj = urlArray.optJSONObject(i);
                VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                item.setAddress(obj.optString("url"));
                item.setQuality(obj.optString("title"));
                item.setCdnEncypt(cdnConfigEncrypt);
                videoPlayObj.getMediaItem().add(item);

            }

            mPlayer.getMediaObjs().clear();
            mPlayer.addMediaObjs(videoPlayObj);

            if (videoPlayObj.getMediaItem().size() > 0) {

                mPlayer.showLoadingView();

                mPlayer.playVideobj(0);

            }

        } catch (Exception e) {
            e.printStackTrace();
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }


    }


    /**
     * Fullscreen moves the player itself: entering re-parents mPlayer into the host activity's
     * android.R.id.content, and leaving re-adds it to container. setPlayerContainer must therefore
     * have run before fullscreen is left.
     */
    private void setVideoPlayerListener() {

        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onpause(int currentIndex) {
                super.onpause(currentIndex);
            }

            @Override
            public void oncomplete(int currentIndex) {

                // On completion the logo is shown again and fullscreen is exited first, so the
                // player is back in its container. After 800 ms stopPlay pauses and rewinds to 0.
                if(logoLayout!=null){
                    logoLayout.setVisibility(View.VISIBLE);
                }

                super.oncomplete(currentIndex);
                if (mPlayer.isFullScreen()) {
                    mPlayer.toggleFullScreen();
                }

                mPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                    }
                }, 800);
            }

            @Override
            public void ontoggleFullScreen(int currentIndex, boolean isFullScreen) {
                super.ontoggleFullScreen(currentIndex, isFullScreen);

                if (isFullScreen) {

                    // searchTintContextHostActivity resolves the activity from context; its
                    // content view is a FrameLayout, hence the FrameLayout params.
                    ViewGroup decorView = (ViewGroup) ViewUtils.searchTintContextHostActivity(context).findViewById(android.R.id.content);
                    ViewGroup par = (ViewGroup) mPlayer.getParent();

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    par.removeView(mPlayer);
                    decorView.addView(mPlayer, params);

                } else {

                    if (mPlayer != null && mPlayer.getParent() != null) {
                        ViewGroup er = (ViewGroup) mPlayer.getParent();
                        er.removeView(mPlayer);
                    }

                    if (mPlayer != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        container.addView(mPlayer, params);
                    }


                }

            }

            @Override
            public void onPrepared(int currentIndex) {

                super.onPrepared(currentIndex);
                // Each prepare re-enables the fullscreen toggle and hides the back and share
                // buttons again.
                mPlayer.toggleFullScreenEnable(true);
                mPlayer.hideButtonBack();
                mPlayer.setShareBtnVisible(false);
                // A player that is no longer shown when preparing finishes is paused.
                if (!mPlayer.isShown()) {
                    pausePlay();
                }
            }


        });


    }


    private void setListViewOnScrollListener() {

    }


    /**
     * stop(true) and release free the player. Nulling mPlayer makes getPlayer return null and
     * makes the null checks in pausePlay, stopPlay and setPlayerContainer skip the player.
     */
    public void onDestroy() {

        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * Returns the shared player, or null after onDestroy.
     */
    public VideoPlayer getPlayer() {
        return mPlayer;
    }
}
