// Stand-in for Tencent's short-video UGC module (com.tencent.qcloud.xiaoshipin), which no registry serves:
// the video is recorded with the system's camera instead of the module's own recorder.
package com.tencent.qcloud.xiaoshipin.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.qcloud.xiaoshipin.common.TCVideoHandOver;

public class TCVideoRecordActivity extends Activity {
    private static final int RECORD_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            TCVideoHandOver.handOver(this, data.getData());
        }
        finish();
    }
}
