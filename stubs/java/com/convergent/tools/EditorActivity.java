// Stand-in for the writing assistant module's editor (com.convergent.tools), which no registry serves: a plain empty screen in place of the module's.
package com.convergent.tools;

import android.app.Activity;

public class EditorActivity extends Activity {
}
