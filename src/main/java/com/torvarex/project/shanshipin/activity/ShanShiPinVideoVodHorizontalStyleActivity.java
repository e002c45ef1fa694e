package com.torvarex.project.shanshipin.activity;

import com.fenralia.app.newsmodule.activity.VideoVodDetailActivity;

/**
 * A landscape video (list type 5 when the server's video_style is 1): the on-demand video page
 * with the same extras ("type", "data", "catalog").
 */
public class ShanShiPinVideoVodHorizontalStyleActivity extends VideoVodDetailActivity {
}
