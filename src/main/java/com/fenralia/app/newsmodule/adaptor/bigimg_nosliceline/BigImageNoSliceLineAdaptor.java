/*
 * Binds the rows of a big-image list. Each row's holder is made once with the play listener given
 * at construction and kept in the row's tag. Binding fills the holder from the article, then gives
 * only the last position a bottom gap.
 */
package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The big-image list without slice lines (catalog style 51): rows sit edge to edge, the last one
 * keeps a bottom gap.
 */
public class BigImageNoSliceLineAdaptor extends BaseNewsListStyleItemAdaptor {
    final PlayClickListener playClickListener;

    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        // A tag that is null or of another type leads to a new holder replacing it, instead of a
        // failing cast.
        BigImageNoSliceLineHolder holder = item.getTag() instanceof BigImageNoSliceLineHolder
                ? (BigImageNoSliceLineHolder) item.getTag() : null;
        if (holder == null) {
            holder = new BigImageNoSliceLineHolder(item, playClickListener);
            item.setTag(holder);
        }
        // With getCount() of 5, only position 4 counts as last.
        setViewHolderData(holder, articleItem, position == getCount() - 1, catalogItem);
    }

    public void setViewHolderData(BigImageNoSliceLineHolder holder, ArticleItem item, boolean isLastItem, CatalogItem catalogItem) {
        holder.setItemViewData(item);
        // Other rows get a gap of 0, so a reused row that was once last loses its gap; left, top
        // and right padding are always set to 0 as well.
        int gap = isLastItem ? holder.itemView.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) : 0;
        holder.itemView.setPadding(0, 0, 0, gap);
    }
}
