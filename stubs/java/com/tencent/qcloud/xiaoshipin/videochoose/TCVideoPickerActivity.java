// Stand-in for Tencent's short-video UGC module (com.tencent.qcloud.xiaoshipin), which no registry serves:
// the video is picked with the system's picker instead of the module's own.
package com.tencent.qcloud.xiaoshipin.videochoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.xiaoshipin.common.TCVideoHandOver;

public class TCVideoPickerActivity extends Activity {
    private static final int PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            TCVideoHandOver.handOver(this, data.getData());
        }
        finish();
    }
}
