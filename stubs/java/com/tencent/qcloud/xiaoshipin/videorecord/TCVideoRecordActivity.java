// Stand-in for Tencent's short-video UGC module (com.tencent.qcloud.xiaoshipin), which no registry serves: a plain empty screen in place of the module's.
package com.tencent.qcloud.xiaoshipin.videorecord;

import android.app.Activity;

public class TCVideoRecordActivity extends Activity {
}
