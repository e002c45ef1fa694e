package com.fenralia.app.newsmodule.fragment.video.vod;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plays a video row's video inside the list: one player, moved into the tapped row's player box.
 * A paid video is not played in the list: a tap on
 * its box opens the article instead.
 */
public class VideoListPlayerUtil {
    private final Activity activity;
    private final ListView listView;
    private final VideoPlayer player;
    private ViewGroup playerContainer;
    private View closeView;

    public VideoListPlayerUtil(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        this.player = new VideoPlayer(activity);
    }

    /**
     * The row's box the player goes into, the row's view that hides while it plays, whether the
     * video is paid, and what a tap on a paid video's box does.
     */
    public void setPlayerContainer(View closeView, ViewGroup container, boolean paid, View.OnClickListener openDetail) {
        stopPlay();
        if (paid) {
            container.setOnClickListener(openDetail);
            openDetail.onClick(container);
            return;
        }
        this.closeView = closeView;
        this.playerContainer = container;
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
    }

    /** Hands the article's video lines to the player and starts it. */
    public void setVideoDetail(String catalogId, ArticleItem item) {
        try {
            JSONObject video = new JSONObject(item.getVideo());
            player.setPoster(video.optString("poster", ""));
            JSONArray lines = VideoAddressGet.getAddress(video);
            VideoPlayObj obj = new VideoPlayObj();
            obj.setTitle(item.getTitle());
            obj.setVID(item.getVid());
            obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            for (int i = 0; lines != null && i < lines.length(); i++) {
                JSONObject line = lines.optJSONObject(i);
                VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                lineItem.setAddress(line.optString("url"));
                lineItem.setQuality(line.optString("title"));
                lineItem.setCdnEncypt(video.optString("cdnConfigEncrypt"));
                if (!TextUtils.isEmpty(lineItem.getAddress())) {
                    obj.getMediaItem().add(lineItem);
                }
            }
            player.getMediaObjs().clear();
            player.addMediaObjs(obj);
            if (obj.getMediaItem().isEmpty()) {
                player.setErrorViewVisible(View.VISIBLE);
            } else {
                player.playVideobj(0);
            }
        } catch (Exception e) {
            player.setErrorViewVisible(View.VISIBLE);
        }
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /** Stops the player and gives its row back its own look. */
    public void stopPlay() {
        player.stop();
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
        if (playerContainer != null) {
            playerContainer.setVisibility(View.GONE);
        }
        closeView = null;
        playerContainer = null;
    }

    public void onDestroy() {
        stopPlay();
        player.release();
    }
}
