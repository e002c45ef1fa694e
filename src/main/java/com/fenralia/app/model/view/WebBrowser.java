package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The app's web view: JavaScript and DOM storage on, pages scaled to the view's width. */
public class WebBrowser extends WebView {
    /** Told when the reader pinches the page wider (zoomLarge) or narrower (zoomSmall). */
    public interface ZoomTouchListener {
        void zoomLarge();

        void zoomSmall();
    }

    public ZoomTouchListener zoomTouchListener;
    private final ScaleGestureDetector zoomDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                private float scale;

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    scale = 1f;
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    scale *= detector.getScaleFactor();
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    if (zoomTouchListener == null) return;
                    if (scale > 1.2f) zoomTouchListener.zoomLarge();
                    else if (scale < 0.8f) zoomTouchListener.zoomSmall();
                }
            });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomTouchListener != null) zoomDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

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
