/*
 * Requests either the articles of a topic or the related articles of an article through
 * DataInvokeUtil. Both calls parse into a new TopicDetailDataReciver and report to the one
 * callback given at construction. A caller that uses both therefore receives both kinds of reply
 * through the same methods.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * The articles that go with an article: those of a topic, or the related ones of an article.
 */
public class TopicListDataInvoker extends BaseDataInvoker {

    public TopicListDataInvoker(DataInvokeCallBack<TopicDetailDataReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getTopicDetailById(String topicId, int page, int perPage) {
        DataInvokeUtil.getTopicDetailById(topicId, page, perPage, dataReciver, new TopicDetailDataReciver());
    }

    @SuppressWarnings("unchecked")
    public void getArticleById(String articleId, String userid, String parentId, int page, int perPage) {
        // page and perPage are passed on unchanged, so paging is left to the caller.
        DataInvokeUtil.getArticleById(articleId, userid, parentId, page, perPage, dataReciver, new TopicDetailDataReciver());
    }
}
