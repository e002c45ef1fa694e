package com.fenralia.app.newsmodule.activity.microlive;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.newsmodule.R;

/**
 * Live text tab of a micro live shown as the live's own web page (its webview_content HTML).
 * callOrderJS passes the chosen order (0 newest first, 1 oldest first) to the page's
 * callOrder(order) script.
 */
public class MicroLiveWebviewFragment extends BaseFragment {

    public WebView webview;
    private String content;

    /** For the system, which makes the fragment again and hands it its saved content. */
    public MicroLiveWebviewFragment() {
    }

    public MicroLiveWebviewFragment(String content) {
        this.content = content;
    }

    /**
     * A fragment made again reads its content from the saved state, which BaseFragment lays over
     * the arguments.
     */
    @Override
    protected void initArgs() {
        content = getFragmentArguments().getString("content", content);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_micro_live_webview;
    }

    @Override
    public void initView() {
        webview = mRootView.findViewById(R.id.microLiveWebview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    public void callOrderJS(int order) {
        if (webview != null) {
            webview.loadUrl("javascript:callOrder(" + order + ")");
        }
    }
}
