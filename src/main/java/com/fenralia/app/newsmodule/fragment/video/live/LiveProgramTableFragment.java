package com.fenralia.app.newsmodule.fragment.video.live;

import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;

/**
 * The programme guide of a live article (argument "data": the article, whose vid is the channel;
 * an article with a goods id is paid). It works as the component guide does.
 */
public class LiveProgramTableFragment extends ComponentLiveListFragment {

    public interface GetProgramData extends ComponentLiveListFragment.GetProgramData {
    }

    private ArticleItem getArticle() {
        return getArguments() != null ? (ArticleItem) getArguments().getParcelable("data") : null;
    }

    @Override
    protected String getVid() {
        ArticleItem article = getArticle();
        return article != null ? article.getVid() : null;
    }

    @Override
    protected boolean needPay() {
        ArticleItem article = getArticle();
        return article != null && !TextUtils.isEmpty(article.getGoodsID());
    }
}
