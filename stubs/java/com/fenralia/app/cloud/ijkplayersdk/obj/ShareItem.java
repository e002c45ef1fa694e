// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.obj;

/** One entry of the player's full-screen share row: its name, icon and platform key. */
public class ShareItem {
    public String name;
    public int icon;
    public Object platform;

    public ShareItem() {
    }

    public ShareItem(String name, int icon, Object platform) {
        this.name = name;
        this.icon = icon;
        this.platform = platform;
    }
}
