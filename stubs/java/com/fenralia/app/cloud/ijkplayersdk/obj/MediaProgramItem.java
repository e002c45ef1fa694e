// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.obj;

/** A programme of the player's programme list. */
public interface MediaProgramItem {
    String getName();

    String getStarttime();

    String getEndtime();
}
