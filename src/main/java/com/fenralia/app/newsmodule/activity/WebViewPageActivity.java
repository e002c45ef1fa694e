package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.webview.MyWebViewClient;

/**
 * Web page of a link article: loads the "url" extra in a WebView under the "title" extra. Links
 * inside the page open in the same view; back goes back through the pages first.
 */
public class WebViewPageActivity extends BaseBackActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);

        webView = findViewById(R.id.webViewPage);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setUpSettings(settings);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title stands in when the caller gave none.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && pageTitle != null) {
                    setTitle(pageTitle);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Further settings of the page's WebView; none here. */
    protected void setUpSettings(WebSettings settings) {
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_web_view_page;
    }
}
