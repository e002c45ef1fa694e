package com.lanmelor.activity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The user's follows (menu entry "my subscriptions"): the public-number hub opened on its
 * "我关注的" tab, titled by the extra "title".
 */
public class MySubscribeActivity extends SubscribeMoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setCurrentPage(1);
    }
}
