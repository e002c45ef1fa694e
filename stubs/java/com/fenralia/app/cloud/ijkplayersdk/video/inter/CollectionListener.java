// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import android.view.View;

/** Told when the player's collect button is tapped. */
public interface CollectionListener {
    void onClick(View view, int type, int state);
}
