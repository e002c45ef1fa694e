/*
 * Rewrites an article's HTML with jsoup before it is shown. Each appvideo or appaudio node is
 * paired by index with the matching entry of video_arr or audio_arr, then replaced. The first
 * playable video becomes an empty black placeholder div. Page script then calls the
 * appNativeControl bridge, resizeNativeControl reads the div's rectangle by script, and
 * placePlayer lays the native VideoPlayer over it in floatPlayerContainer. The host forwards
 * pause, resume, full screen and destory to that player.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.model.VideoPlayObj;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Plays the videos and audios an article body carries as &lt;appvideo&gt; / &lt;appaudio&gt; nodes
 * (their lines are in the article's "video_arr" / "audio_arr"). The first video gets a native
 * VideoPlayer laid over the web page in floatPlayerContainer, kept over a placeholder of the same
 * place and size in the page (resizeNativeControl re-measures it after the page changes); further
 * videos and the audios become the web view's own &lt;video&gt; / &lt;audio&gt; players.
 */
public class WebViewInsertHandle {
    /**
     * The name under which page script sees the bridge object. The script appended by
     * parseHTMLVideoNode calls it, and destory removes it.
     */
    private static final String JS_NAME = "appNativeControl";
    /**
     * The measuring script looks the placeholder up by this id, so the div and the script must use
     * the same value.
     */
    private static final String PLAYER_NODE_ID = "android_appvideo_0";

    public AbsoluteLayout floatPlayerContainer;
    /** The page's current scroll position, set by the page. */
    public int scrollY;
    /** Top of the native player in the scrolled content, 0 while there is none. */
    public int playerTop;
    public VideoPlayer videoPlayer;

    private final Activity activity;
    private final ArticleItem article;
    private final WebBrowser webView;
    private VideoPlayObj playerMedia;
    private String playerPoster;
    private boolean handModePause;
    /**
     * Set only when onPause stopped a playing video, so onResume restarts what the page paused and
     * not a video the user paused.
     */
    private boolean pausedByPage;

