package com.fenralia.app.newsmodule.model;

/**
 * Reader of the hot-search reply. It has the shape of a search reply (see
 * {@link SearchMsgReciver}), and the search handler that receives it takes it as one.
 */
public class HotSearchMsgReciver extends SearchMsgReciver {
}
