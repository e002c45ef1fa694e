package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;

import org.json.JSONArray;
import org.json.JSONObject;

/** Play address of a short video: the first Android format of the item's video field. */
public class TikTokUtils {

    /** video: {"ANDROID": [{"url": ..., "title": ...}, ...]} */
    public static void optVideoInfo(Context context, ArticleItem item, UrlCallBack callBack) {
        String url = null;
        try {
            if (item != null && !TextUtils.isEmpty(item.getVideo())) {
                JSONArray formats = new JSONObject(item.getVideo()).optJSONArray("ANDROID");
                if (formats != null && formats.length() > 0) {
                    url = formats.getJSONObject(0).optString("url", null);
                }
            }
        } catch (Exception ignored) {
        }
        callBack.urlCallBack(url);
        if (!TextUtils.isEmpty(url)) {
            callBack.onFinalUrl(url);
        }
    }
}
