package com.fenralia.app.newsmodule.activity;

/**
 * Photo article of the big-picture list style: opened with the same extras as the gallery and
 * shown as the same swipe gallery of pictures with counter and caption.
 */
public class PhotoNewsBigStyleDetailActivity extends GroupPhotoNewsDetailActivity {
}
