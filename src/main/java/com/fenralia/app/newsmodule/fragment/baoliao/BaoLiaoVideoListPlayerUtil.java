package com.fenralia.app.newsmodule.fragment.baoliao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.newsmodule.model.VideoPlayObj;

/**
 * The one player of a tip-off list: a row's video plays inside that row's video box; starting
 * another row's video moves the player there. coverView is the list the rows scroll in.
 */
public class BaoLiaoVideoListPlayerUtil {
    private final Context context;
    private final View coverView;
    private VideoPlayer player;

    public BaoLiaoVideoListPlayerUtil(Context context, View coverView) {
        this.context = context;
        this.coverView = coverView;
    }

    public VideoPlayer getPlayer() {
        if (player == null) {
            player = new VideoPlayer(context);
        }
        return player;
    }

    /** Plays url with cover as poster inside container (a row's video box). */
    public void play(ViewGroup container, String url, String cover, String title) {
        VideoPlayer videoPlayer = getPlayer();
        videoPlayer.stop();
        if (videoPlayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
        container.addView(videoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        VideoPlayObj obj = new VideoPlayObj();
        obj.setTitle(title);
        VideoPlayObj.VideoLineItem line = new VideoPlayObj.VideoLineItem();
        line.setAddress(url);
        obj.getMediaItem().add(line);
        videoPlayer.getMediaObjs().clear();
        videoPlayer.addMediaObjs(obj);
        videoPlayer.setPoster(cover);
        videoPlayer.playVideobj(0);
    }

    public void pausePlay() {
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
        }
    }
}
