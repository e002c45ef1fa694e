package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Links inside a web page that point at an article of the app's own content server
 * ("<server>h5/article/<id>", optional "type" parameter, text article by default) open that
 * article in its native page instead of loading it as a web page.
 */
public class WebViewLinkCMSNewsHandle {

    private static final String ARTICLE_PATH = "h5/article/";

    /** True when url was an article link of the content server and its page was opened. */
    public static boolean handleCMSNews(String url, Context context, ArticleItem article, CatalogItem catalogItem) {
        if (TextUtils.isEmpty(url) || context == null) return false;
        String prefix = DataInvokeUtil.getServerUrl(context) + ARTICLE_PATH;
        if (!url.startsWith(prefix)) return false;
        Uri uri = Uri.parse(url);
        String id = uri.getLastPathSegment();
        long articleId;
        int type;
        try {
            articleId = Long.parseLong(id);
            String t = uri.getQueryParameter("type");
            type = TextUtils.isEmpty(t) ? 1 : Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return false;
        }
        ArticleItem item = new ArticleItem();
        item.setId(articleId);
        item.setType(type);
        item.setUrl(url);
        NewsItemClickUtils.OpenItemNewsHandle(context, type, item, catalogItem);
        return true;
    }
}
