// Stand-in for the news SDK's share hook (com.jzdata.uartestdemo), which no registry serves.
package com.jzdata.uartestdemo;

import android.app.Activity;

/** Share action that the news SDK offers on its pages, bound to the activity that shows them. */
public class WebShare {
    public final Activity activity;

    public WebShare(Activity activity) {
        this.activity = activity;
    }
}
