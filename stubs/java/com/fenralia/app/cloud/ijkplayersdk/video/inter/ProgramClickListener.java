// Stand-in for the video player module (com.fenralia.app.cloud.ijkplayersdk), which is not part of the sources.
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;

/** Told when a programme of the full-screen programme list is tapped. */
public interface ProgramClickListener {
    void onProgramClickListener(MediaProgramItem item, int groupPosition, int childPosition);
}
