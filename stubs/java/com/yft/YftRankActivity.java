// Stand-in for the study score module (com.yft), which no registry serves: a plain empty screen in place of the module's.
package com.yft;

import android.app.Activity;

public class YftRankActivity extends Activity {
}
