/*
 * Plays just as the base service does; the only difference is that createBinder returns the
 * live-specific binder subclass.
 */
package com.fenralia.app.newsmodule.service;

/**
 * Plays a live radio channel.
 */
public class AudioLivePlayService extends AbsAudioPlayService {
    public class AudioLivePlayerBinder extends AudioPlayBinder {
    }

    @Override
    protected AudioPlayBinder createBinder() {
        return new AudioLivePlayerBinder();
    }
}
