package com.torvarex.project.shanshipin.activity;

import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity;

/**
 * The micro-live page in the short-video style. It is the micro-live detail page itself; the
 * router closes it (like a micro-live page) when another micro-live item is opened from it.
 */
public class ShanShiPinMicroLiveActivity extends MicroLiveDetailActivity {
}
