package com.torvarex.project.shanshipin.utils.tiktok;

/**
 * Answer of TikTokUtils.optVideoInfo: urlCallBack gets the play address as found (null when the
 * item has none); onFinalUrl only a usable one. Callers override the one they need.
 */
public interface UrlCallBack {
    default void urlCallBack(String url) {
    }

    default void onFinalUrl(String url) {
    }
}
