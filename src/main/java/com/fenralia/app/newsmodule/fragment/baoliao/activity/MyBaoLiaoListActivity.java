package com.fenralia.app.newsmodule.fragment.baoliao.activity;

/**
 * The user's own reports (extra "title"): the same screen as MySmallVideoListActivity, which lists
 * them in its published and unpublished tabs.
 */
public class MyBaoLiaoListActivity extends MySmallVideoListActivity {
}
