// Stand-in for the news SDK's detail page (com.jzdata.uartestdemo), which no registry serves: a plain empty screen in place of the module's.
package com.jzdata.uartestdemo;

import android.app.Activity;

public class WebViewContentActivity extends Activity {
}
