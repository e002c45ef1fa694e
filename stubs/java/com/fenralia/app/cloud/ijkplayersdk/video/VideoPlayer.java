// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), whose native ijk player is
// not part of the sources: a plain player over Android's VideoView with poster, loading and error
// views, a play/pause button, a full-screen toggle, a back button, a collect button and the media
// list (VideoPlayObj lines) the pages hand it. Ads, danmaku and programme lists are only kept.
package com.fenralia.app.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ProgramClickListener;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.fenralia.app.newsmodule.model.VideoPlayObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayer extends FrameLayout {
    public boolean isAutoPlay = true;
    public boolean statusShowFlag = true;
    public boolean pagePause;
    public boolean isHandModePause;
    public boolean isLive;
    public boolean isLiveReplay;
    public boolean allowHardDecode = true;
    public boolean fullScreenAdd2WindowContentLayer;
    public int mVideoWidth;
    public int mVideoHeight;

    private final VideoView videoView;
    private final ImageView poster;
    private final ProgressBar loading;
    private final TextView errorView;
    private final TextView titleView;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private final TextView backButton;
    private final CheckBox collectButton;
    private final List<VideoPlayObj> mediaObjs = new ArrayList<>();
    private VideoPlayerListener listener;
    private CollectionListener collectionListener;
    private int currentIndex = -1;
    private boolean complete;
    private boolean fullScreen;
    private boolean fullScreenEnable = true;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = label(context, "视频加载失败，点击重试", Gravity.CENTER);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(v -> playVideobj(Math.max(currentIndex, 0)));
        titleView = label(context, "", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        backButton = label(context, "返回", Gravity.TOP | Gravity.START);
        backButton.setOnClickListener(v -> {
            if (fullScreen) toggleFullScreen();
            else if (activity() != null) activity().onBackPressed();
        });
        playButton = label(context, "播放", Gravity.BOTTOM | Gravity.START);
        playButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                isHandModePause = true;
                pause();
            } else {
                isHandModePause = false;
                if (currentIndex < 0) playVideobj(0);
                else resume();
            }
        });
        fullScreenButton = label(context, "全屏", Gravity.BOTTOM | Gravity.END);
        fullScreenButton.setOnClickListener(v -> toggleFullScreen());
        collectButton = new CheckBox(context);
        collectButton.setVisibility(GONE);
        collectButton.setOnClickListener(v -> {
            // the button shows the server's state; the listener decides and sets it back
            collectButton.setChecked(!collectButton.isChecked());
            if (collectionListener != null) {
                // The second argument is a fixed 0 in this stub; the third is 1 when the box has
                // just become checked and 0 otherwise.
                collectionListener.onClick(v, 0, collectButton.isChecked() ? 1 : 0);
            }
        });
        addView(collectButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        videoView.setOnPreparedListener(mp -> {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            loading.setVisibility(GONE);
            poster.setVisibility(GONE);
            if (listener != null) listener.onPrepared(currentIndex);
            if (isAutoPlay && !pagePause) start();
        });
        videoView.setOnCompletionListener(mp -> {
            complete = true;
            playButton.setText("重播");
            if (listener != null) listener.oncomplete(currentIndex);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            loading.setVisibility(GONE);
            errorView.setVisibility(VISIBLE);
            if (listener != null) listener.onError(currentIndex, what, extra);
            return true;
        });
    }

    private TextView label(Context context, String text, int gravity) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setPadding(24, 16, 24, 16);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---- media ----

    public List<VideoPlayObj> getMediaObjs() {
        return mediaObjs;
    }

    public void addMediaObjs(VideoPlayObj obj) {
        mediaObjs.add(obj);
    }

    /** The address that playVideobj(index) plays: the first line of that media object. */
    public String getPlayingAddress() {
        if (currentIndex < 0 || currentIndex >= mediaObjs.size() || mediaObjs.get(currentIndex).getMediaItem().isEmpty()) {
            return null;
        }
        return mediaObjs.get(currentIndex).getMediaItem().get(0).getAddress();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void playVideobj(int index) {
        if (index < 0 || index >= mediaObjs.size()) {
            setErrorViewVisible(VISIBLE);
            return;
        }
        currentIndex = index;
        complete = false;
        errorView.setVisibility(GONE);
        String title = mediaObjs.get(index).getTitle();
        if (title != null) titleView.setText(title);
        String address = getPlayingAddress();
        if (address == null || address.isEmpty()) {
            setErrorViewVisible(VISIBLE);
            return;
        }
        loading.setVisibility(VISIBLE);
        // No start ad is played here: a non-empty start list is reported to the ad listener at
        // once as a skipped START_AD, before the address is even set.
        if (!adstartList.isEmpty()) startAdsDone();
        videoView.setVideoURI(Uri.parse(address));
        if (isAutoPlay && !pagePause) start();
    }

    private void start() {
        videoView.start();
        playButton.setText("暂停");
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        playButton.setText("播放");
        if (listener != null) listener.onpause(currentIndex);
    }

    /** Resumes after a page pause, unless the user paused by hand. */
    public void resume() {
        pagePause = false;
        if (currentIndex >= 0 && !isHandModePause && !complete) {
            start();
            if (listener != null) listener.onResume(currentIndex);
        }
    }

    public void stop() {
        videoView.stopPlayback();
        playButton.setText("播放");
        if (listener != null && currentIndex >= 0) listener.onstop(currentIndex);
    }

    /** Stops; with reset the player also forgets which media object it was playing. */
    public void stop(boolean reset) {
        stop();
        if (reset) {
            currentIndex = -1;
            complete = false;
        }
    }

    public void release() {
        stop();
        mediaObjs.clear();
        currentIndex = -1;
    }

    /** Seeks; as a real player, it tells the seek is done afterwards, not within this call. */
    public void seek(long ms) {
        videoView.seekTo((int) ms);
        post(() -> {
            if (listener != null) listener.onSeekComplete(currentIndex);
        });
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getcurrentPlayPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isComplete() {
        return complete;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setOnPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void onUnregisterReceiver() {
        // The stub registers no receiver, so all this does is drop the player listener; later play
        // events then go nowhere.
        listener = null;
    }

    // ---- views ----

    public void setPoster(String url) {
        poster.setVisibility(VISIBLE);
        if (url != null && !url.isEmpty()) {
            Glide.with(getContext()).load(url).into(poster);
        }
    }

    public void showLoadingView() {
        loading.setVisibility(VISIBLE);
    }

    public void setErrorViewVisible(int visibility) {
        errorView.setVisibility(visibility);
        if (visibility == VISIBLE) loading.setVisibility(GONE);
    }

    public void hideLoadingView() {
        loading.setVisibility(GONE);
    }

    public void hideVideoTitle() {
        titleView.setVisibility(GONE);
    }

    public void showVideoTitleInfo(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    public void setTopControlViewVisible(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * The stub has no separate quality title, so this shows or hides the video title itself.
     */
    public void setvideoQualityTitleViseble(int visibility) {
        titleView.setVisibility(visibility);
    }

    /** Portrait videos hide the quality title. */
    public void setvideoQualityTitleViseble(Context context) {
        // The context is ignored; with no separate quality title, the video title is what gets
        // hidden.
        titleView.setVisibility(GONE);
    }

    /**
     * Ignored: the stub draws no time label.
     */
    public void setTimeLabelShowHour(boolean showHour) {
    }

    public void hideButtonBack() {
        backButton.setVisibility(GONE);
    }

    public void showButtonBack() {
        backButton.setVisibility(VISIBLE);
    }

    public View getBackView() {
        return backButton;
    }

    public void setFullScreenBtnVisible(int visibility) {
        fullScreenButton.setVisibility(visibility);
    }

    /**
     * Ignored, like the danmaku, share and menu switches that follow: the stub draws no tips,
     * danmaku, share button or anthology and programme menus.
     */
    public void setNonWifiTipsMainColor(int color) {
    }

    public void setDamuEnable(boolean enable) {
    }

    public void setShareBtnVisible(boolean visible) {
    }

    public void setShareAndMoreButtonGone() {
    }

    public void setControlanthologyEnable(boolean enable) {
    }

    public void setControlProgrammeEnable(boolean enable) {
    }

    public void setErrorView(boolean show) {
        setErrorViewVisible(show ? VISIBLE : GONE);
    }

    // ---- full screen ----

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void toggleFullScreenEnable(boolean enable) {
        fullScreenEnable = enable;
        fullScreenButton.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Moves the player over the whole window (landscape) and back into its place. */
    public void toggleFullScreen() {
        Activity activity = activity();
        if (activity == null || (!fullScreenEnable && !fullScreen)) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (fullScreenAdd2WindowContentLayer) {
            // the page moves the player into the window's content layer itself
            fullScreen = !fullScreen;
            activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (!fullScreen) {
            normalParent = (ViewGroup) getParent();
            if (normalParent != null) {
                normalIndex = normalParent.indexOfChild(this);
                normalParams = getLayoutParams();
                normalParent.removeView(this);
            }
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreen = true;
        } else {
            content.removeView(this);
            if (normalParent != null) normalParent.addView(this, normalIndex, normalParams);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreen = false;
        }
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
        if (listener != null) listener.ontoggleFullScreen(currentIndex, fullScreen);
    }

    public final ControlBarViewControl controlBarViewControl = new ControlBarViewControl();

    /** The control bar's buttons. */
    public class ControlBarViewControl {
        /**
         * There is no separate replay button: the play button, which completion relabels 重播, is
         * shown instead.
         */
        public void showReplayBtn() {
            playButton.setVisibility(VISIBLE);
        }

        public void showPlayCenterButton(boolean show) {
            playButton.setVisibility(show ? VISIBLE : GONE);
        }

        /** Shows or hides the whole bar (play/pause and full-screen buttons). */
        public void setVisibility(int visibility) {
            playButton.setVisibility(visibility);
            fullScreenButton.setVisibility(visibility);
        }
    }

    // ---- ads (kept; the stand-in shows no ad, so each ad slot completes at once) ----

    public final List<AdItem> adstartList = new ArrayList<>();
    public final List<AdItem> adEndList = new ArrayList<>();
    public AdItem pauseAd;
    private AdPlayListener adPlayListener;
    private AdCliclkListenter adClickListener;

    public void setAdPlayListener(AdPlayListener listener) {
        adPlayListener = listener;
    }

    public void setAdCliclkListenter(AdCliclkListenter listener) {
        adClickListener = listener;
    }

    public void clearAdStartItem() {
        adstartList.clear();
    }

    public void addAdstartItem(List<? extends AdItem> items) {
        if (items != null) adstartList.addAll(items);
    }

    /**
     * The total is dropped, since the stub draws no ad countdown; the no-argument overload below
     * passes it the sum of the start ads' durations.
     */
    public void setAdStartTotalTime(int seconds) {
    }

    /** The start ads' total time is the sum of their durations. */
    public void setAdStartTotalTime() {
        setAdStartTotalTime(totalDuration(adstartList));
    }

    public void clearAdEndItem() {
        adEndList.clear();
    }

    public void addAdEndItem(List<? extends AdItem> items) {
        if (items != null) adEndList.addAll(items);
    }

    /**
     * Dropped as well: no end ad countdown is drawn.
     */
    public void setAdEndTotalTime(int seconds) {
    }

    /** The end ads' total time is the sum of their durations. */
    public void setAdEndTotalTime() {
        setAdEndTotalTime(totalDuration(adEndList));
    }

    private static int totalDuration(List<AdItem> ads) {
        int total = 0;
        for (AdItem ad : ads) total += ad.duration;
        return total;
    }

    /** Keeps the pause ad; a tap on the paused player opens its link through the ad listener. */
    public void showAdPausevertiseView(AdItem item) {
        pauseAd = item;
        if (item != null && adClickListener != null) {
            poster.setOnClickListener(v -> adClickListener.OnAdCliclkListenter(item.link, false, item));
        }
    }

    public void adResume() {
        resume();
    }

    private void startAdsDone() {
        if (adPlayListener != null) adPlayListener.adComplete(true, AdPlayListener.ADType.START_AD);
    }

    // ---- programme list and share row (kept for the full-screen menus) ----

    public final ArrayList<HashMap<String, List<? extends MediaProgramItem>>> programList = new ArrayList<>();
    private ProgramClickListener programClickListener;
    private List<ShareItem> shareItems = new ArrayList<>();
    public Object data;

    public void addProgramListItem(ArrayList<HashMap<String, List<? extends MediaProgramItem>>> list) {
        programList.clear();
        if (list != null) programList.addAll(list);
    }

    public void setOnProgramClickListener(ProgramClickListener listener) {
        programClickListener = listener;
    }

    /**
     * Nothing to hide: the stub draws no programme list, it only keeps programList.
     */
    public void hideprogrammeList() {
    }

    /**
     * Ignored: the stub has no programme alarm.
     */
    public void setControlProgrammeAlarmEnable(boolean enable) {
    }

    public void setShareItemData(List<ShareItem> items) {
        shareItems = items == null ? new ArrayList<ShareItem>() : items;
    }

    public List<ShareItem> getShareItemData() {
        return shareItems;
    }

    private android.widget.AdapterView.OnItemClickListener shareItemClickListener;

    /** Told which entry of the full-screen share row (getShareItemData) was tapped. */
    public void setShareOnItemClick(android.widget.AdapterView.OnItemClickListener listener) {
        shareItemClickListener = listener;
    }

    /**
     * Ignored by the stub.
     */
    public void setConfigDuration(int seconds) {
    }

    public void showPlayCenterButton(boolean show) {
        controlBarViewControl.showPlayCenterButton(show);
    }

    public void resume_button_playstatus() {
        playButton.setText(videoView.isPlaying() ? "暂停" : "播放");
    }

    /**
     * Ignored by the stub.
     */
    public void setBegin(boolean begin) {
    }

    public void showControlBarView() {
        playButton.setVisibility(VISIBLE);
        fullScreenButton.setVisibility(fullScreenEnable ? VISIBLE : GONE);
    }

    /**
     * Ignored: the stub has no line list to rebuild; getPlayingAddress always takes the first
     * line.
     */
    public void refreshLineList() {
    }

    /**
     * Ignored: the stub has no small-window mode.
     */
    public void setMicro(boolean micro) {
    }

    public void showVideoTitle() {
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Ignored: the stub has no danmaku input.
     */
    public void hideDamuViewSend() {
    }

    public void setPosterClickListener(OnClickListener listener) {
        poster.setOnClickListener(listener);
    }

    /** What a tap on the big play button does: play from the first media object. */
    public void centerBigPlayClick() {
        isHandModePause = false;
        if (currentIndex < 0) playVideobj(0);
        else resume();
    }

    // ---- collect ----

    public void setCollectionBtnVisible(boolean visible) {
        collectButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCollectionchecked(boolean checked) {
        collectButton.setChecked(checked);
    }

    public boolean isCollectionChecked() {
        return collectButton.isChecked();
    }

    public void setonCollectionListener(CollectionListener listener) {
        collectionListener = listener;
    }
}
