/*
 * Plays one on-demand audio article through the player service that playService names, on top of
 * the shared lines-detail page. The service reports progress, completion and seek results back
 * through updateCurrentTime, audioComplete and seekComplete. The seek bar is shared by the user
 * and the service: the tracking field blocks service updates from moving the thumb during a drag,
 * and the drag's end seeks the service.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.user.model.UserInfo;

import java.util.Locale;

/**
 * Page of one audio article (on demand): plays its audio (the "PC" lines of the article's audio
 * JSON) in AudioVodPlayService once the purchase check lets it, with pause, seek and choice of
 * line. Paid audio stays behind the check (NormalPayUtil).
 */
public class AudioVodDetailActivity extends AudioLinesDetailActivity {

    /**
     * True from touch-down to release on the seek bar, so that updateCurrentTime does not pull the
     * thumb away from the user's finger.
     */
    private boolean tracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only the label follows the drag; the actual seek waits until release.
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
                    // Seeks in milliseconds, the same unit that updateCurrentTime uses for the
                    // bar.
                    serviceBinder.getService().seekTo(seekBar.getProgress());
                }
            }
        });
        normalPayUtil.judgeShowPayView(articleItem);
    }

    @Override
    Class<?> playService() {
        return AudioVodPlayService.class;
    }

    @Override
    String[] broadcastActions() {
        return new String[]{"AudioVod_UpdateTime", "AudioVodComplete", "toggle_vod_audio", "AudioVod_SeekComplete"};
    }

    @Override
    void stopOtherAudio() {
        // Live playback is the other audio for this page.
        stopLivePlay();
    }

    @Override
    void togglePauseAudio() {
        if (serviceBinder != null && serviceBinder.isPlaying()) {
            sendAction(AbsAudioPlayService.ACTION_PAUSE);
        } else if (serviceBinder != null && url != null && url.equals(serviceBinder.getUrl())) {
            sendAction(AbsAudioPlayService.ACTION_RESUME);
        } else {
            startPlay(url, articleItem, cdnEncrypt);
        }
    }

    /** 相关: the article's related items under the player, loaded as the half-screen page would load them. */
    @Override
    void openProgramList() {
        topicListDataInvoker.getArticleById(String.valueOf(articleItem.getId()), UserInfo.getUserInfo(this).getUserid(), articleItem.getParentId(), pageNum, pageSize);
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        int duration = intent.getIntExtra("duration", 0);
        int current = intent.getIntExtra("current", 0);
        // The max is reset on each update, so the bar follows a duration that is only known once
        // playback has begun (0 until then).
        seekbar.setMax(duration);
        if (!tracking) {
            seekbar.setProgress(current);
            currentPlayPosition.setText(formatTime(current));
        }
        // The total label is updated even during a drag, because it does not depend on the thumb.
        totoalLength.setText(formatTime(duration));
    }

    @Override
    public void audioComplete(Intent intent) {
        togglePlayStatus(false);
        // Puts the thumb at the end, because the last progress update can come before the true
        // end.
        seekbar.setProgress(seekbar.getMax());
    }

    @Override
    public void seekComplete() {
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        // Minutes are not wrapped into hours: 125000 ms is 125 s, which gives "02:05", and 3725000
        // ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
