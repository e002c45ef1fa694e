package com.fenralia.app.newsmodule.fragment.webview;

import android.webkit.WebSettings;

import com.fenralia.app.newsmodule.activity.WebViewPageActivity;

/**
 * Web page for sites laid out for a desktop screen: the page is shown whole (wide viewport,
 * zoomed out to fit) and can be pinch-zoomed.
 */
public class WebViewActivity extends WebViewPageActivity {

    @Override
    protected void setUpSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
}
