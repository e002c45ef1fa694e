// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayers.listener;

/** Told when the player is done with an ad slot (skipped or played out). */
public interface AdPlayListener {
    enum ADType {START_AD, PAUSE_AD, END_AD}

    void adComplete(boolean isSkip, ADType adType);
}
