// Stand-in for the video player module's multi-window state (com.fenralia.app.cloud.ijkplayersdk):
// whether the user paused the list's player by hand, and whether its page was left.
package com.fenralia.app.cloud.ijkplayersdk.video;

public class MultiVideoMannager {
    private static final MultiVideoMannager instance = new MultiVideoMannager();

    /** The user paused the player; leaving and coming back does not resume it. */
    public boolean isHandPause;
    /** The page of the player was hidden (tab switched). */
    public boolean isHiden;

    public static MultiVideoMannager getInstace() {
        return instance;
    }
}
