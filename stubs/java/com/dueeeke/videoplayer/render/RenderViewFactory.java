// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.render;

import android.content.Context;

/** Makes the render view of a VideoView. */
public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
