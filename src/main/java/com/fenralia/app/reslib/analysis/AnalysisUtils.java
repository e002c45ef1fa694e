/*
 * Each public method picks an event name and a count and hands them to send. send builds one
 * ordered map of the article id, content kind, count, platform and user, then reports it to the
 * collector.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.user.model.UserInfo;
import com.torvarex.collect.AcquisitionManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** Counts reads, likes, comments and shares of articles with the data collector (event "analysis"). */
public class AnalysisUtils {
    public static void readsAnalysis(Context context, ArticleItem item, long count) {
        // A read reports the count it is given, while the other events always report 1.
        send(context, "read", item, String.valueOf(count), null);
    }

    public static void likeAnalysis(Context context, ArticleItem item) {
        send(context, "like", item, "1", null);
    }

    public static void commentAnalysis(Context context, ArticleItem item) {
        send(context, "comment", item, "1", null);
    }

    public static void shareAnalysis(Context context, String platform, ArticleItem item) {
        send(context, "share", item, "1", platform);
    }

    private static void send(Context context, String event, ArticleItem item, String count, String platform) {
        // A null article or context drops the event without reporting anything.
        if (item == null || context == null) {
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("event", event);
        fields.put("item_id", String.valueOf(item.getId()));
        // The article type becomes a kind name, and any type not listed reports "news".
        fields.put("from", String.valueOf(AnalysisModel.getNewsFromSystem(item.getType())));
        fields.put("count", count);
        // The platform is null for every event except share.
        fields.put("platform", platform);
        UserInfo user = UserInfo.getUserInfo(context);
        // A guest reports a null user id.
        fields.put("userid", user.isLogin() ? user.getUserid() : null);
        AcquisitionManager.getInstance().report("analysis", fields);
    }
}
