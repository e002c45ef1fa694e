package com.fenralia.app.model.eventbus.control;

import android.content.Context;

import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.AdDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a video article for the video detail screens and posts the replies on the EventBus: first
 * the start ads of the catalog are asked for, then the article, posted as a VideoDetailEvent
 * (ResultDetail) with those start ads; then the pause ads and the end ads, posted as VideoAdEvents.
 * Every reply carries the mark the screen passed, so the screen can drop replies for an article it
 * has left. dispose() stops all replies.
 */
public class VideoDetailControl {
    private final List<AdDataInvoker> adInvokers = new ArrayList<>();
    private final List<BaseDataReciverHandler<ArticleItemReciver>> detailHandlers = new ArrayList<>();
    private boolean disposed;

    public void getVideoDetail(final String id, final String pid, final String uid, final Object mark) {
        // Start ads first; the article is loaded whether they arrive or not.
        getVideoAd(pid, 1, new AdReply() {
            @Override
            void done(List<AppVideoAdItem> ads) {
                getDetail(id, pid, uid, mark, ads);
            }
        });
    }

    private void getDetail(String id, final String pid, String uid, final Object mark, final List<AppVideoAdItem> startAds) {
        if (disposed) return;
        BaseDataReciverHandler<ArticleItemReciver> handler = new BaseDataReciverHandler<>(new DataInvokeCallBack<ArticleItemReciver>() {
            @Override
            public void success(ArticleItemReciver reciver) {
                post(reciver);
            }

            @Override
            public void fault(Object error) {
                // A failed request is posted as a reply with state false, which the screens show
                // as their error view.
                ArticleItemReciver reciver = new ArticleItemReciver();
                reciver.state = false;
                reciver.message = error != null ? error.toString() : null;
                post(reciver);
            }

            private void post(ArticleItemReciver reciver) {
                if (disposed) return;
                reciver.otherData = mark;
                EventBus.getDefault().post(new VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver>(
                        VideoDetailEvent.ResultDetail, reciver, startAds));
                getVideoAd(pid, 2, new AdReply() {
                    @Override
                    void done(List<AppVideoAdItem> ads) {
                        EventBus.getDefault().post(new VideoAdEvent<>(VideoAdEvent.PauseAd, ads, mark));
                    }
                });
                getVideoAd(pid, 3, new AdReply() {
                    @Override
                    void done(List<AppVideoAdItem> ads) {
                        EventBus.getDefault().post(new VideoAdEvent<>(VideoAdEvent.EndAd, ads, mark));
                    }
                });
            }
        });
        detailHandlers.add(handler);
        DataInvokeUtil.getArticleDetail(id, uid, pid, handler, new ArticleItemReciver());
    }

    /** Asks for the ads of one kind (1 start, 2 pause, 3 end); a failure gives an empty list. */
    private void getVideoAd(String catalogId, int type, final AdReply reply) {
        if (disposed) return;
        Context context = AppfacUserSDK.application;
        AdDataInvoker invoker = new AdDataInvoker(new DataInvokeCallBack<AdDataInvoker.AdDataReciver>() {
            @Override
            public void success(AdDataInvoker.AdDataReciver reciver) {
                List<AppVideoAdItem> ads = new ArrayList<>();
                if (reciver.adList != null) {
                    for (AdItem item : reciver.adList) {
                        ads.add(AppVideoAdItem.from(item));
                    }
                }
                if (!disposed) reply.done(ads);
            }

            @Override
            public void fault(Object error) {
                if (!disposed) reply.done(new ArrayList<AppVideoAdItem>());
            }
        });
        adInvokers.add(invoker);
        invoker.getVideoAd(catalogId == null ? "" : catalogId, AppFactoryGlobalConfig.getAppServerConfigInfo(context).getAd_host(),
                context.getString(R.string.tenantid), type);
    }

    public void dispose() {
        disposed = true;
        for (AdDataInvoker invoker : adInvokers) {
            invoker.destory();
        }
        adInvokers.clear();
        for (BaseDataReciverHandler<ArticleItemReciver> handler : detailHandlers) {
            handler.clear();
        }
        detailHandlers.clear();
    }

    private abstract static class AdReply {
        abstract void done(List<AppVideoAdItem> ads);
    }
}
