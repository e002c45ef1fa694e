package com.fenralia.app.model.eventbus.control;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an article for the article pages and posts the replies on the EventBus: the article
 * (ArticleItemReciver), then its read count after this read is counted (ReadDataReciver). Each
 * reply carries the stamp the page passed in otherData, so a page drops replies meant for
 * another. dispose() stops all replies.
 */
public class NormalNewsDetailControl {
    private final List<BaseDataReciverHandler<?>> handlers = new ArrayList<>();
    private boolean disposed;

    public void getDetail(final long id, String catId, String uid, final Object stamp) {
        BaseDataReciverHandler<ArticleItemReciver> handler = new BaseDataReciverHandler<>(new DataInvokeCallBack<ArticleItemReciver>() {
            @Override
            public void success(ArticleItemReciver reciver) {
                if (disposed) return;
                reciver.otherData = stamp;
                EventBus.getDefault().post(reciver);
                if (reciver.state) {
                    countRead(id, reciver.articleItem != null ? reciver.articleItem.getType() : 1, stamp);
                }
            }

            @Override
            public void fault(Object error) {
                if (disposed) return;
                // A failed request is posted as a reply with state false, which the pages show
                // as their error view.
                ArticleItemReciver reciver = new ArticleItemReciver();
                reciver.state = false;
                reciver.message = error != null ? error.toString() : null;
                reciver.otherData = stamp;
                EventBus.getDefault().post(reciver);
            }
        });
        handlers.add(handler);
        DataInvokeUtil.getArticleDetail(String.valueOf(id), uid, catId, handler, new ArticleItemReciver());
    }

    private void countRead(long id, int type, final Object stamp) {
        BaseDataReciverHandler<ReadDataReciver> handler = new BaseDataReciverHandler<>(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
                if (disposed) return;
                reciver.otherData = stamp;
                EventBus.getDefault().post(reciver);
            }

            @Override
            public void fault(Object error) {
                if (disposed) return;
                ReadDataReciver reciver = new ReadDataReciver();
                reciver.state = false;
                reciver.otherData = stamp;
                EventBus.getDefault().post(reciver);
            }
        });
        handlers.add(handler);
        DataInvokeUtil.readStatistics(String.valueOf(id), type, 0, handler, new ReadDataReciver());
    }

    public void dispose() {
        disposed = true;
        for (BaseDataReciverHandler<?> handler : handlers) {
            handler.clear();
        }
        handlers.clear();
    }
}
