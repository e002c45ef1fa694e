package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ReadDataReciver;

/** Counts one read of an article on the server (the page shows its count from elsewhere). */
public class ReadsInterfaceUtils {

    public static void addReads(Context context, ArticleItem articleItem) {
        if (articleItem == null) return;
        new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
            }

            @Override
            public void fault(Object error) {
            }
        }).readStatistics(String.valueOf(articleItem.getId()), articleItem.getType());
    }
}
