/*
 * Turns the audio service's broadcast actions into calls on a single AudioVodBroad handler.
 * Nothing is passed on while audioLiveBroadHanlder is null.
 */
package com.fenralia.app.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the audio play service's state broadcasts ("toggle_vod_audio" play/pause changed,
 * "AudioVod_UpdateTime" position, "AudioVodComplete" end, "AudioVod_SeekComplete") and hands
 * them to the page that registered it.
 */
public class AudioVodBroadcast extends BroadcastReceiver {

    /**
     * Not read or set within this class.
     */
    public boolean isRegits;

    public AudioVodBroad audioLiveBroadHanlder;

    public interface AudioVodBroad {
        void togglePauseAudio(Intent intent);

        void updateCurrentTime(Intent intent);

        void audioComplete(Intent intent);

        void seekComplete();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive with no handler set, or with no action, are ignored.
        if (audioLiveBroadHanlder == null || intent.getAction() == null) {
            return;
        }
        // Action names are matched exactly, and any other action falls through the switch and is
        // dropped. The seek-complete action is the only one that does not pass the intent on.
        switch (intent.getAction()) {
            case "toggle_vod_audio":
                audioLiveBroadHanlder.togglePauseAudio(intent);
                break;
            case "AudioVod_UpdateTime":
                audioLiveBroadHanlder.updateCurrentTime(intent);
                break;
            case "AudioVodComplete":
                audioLiveBroadHanlder.audioComplete(intent);
                break;
            case "AudioVod_SeekComplete":
                audioLiveBroadHanlder.seekComplete();
                break;
        }
    }
}
