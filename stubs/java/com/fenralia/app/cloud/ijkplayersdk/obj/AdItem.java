// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.obj;

/** An advertisement the player shows: picture or video address, link, duration (s), skippable. */
public class AdItem {
    public String url;
    public String link;
    public String type;
    public int duration;
    public boolean canClose;

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }
}
