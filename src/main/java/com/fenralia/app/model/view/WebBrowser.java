package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The app's web view: JavaScript and DOM storage on, pages scaled to the view's width. */
public class WebBrowser extends WebView {
    public WebBrowser(Context context) {
        this(context, null);
    }

    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
