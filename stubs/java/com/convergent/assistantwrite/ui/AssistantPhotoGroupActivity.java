// Stand-in for the writing assistant module (com.convergent.assistantwrite), which no registry serves: a plain empty screen in place of the module's.
package com.convergent.assistantwrite.ui;

import android.app.Activity;

public class AssistantPhotoGroupActivity extends Activity {
}
