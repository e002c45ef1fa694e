package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Loads the comments (with their replies) of an article page by page.
 */
public class CommentListDataInvoker extends BaseDataInvoker {
    public CommentListDataInvoker(DataInvokeCallBack<CommentListDataReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /** userid marks the comments that user has liked. */
    @SuppressWarnings("unchecked")
    public void getCommentList(int type, String articleId, int page, String userid) {
        DataInvokeUtil.getCommentList(type, articleId, page, userid, dataReciver, new CommentListDataReciver());
    }

    /** The comments of a community post (no article type, no user marks). */
    public void getCommunityCommentList(String articleId, int page) {
        getCommentList(0, articleId, page, null);
    }
}
