package com.fenralia.app.newsmodule.javascript;

import android.app.Activity;

/**
 * Payment calls of the app's web pages (added as "H5APP"). The billing service is not part of
 * this build, so no payment call is offered to the pages: a page's purchase stays unpaid.
 */
public class H5PayJavaScriptInterface {

    public H5PayJavaScriptInterface(Activity activity) {
    }
}
