package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The media volume as a percentage (0 to 100), raised and lowered in steps of voiceStep100
 * percent (volume keys on the audio page).
 */
public class AudioMngHelper {
    private final AudioManager audioManager;
    private int voiceStep100 = 2;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public AudioMngHelper setVoiceStep100(int step) {
        voiceStep100 = step;
        return this;
    }

    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public int addVoice100() {
        return setVoice100(get100CurrentVolume() + voiceStep100, true);
    }

    public int subVoice100() {
        return setVoice100(get100CurrentVolume() - voiceStep100, false);
    }

    /** Sets the volume to percent (kept within 0 to 100) and returns the percentage now in force. */
    private int setVoice100(int percent, boolean up) {
        percent = Math.max(0, Math.min(100, percent));
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounded away from the current volume, so that each step moves at least one device step.
        float exact = max * percent / 100f;
        int index = (int) (up ? Math.ceil(exact) : Math.floor(exact));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        return get100CurrentVolume();
    }
}
