/*
 * Stops the app's audio playback and drives its floating windows. The stop methods send an Intent
 * whose Action extra is AbsAudioPlayService.ACTION_STOP to the on-demand or live play service
 * through startService, then dismiss the EasyFloat window tagged AUDIO_READ_NEWS. The float-window
 * methods send local broadcasts, HideAction and ShowAction, which reach only receivers registered
 * with LocalBroadcastManager for those actions.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lzf.easyfloat.EasyFloat;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;

public class KillMusicUtils {

    public static void stopAudioVod(Context context) {

        //停止点播音频
        Intent in = new Intent();
        in.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        in.setClass(context, AudioVodPlayService.class);
        context.startService(in);
        hideReadNewsWin(context);
    }

    public static void stopAudioLive(Context context) {
        //停止直播音频
        Intent in = new Intent();
        in.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        in.setClass(context, AudioLivePlayService.class);
        context.startService(in);
        hideReadNewsWin(context);
    }

    /**
     * Stops live audio, then on-demand audio, so the read-news float is dismissed twice before
     * HideAction is broadcast.
     */
    public static void stopAudioPlay(Context context) {
        stopAudioLive(context);
        stopAudioVod(context);
        hideFloatWin(context);
    }

    public static void hideFloatWin(Context context) {
        //发送消息，隐藏浮层
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void hideReadNewsWin(Context context) {
        //关闭正在播报新闻浮层
        EasyFloat.dismissAppFloat("AUDIO_READ_NEWS");
    }


    /**
     * isAudioVod is sent under the extra key isAlbum, so receivers must read that key.
     */
    public static void sendShowFloatWinMsg(Context context, ArticleItem articleItem, CatalogItem catalog, boolean isAudioVod) {
        //发送消息显示浮层
        Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalog);
        intent.putExtra("isAlbum", isAudioVod);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
