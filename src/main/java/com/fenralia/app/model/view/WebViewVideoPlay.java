package com.fenralia.app.model.view;

/**
 * LiveEventBus message (key "WebViewVideoPlay") sent when a video inside an article's web body
 * starts playing, so that a page's own player pauses.
 */
public class WebViewVideoPlay {
}
