// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;

/** Told when an ad is tapped: its link, whether the video goes on playing, the ad. */
public interface AdCliclkListenter {
    void OnAdCliclkListenter(String url, boolean isPlay, AdItem adItem);
}
