package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

/**
 * The page of an event (list type 1008611): the event's link (extra "url") under its title
 * (extra "title"), links inside it opening in the same page.
 */
public class ActivityDetailPage extends BaseBackActivity {
    protected WebView webView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_h5_web_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