    public WebViewInsertHandle(Activity activity, ArticleItem article, CatalogItem catalogItem, WebBrowser webView) {
        this.activity = activity;
        this.article = article;
        this.webView = webView;
        // the page's resizeNativeControl(el) (images, iframes loaded or resized) calls back here
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void resize() {
                // JavascriptInterface methods are not called on the UI thread, so the work is
                // posted to the view.
                WebViewInsertHandle.this.webView.post(WebViewInsertHandle.this::resizeNativeControl);
            }
        }, JS_NAME);
    }

    public boolean haveVideoArray(ArticleItem item) {
        // mediaArray never returns null, so a missing or non-array key simply counts as no media.
        return mediaArray(item, "video_arr").length() > 0;
    }

    public boolean haveAudioArray(ArticleItem item) {
        return mediaArray(item, "audio_arr").length() > 0;
    }

    /** Replaces the body's &lt;appvideo&gt; nodes with the players' places. */
    public void parseHTMLVideoNode(Document dom) {
        JSONArray videos = mediaArray(article, "video_arr");
        Elements nodes = dom.getElementsByTag("appvideo");
        // Node i takes entry i. When there are fewer entries than nodes, the remaining nodes fall
        // back to their own src through firstLine.
        for (int i = 0; i < nodes.size(); i++) {
            Element node = nodes.get(i);
            JSONObject video = videos.optJSONObject(i);
            String url = firstLine(video, node);
            if (TextUtils.isEmpty(url)) {
                node.remove();
                continue;
            }
            // Only the first playable video of this handle gets the native player. Every later one
            // becomes a web video element.
            if (playerMedia == null) {
                playerMedia = playObj(video, url);
                playerPoster = video != null ? video.optString("logo", video.optString("image")) : node.attr("poster");
                // 56.25vw keeps a 16:9 box: on a page 360 px wide the div is 202.5 px high.
                // placePlayer later reads this size.
                node.after("<div id=\"" + PLAYER_NODE_ID + "\" style=\"width:100%;height:56.25vw;background:#000;\"></div>");
            } else {
                Element tag = new Element("video");
                tag.attr("controls", "controls");
                tag.attr("style", "width:100%;");
                tag.attr("src", url);
                node.after(tag);
            }
            // The replacement was inserted as the next sibling, so removing the node leaves it in
            // the node's place. nodes was collected before the loop, so removing elements does not
            // shift the indexes.
            node.remove();
        }
        // Defines the page function that content calls when it changes size; it only forwards to
        // the bridge. It is appended even when the body had no video.
        dom.body().append("<script>function resizeNativeControl(e){" + JS_NAME + ".resize();}</script>");
    }

    /** Replaces the body's &lt;appaudio&gt; nodes with web audio players. */
    public void parseHTMLAudioNode(Document dom) {
        JSONArray audios = mediaArray(article, "audio_arr");
        Elements nodes = dom.getElementsByTag("appaudio");
        for (int i = 0; i < nodes.size(); i++) {
            Element node = nodes.get(i);
            // Audio is paired by index in the same way. An audio node without an address is
            // removed with nothing in its place.
            String url = firstLine(audios.optJSONObject(i), node);
            if (!TextUtils.isEmpty(url)) {
                Element tag = new Element("audio");
                tag.attr("controls", "controls");
                tag.attr("style", "width:100%;");
                tag.attr("src", url);
                node.after(tag);
            }
            node.remove();
        }
    }

    /** Measures the player's place in the page and puts the native player over it. */
    public void resizeNativeControl() {
        if (playerMedia == null || floatPlayerContainer == null) return;
        // The script returns the div's place in the whole document, in CSS pixels, as
        // "left,top,width,height". It returns an empty string while the div is missing.
        String js = "(function(){var e=document.getElementById('" + PLAYER_NODE_ID + "');if(!e)return '';"
                + "var r=e.getBoundingClientRect();"
                + "return [r.left+window.scrollX,r.top+window.scrollY,r.width,r.height].join(',');})()";
        // evaluateJavascript must run on the UI thread. Its result reaches placePlayer as a
        // JSON-encoded string.
        webView.post(() -> webView.evaluateJavascript(js, this::placePlayer));
    }

    private void placePlayer(String value) {
        if (value == null || floatPlayerContainer == null) return;
        // Quotes are stripped from the JSON string. A missing div gives "\"\"", which becomes a
        // single empty part and fails the length check.
        String[] parts = value.replace("\"", "").split(",");
        if (parts.length != 4) return;
        float scale = webView.getScale();
        int[] web = new int[2];
        int[] container = new int[2];
        webView.getLocationOnScreen(web);
        floatPlayerContainer.getLocationOnScreen(container);
        int x = web[0] - container[0] + Math.round(Float.parseFloat(parts[0]) * scale);
        // CSS pixels are multiplied by the web view's scale, then the offset between the web view
        // and the container is added. Example: web view at screen y 300, container at y 100 with
        // scroll 0, div top 500 and scale 2 give y = 300 - 100 + 0 + 1000 = 1200.
        int y = web[1] - container[1] + floatPlayerContainer.getScrollY() + Math.round(Float.parseFloat(parts[1]) * scale);
        int width = Math.round(Float.parseFloat(parts[2]) * scale);
        int height = Math.round(Float.parseFloat(parts[3]) * scale);
        // The player is created on the first successful measure, with its lines and poster, even
        // if full screen then stops it from being placed.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer(activity);
            videoPlayer.addMediaObjs(playerMedia);
            if (!TextUtils.isEmpty(playerPoster)) videoPlayer.setPoster(playerPoster);
        }
        // While in full screen, the player's layout is left untouched. A measure after leaving
        // full screen places it again.
        if (isFullScreen()) return;
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, x, y);
        if (videoPlayer.getParent() == null) {
            floatPlayerContainer.addView(videoPlayer, params);
        } else {
            videoPlayer.setLayoutParams(params);
        }
        floatPlayerContainer.setVisibility(View.VISIBLE);
        playerTop = y;
    }

    public boolean videoViewPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    public boolean isFullScreen() {
        return videoPlayer != null && videoPlayer.isFullScreen();
    }

    public void toggleFullScreen() {
        if (videoPlayer != null) videoPlayer.toggleFullScreen();
    }

    public void setIsHandModePause(boolean handModePause) {
        this.handModePause = handModePause;
    }

    public boolean isHandModePause() {
        return handModePause;
    }

    public void onPause() {
        if (videoViewPlaying()) {
            videoPlayer.pause();
            pausedByPage = true;
        }
    }

    public void onResume() {
        if (videoPlayer != null && pausedByPage) {
            videoPlayer.resume();
        }
        // Cleared either way, so a stale flag cannot restart the video after a later pause by the
        // user.
        pausedByPage = false;
    }

    public void destory() {
        webView.removeJavascriptInterface(JS_NAME);
        if (videoPlayer != null) {
            videoPlayer.release();
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
            // playerMedia is kept, so a later placePlayer would build a new player.
            videoPlayer = null;
        }
        playerTop = 0;
    }

    private static JSONArray mediaArray(ArticleItem item, String key) {
        JSONArray array = item != null && item.orginDataObject != null ? item.orginDataObject.optJSONArray(key) : null;
        return array != null ? array : new JSONArray();
    }

    /** The node's play address: the first line of its entry, else the entry's url, else the node's src. */
    private static String firstLine(JSONObject media, Element node) {
        if (media != null) {
            JSONArray lines = VideoAddressGet.getAddress(media);
            if (lines != null && lines.length() > 0 && lines.optJSONObject(0) != null) {
                return lines.optJSONObject(0).optString("url");
            }
            if (!TextUtils.isEmpty(media.optString("url"))) return media.optString("url");
        }
        return node.attr("src");
    }

    private VideoPlayObj playObj(JSONObject video, String url) {
        VideoPlayObj obj = new VideoPlayObj();
        obj.setTitle(video != null ? video.optString("title", article.getTitle()) : article.getTitle());
        JSONArray lines = video != null ? VideoAddressGet.getAddress(video) : null;
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (line == null) continue;
            VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
            item.setAddress(line.optString("url"));
            item.setQuality(line.optString("title"));
            obj.getMediaItem().add(item);
        }
        // When there are no usable lines, the player gets one line with the address firstLine
        // found, such as an entry's plain "url" or the node's src.
        if (obj.getMediaItem().isEmpty()) {
            VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
            item.setAddress(url);
            obj.getMediaItem().add(item);
        }
        return obj;
    }
}
