package com.fenralia.app.newsmodule.activity;

/**
 * The shop page of a youzan_sdk:// link (NewsItemClickUtils.jump2YouZan): the link without its
 * scheme (extra "url") under its title. The shop SDK is not carried, so the page is a plain web
 * page like an event page.
 */
public class YouZanWebActivity extends ActivityDetailPage {
}
