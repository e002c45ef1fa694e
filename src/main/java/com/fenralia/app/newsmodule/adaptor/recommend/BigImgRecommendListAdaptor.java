/*
 * Shows a recommend list in which every article uses the big-image layout, whatever its type. Each
 * row view keeps its holder in its tag. The first bind builds a RecommentBigImgDefaultStyleHolder
 * with the adaptor's play listener, and later binds reuse it and only rebind the article.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.content.Context;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The big-image recommend list (catalog type 19): every article as a big-image row.
 */
public class BigImgRecommendListAdaptor extends BaseNewsListStyleItemAdaptor {
    /**
     * Passed to every holder this adaptor builds; when it is null, tapping the play mark does
     * nothing.
     */
    final PlayClickListener playClickListener;

    public BigImgRecommendListAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        // A tag of any other type counts as no holder and is replaced, so a view carrying a
        // different holder gets a new one instead of a failed cast.
        RecommentBigImgDefaultStyleHolder holder = item.getTag() instanceof RecommentBigImgDefaultStyleHolder
                ? (RecommentBigImgDefaultStyleHolder) item.getTag() : null;
        if (holder == null) {
            holder = new RecommentBigImgDefaultStyleHolder(item, playClickListener);
            item.setTag(holder);
        }
        holder.setItemViewData(articleItem);
    }
}
