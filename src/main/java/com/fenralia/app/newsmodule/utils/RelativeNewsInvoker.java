package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.utils.BaseDataInvoker;

/**
 * The loader of a video's related articles, held by the video detail pane; destory() drops its
 * answers when the pane closes.
 */
public class RelativeNewsInvoker extends BaseDataInvoker {
}
