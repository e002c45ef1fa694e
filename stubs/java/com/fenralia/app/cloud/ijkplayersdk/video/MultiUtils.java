// Stand-in for the video player module's multi-window helper (com.fenralia.app.cloud.ijkplayersdk):
// the local broadcast actions its players send when a full-screen player is left and when the
// small player window is closed.
package com.fenralia.app.cloud.ijkplayersdk.video;

public class MultiUtils {
    public static final String outFullbord = "com.fenralia.app.cloud.ijkplayersdk.video.OUT_FULL_SCREEN";
    public static final String closeThe = "com.fenralia.app.cloud.ijkplayersdk.video.CLOSE_WINDOW";
}
