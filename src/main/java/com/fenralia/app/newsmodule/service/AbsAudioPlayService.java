/*
 * Keeps at most one MediaPlayer. play releases the old one before preparing a new one
 * asynchronously, and playback starts in the prepared callback. The playing flag is shared by the
 * binder, the commands and the listeners, and decides which calls act: pause only while playing,
 * resume only while not. Each sendState broadcast also restarts or ends the once-a-second position
 * updates on the main looper. Subclasses can supply their own binder through createBinder.
 */
package com.fenralia.app.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.fenralia.app.model.news.ArticleItem;

/**
 * Plays one audio stream in the background, driven by the intent extra "Action":
 * 1 play "url" (the article in "data"), 2 pause, 3 resume, 4 and 5 stop. Play state changes are
 * broadcast as "toggle_vod_audio" (extra "isPlay"), the end as "AudioVodComplete", the position
 * while playing about every second as "AudioVod_UpdateTime" (extras "current", "duration" in
 * milliseconds) and a finished seek as "AudioVod_SeekComplete".
 */
public abstract class AbsAudioPlayService extends Service {
    public static final int ACTION_PLAY = 1;
    public static final int ACTION_PAUSE = 2;
    public static final int ACTION_RESUME = 3;
    public static final int ACTION_STOP = 4;
    public static final int ACTION_STOP_VOD = 5;

    protected MediaPlayer player;
    protected String url;
    protected boolean playing;
    protected ArticleItem currentPlayData;
    /**
     * Bound to the main looper, so the position broadcasts run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeUpdate = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once playing is false or the player is gone, so a pause or
            // stop ends the chain of updates.
            if (player != null && playing) {
                Intent intent = new Intent("AudioVod_UpdateTime");
                intent.putExtra("current", player.getCurrentPosition());
                intent.putExtra("duration", player.getDuration());
                sendBroadcast(intent);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public class AudioPlayBinder extends Binder {
        public AbsAudioPlayService getService() {
            return AbsAudioPlayService.this;
        }

        /**
         * Gives the same value as isPlay and the service's isPlaying.
         */
        public boolean isPlaying() {
            return playing;
        }

        public String getUrl() {
            return url;
        }

        public boolean isPlay() {
            return playing;
        }

        public ArticleItem getCurrentPlayData() {
            return currentPlayData;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return createBinder();
    }

    protected AudioPlayBinder createBinder() {
        return new AudioPlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored.
        if (intent != null) {
            switch (intent.getIntExtra("Action", 0)) {
                case ACTION_PLAY:
                    currentPlayData = intent.getParcelableExtra("data");
                    play(intent.getStringExtra("url"));
                    break;
                case ACTION_PAUSE:
                    pause();
                    break;
                case ACTION_RESUME:
                    resume();
                    break;
                case ACTION_STOP:
                case ACTION_STOP_VOD:
                    stop();
                    break;
                // A missing Action reads as 0 and, like any unknown value, does nothing.
                default:
                    break;
            }
        }
        // If the system kills the service, it is not recreated on its own.
        return START_NOT_STICKY;
    }

    public void play(String address) {
        // Releasing first keeps the old stream from playing alongside the new one. A null or empty
        // address therefore just stops playback.
        stop();
        if (address == null || address.isEmpty()) {
            return;
        }
        url = address;
        player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setDataSource(address);
            player.setOnPreparedListener(mp -> {
                mp.start();
                // playing becomes true only here, after preparation, so a pause sent before this
                // point does nothing.
                playing = true;
                sendState("toggle_vod_audio");
            });
            player.setOnCompletionListener(mp -> {
                // At the end playing becomes false, and sendState then drops the queued position
                // update.
                playing = false;
                sendState("AudioVodComplete");
            });
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
            sendState("toggle_vod_audio");
        }
    }

    public void resume() {
        if (player != null && !playing) {
            player.start();
            playing = true;
            sendState("toggle_vod_audio");
        }
    }

    public void stop() {
        // Read before it is cleared, so the off broadcast goes out only if something was actually
        // playing.
        boolean wasPlaying = playing;
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        if (wasPlaying) {
            sendState("toggle_vod_audio");
        }
    }

    /** Moves playback to position (milliseconds). */
    public void seekTo(int position) {
        if (player != null) {
            // The listener is set again on each seek, and its broadcast carries no extras.
            player.setOnSeekCompleteListener(mp -> sendBroadcast(new Intent("AudioVod_SeekComplete")));
            player.seekTo(position);
        }
    }

    /**
     * Every state broadcast first removes any queued tick and then posts an immediate one only
     * while playing, so only one chain of position updates runs.
     */
    protected void sendState(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("isPlay", playing);
        sendBroadcast(intent);
        handler.removeCallbacks(timeUpdate);
        if (playing) {
            handler.post(timeUpdate);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onDestroy() {
        // Releases the player, and announces the stop if it was playing, before the service goes
        // away.
        stop();
        super.onDestroy();
    }
}
