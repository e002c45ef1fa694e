// Stand-in for the Chinese evaluation module (com.yxw.cn_eval), which no registry serves: a plain empty screen in place of the module's.
package com.yxw.cn_eval;

import android.app.Activity;

public class CnWordActivity extends Activity {
}
