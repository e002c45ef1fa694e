package com.fenralia.app.model.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The app's web view: JavaScript and DOM storage on, pages scaled to the view's width. */
public class WebBrowser extends WebView {
    /** Told when the user pinches the page larger or smaller (the article page changes its font size). */
    public interface ZoomTouchListener {
        void zoomLarge();

        void zoomSmall();
    }

    public ZoomTouchListener zoomTouchListener;
    private final ScaleGestureDetector scaleDetector;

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
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            float scale;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scale = 1f;
                return zoomTouchListener != null;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (zoomTouchListener == null || scale == 1f) {
                    return;
                }
                if (scale > 1f) {
                    zoomTouchListener.zoomLarge();
                } else {
                    zoomTouchListener.zoomSmall();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /** Writes the cookies the pages have set so far (those of url among them) to storage, before the page is left. */
    public static void saveCookie(String url, Context context) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.flush();
    }

    /**
     * The app's page client: links that are no web address (tel:, mailto:, another app's scheme) go to
     * the app that opens them; web links load in the view. Callers subclass it for their own handling.
     */
    public static class WebClient extends WebViewClient {
        protected final Activity activity;
        protected final WebBrowser webBrowser;

        public WebClient(Activity activity, WebBrowser webBrowser) {
            this.activity = activity;
            this.webBrowser = webBrowser;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            saveCookie(url, view.getContext());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (URLUtil.isNetworkUrl(url)) {
                return false;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * The app's page chrome: the page's alert() and confirm() show as the app's dialogs over the
     * activity. Callers subclass it.
     */
    public static class WebChrome extends WebChromeClient {
        protected final Activity activity;
        protected final WebView webView;

        public WebChrome(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm())
                    .setOnCancelListener(d -> result.cancel())
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> result.confirm())
                    .setNegativeButton(android.R.string.cancel, (d, w) -> result.cancel())
                    .setOnCancelListener(d -> result.cancel())
                    .show();
            return true;
        }
    }
}
