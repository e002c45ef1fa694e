package com.fenralia.app.newsmodule.fragment.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;

/**
 * A navigation tab showing a web page: the web view with its load progress and loading picture, the
 * "sign in to see this page" bar (dialogView) and the way to the sign-in page. Subclasses decide
 * what to load (locationUrl) and how links open (initWebViewClient).
 */
public abstract class WebViewFragment extends HqyNavFragment {
    protected Context context;
    protected WebBrowser mWebBrowser;
    /** The same web view as mWebBrowser. */
    protected WebBrowser webBrowser;
    protected ProgressBar webPageLoadProgress;
    protected ImageView mLoadingImage;
    protected View dialogView;
    protected ArticleItem articleItem;
    /** The page's sign-in need: 0 none, 1 sign-in required, 2 the user's token added when signed in. */
    protected int needToken;
    protected String locationUrl;
    protected boolean beforePauseIsLogin;
    protected boolean delayLoginTag;
    /** Set when the page may only be shown signed in. */
    protected boolean flag;
    protected boolean isComplete;
    protected boolean isInvokedLogin;
    protected boolean hadChoosed;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_navigate_link;
    }

    @Override
    protected void initOther() {
        super.initOther();
        context = getActivity();
        webBrowser = mWebBrowser;
        findWebViews();
    }

    private void findWebViews() {
        if (dialogView == null) {
            mLoadingImage = findViewById(R.id.mLoadingImage);
            dialogView = findViewById(R.id.loginDialogView);
            dialogView.findViewById(R.id.loginDialogButton).setOnClickListener(v -> goTologin());
        }
    }

    /** Progress bar follows the page load. */
    protected void setWebViewParam() {
        mWebBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webPageLoadProgress.setProgress(newProgress);
                webPageLoadProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected void setLoadImage() {
        findWebViews();
        if (mLoadingImage != null) {
            mLoadingImage.setVisibility(View.VISIBLE);
            ((View) mLoadingImage.getParent()).setVisibility(View.VISIBLE);
        }
    }

    protected void setLoadImageGone() {
        if (mLoadingImage != null) {
            mLoadingImage.setVisibility(View.GONE);
            ((View) mLoadingImage.getParent()).setVisibility(View.GONE);
        }
        isComplete = true;
    }

    /** Links open in the page itself. */
    protected void initWebViewClient() {
        mWebBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setLoadImageGone();
            }
        });
    }

    protected void loadUrl(WebView view, String url) {
        view.loadUrl(url);
    }

    /** Mall links of the partner shop need its SDK, which this app has not: none is handled here. */
    protected boolean checkWeiMeng(String url, WebView view) {
        return false;
    }

    /** A link that is no web address (tel:, mailto:, another app's scheme) goes to the app that opens it. */
    protected void matchDefaultUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** Loads the page for the signed-in user (subclasses add the user's token). */
    protected void getLoginInfo() {
        if (locationUrl != null) {
            mWebBrowser.loadUrl(locationUrl);
        }
    }

    /** Shows the bar that asks the user to sign in before the page is shown. */
    protected void showLoginDialog() {
        findWebViews();
        dialogView.setVisibility(View.VISIBLE);
    }

    protected void goTologin() {
        isInvokedLogin = true;
        LoginUtils.invokeLogin(getActivity());
    }

    @Override
    public void choosed() {
        super.choosed();
        hadChoosed = true;
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        hadChoosed = false;
    }

    /** After signing in (or out): hides the sign-in bar once the user is signed in. */
    public void onResultOrResumeHandle(LoginEvent loginEvent) {
        if (getActivity() != null && UserInfo.isLogin(getActivity()) && dialogView != null) {
            dialogView.setVisibility(View.GONE);
            flag = false;
        }
    }
}
