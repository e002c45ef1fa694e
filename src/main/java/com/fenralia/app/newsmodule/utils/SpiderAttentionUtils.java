/*
 * Collects the distinct authors of a list of article items and fetches the first page of accounts
 * the user follows. For each author, it posts a SpiderAttention on LiveEventBus under
 * "SPIDER_USER_ATTENTION" plus the id. Nothing is requested when no item has an author, and
 * nothing is posted when the request fails.
 */
package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.user.model.UserInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Follow state of the authors (spiders) of list entries: the user's followed authors are fetched
 * once and each author's state is posted on "SPIDER_USER_ATTENTION" + id, where the lists observe
 * it.
 */
public class SpiderAttentionUtils {
    /** followed authors fetched in one page */
    private static final int FOLLOWS_PAGE_SIZE = 200;

    public static void handleAttentionList(UserInfo userInfo, List<ArticleItem> items) {
        // A set, so an author who appears in several items is checked and posted only once.
        final Set<String> authors = new HashSet<>();
        for (ArticleItem item : items) {
            if (!TextUtils.isEmpty(item.getSpiderId()) && item.getSpider_user() != null) {
                authors.add(item.getSpiderId());
            }
        }
        if (authors.isEmpty()) {
            return;
        }
        // Only page 1, with up to FOLLOWS_PAGE_SIZE entries, is read. A followed account beyond
        // the first 200 is therefore posted as not followed.
        new LanmeLorDetailController().getMyAttentionPublicNumberList(userInfo.getToken(), 1, FOLLOWS_PAGE_SIZE,
                new IGetSpecialNumberTypeCallback<PublicNumberList>() {
                    @Override
                    public void onRefreshSuccess(PublicNumberList data, Object tag) {
                        Set<String> followed = new HashSet<>();
                        if (data != null && data.getData() != null && data.getData().getMeta() != null) {
                            for (PublicNumber number : data.getData().getMeta()) {
                                // Ids are compared as strings, so an author id "42" matches a
                                // followed account whose user id is 42.
                                followed.add(String.valueOf(number.getUserId()));
                            }
                        }
                        // When the reply, its data or its meta is null, the followed set stays
                        // empty and every author is posted with attention 0.
                        for (String id : authors) {
                            LiveEventBus.get("SPIDER_USER_ATTENTION" + id, SpiderAttention.class)
                                    .post(new SpiderAttention(id, followed.contains(id) ? 1 : 0));
                        }
                    }

                    // Failures and load-more replies post nothing, so observers keep whatever
                    // state they already had.
                    @Override
                    public void onRefreshFailed(Object tag) {
                    }

                    @Override
                    public void onLoadMoreSuccess(PublicNumberList data, Object tag) {
                    }

                    @Override
                    public void onLoadMoreFailed(Object tag) {
                    }
                });
    }
}
