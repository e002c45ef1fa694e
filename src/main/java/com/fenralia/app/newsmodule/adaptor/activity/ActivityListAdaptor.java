package com.fenralia.app.newsmodule.adaptor.activity;

import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;

/**
 * The activity list (catalog type 7): every activity as a big-image row with its title, source
 * and date.
 */
public class ActivityListAdaptor extends BaseNewsListStyleItemAdaptor {

    public ActivityListAdaptor() {
    }

    /** Takes the list style of the server config for the current catalog. */
    public void setupStyle() {
        setNewsListStyle();
    }

    /** Activities have a single row type. */
    public int getItemViewType(ArticleItem item) {
        return 0;
    }

    public int getLayoutResID(int viewType) {
        return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
    }

    public void setViewData(ArticleItem item, View v, int position) {
        ImageTextNewsViewHolder.BigImageStyleHolder holder = v.getTag() instanceof ImageTextNewsViewHolder.BigImageStyleHolder
                ? (ImageTextNewsViewHolder.BigImageStyleHolder) v.getTag() : null;
        if (holder == null) {
            holder = new ImageTextNewsViewHolder.BigImageStyleHolder(v);
            v.setTag(holder);
        }
        holder.setBaseNewsItemData(item, false, isLeftImgMode);
    }
}
