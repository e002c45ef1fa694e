/*
 * Sends a delete request for one comment through DataInvokeUtil. The parsed reply, a plain
 * BaseMessageReciver, goes to the callback given at construction.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Deletes a comment (or reply) of the user's own.
 */
public class UpvoteCommentDataInvoker extends BaseDataInvoker {

    public UpvoteCommentDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void deleteComment(String commentId, String userid) {
        // A new receiver is made for each call, so every reply is parsed into its own object.
        DataInvokeUtil.deleteComment(commentId, userid, dataReciver, new BaseMessageReciver());
    }
}
