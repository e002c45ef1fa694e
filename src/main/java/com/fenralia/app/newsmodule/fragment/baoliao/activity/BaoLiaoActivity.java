package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenralia.app.newsmodule.activity.NavigateActivity;

/**
 * A reports (爆料) catalog opened as its own screen: the catalog's list of reports under the entry's
 * title, shown like any list navigation (the list page of type 42).
 */
public class BaoLiaoActivity extends NavigateActivity {

    public static void startActivity(Context context, String title, String catid) {
        Uri data = new Uri.Builder()
                .appendQueryParameter("id", catid)
                .appendQueryParameter("showSecond", "false")
                .appendQueryParameter("title", title)
                .appendQueryParameter("navname", title)
                .appendQueryParameter("type", "42")
                .build();
        context.startActivity(new Intent(context, BaoLiaoActivity.class).setData(data));
    }
}
