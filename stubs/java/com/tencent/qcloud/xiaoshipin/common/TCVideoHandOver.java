// Stand-in for Tencent's short-video UGC module (com.tencent.qcloud.xiaoshipin), which no registry serves.
package com.tencent.qcloud.xiaoshipin.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The end of the module's record / pick flow: the chosen video is copied to a file and handed,
 * as "key_video_editer_path", to the app's publish page (the page the app configures the module
 * to open after editing).
 */
public final class TCVideoHandOver {
    public static final String KEY_VIDEO_EDITER_PATH = "key_video_editer_path";
    static final String PUBLISH_PAGE = "com.fenralia.app.newsmodule.activity.PublishSmallVideoActivity";

    private TCVideoHandOver() {
    }

    /** Copies the video at uri into the app's cache and opens the publish page with it. */
    public static void handOver(Activity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "ugc_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, PUBLISH_PAGE);
        intent.putExtra(KEY_VIDEO_EDITER_PATH, file.getAbsolutePath());
        activity.startActivity(intent);
    }
}
