/*
 * Does the same per-page work as the android.webkit client, but for the com.tencent.smtt.sdk
 * WebView. At page start it enables JavaScript and optional gesture-free playback; at page finish
 * it injects the image script, the optional first-video play call and the OnStateChange callback.
 * Unlike that client, its filter list starts null and is created by the first addLoadUriFilter.
 * Every unfiltered URL, whatever its scheme, is loaded in the same view.
 */
package com.fenralia.app.newsmodule.fragment.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class MyWebViewClient2 extends WebViewClient {


    public interface WebLoadUriFilter{
        /**
         * @return true 代吗处理了自定义过滤 shouldOverrideUrlLoading 直接返回true
         */
        public boolean loadUriFilter(WebView widget, String uri);
    }


    private OnStateChange onStateChange;

    /**
     * 0 means a 100% max width; any other value means that many CSS pixels.
     */
    private int imageWidth = 0;

    /**
     * Stays null until addLoadUriFilter is first called, so readers must allow for null.
     */
    public List<WebLoadUriFilter> loadUriFilters = null;

    public interface OnStateChange {
        public void change(int total_texture_width, WebView web, String url);
    }

    /**
     * Read at both page start and page finish, so set it before the page begins loading.
     */
    private boolean autoPlayVideo = false;

    public MyWebViewClient2() {

    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public MyWebViewClient2(OnStateChange onStateChange) {
        this.onStateChange = onStateChange;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // The image script is queued before the optional play call and the state callback.
        imgReset(view);

        if (autoPlayVideo) {
            //页面加载完毕后自动播放
            view.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
        }

        if (onStateChange != null) {
            // The width argument is always 0 from this client.
            onStateChange.change(0, view, url);
        }

    }

    public void setOnStateChange(OnStateChange onStateChange) {
        this.onStateChange = onStateChange;
    }

    public void enableAutoPlay(boolean autoPlayVideo) {
        this.autoPlayVideo = autoPlayVideo;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Enabled at each page start so the javascript: URLs injected at finish can run.
        view.getSettings().setJavaScriptEnabled(true);
        if (autoPlayVideo) {
            view.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Registered filters are consulted first; otherwise the URL is loaded explicitly in this view and true is returned.
        if (loadUriFilters != null) {
            for (WebLoadUriFilter filter : loadUriFilters) {
                if (filter.loadUriFilter(view, url)) {
                    return true;
                }
            }
        }
        view.loadUrl(url);
        // Returning true after loadUrl means the view never also follows the link on its own;
        // schemes other than http are passed to loadUrl too.
        return true;
    }

    /**
     *
     * @param imgWebLoadUriFilter   return true 代吗处理了自定义过滤 shouldOverrideUrlLoading 直接返回true
     */
    public void addLoadUriFilter(WebLoadUriFilter imgWebLoadUriFilter) {

        // Lazy creation keeps loadUriFilters null for clients that never register a filter.
        if(loadUriFilters==null){
            loadUriFilters = new ArrayList<>();
        }

        loadUriFilters.add(imgWebLoadUriFilter);
    }


    private List<String> jss = new ArrayList<>();

    private void loadFinishAddJavaScript(String script) {
        jss.add(script);
    }

    /**
     * 重置 img 标记  宽度
     */
    private void imgReset(WebView view) {
        // Same script as the android.webkit client. Every image gets the max-width cap and auto
        // height, and the first 16 get an onclick that passes the full '--'-joined source list and
        // their index to window.android.imageClick. With imageWidth 480 the cap becomes '480px'.
        String call = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img');" +
                "var srcs=\"\"; " +
                "for(var i=0;i<objs.length;i++) {" +
                "var img = objs[i];" +
                " srcs=srcs.concat(img.src,\"--\");" +
                "if(i==0){img.onclick=function(){window.android.imageClick(srcs,0)}};" +
                "if(i==1){img.onclick=function(){window.android.imageClick(srcs,1)}};" +
                "if(i==2){img.onclick=function(){window.android.imageClick(srcs,2)}};" +
                "if(i==3){img.onclick=function(){window.android.imageClick(srcs,3)}};" +
                "if(i==4){img.onclick=function(){window.android.imageClick(srcs,4)}};" +
                "if(i==5){img.onclick=function(){window.android.imageClick(srcs,5)}};" +
                "if(i==6){img.onclick=function(){window.android.imageClick(srcs,6)}};" +
                "if(i==7){img.onclick=function(){window.android.imageClick(srcs,7)}};" +
                "if(i==8){img.onclick=function(){window.android.imageClick(srcs,8)}};" +
                "if(i==9){img.onclick=function(){window.android.imageClick(srcs,9)}};" +
                "if(i==10){img.onclick=function(){window.android.imageClick(srcs,10)}};" +
                "if(i==11){img.onclick=function(){window.android.imageClick(srcs,11)}};" +
                "if(i==12){img.onclick=function(){window.android.imageClick(srcs,12)}};" +
                "if(i==13){img.onclick=function(){window.android.imageClick(srcs,13)}};" +
                "if(i==14){img.onclick=function(){window.android.imageClick(srcs,14)}};" +
                "if(i==15){img.onclick=function(){window.android.imageClick(srcs,15)}};" +
                (imageWidth != 0 ? "img.style.maxWidth = '" + imageWidth + "px';" : "img.style.maxWidth = '100%';") +
                " img.style.height = 'auto'; }" +
                "})()";

        view.loadUrl(call);

    }
}
