/*
 * Binds a list of ArticleItem entries to horizontal broadcast items. For each row, convert loads
 * the item's logo URL into the background ImageView through GlideUtils, with the app-wide default
 * drawable as the fallback image.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

/**
 * 电台 电视
 */
public class BroadcastAdapter extends BaseQuickAdapter<ArticleItem, BaseViewHolder> {

    public BroadcastAdapter(List<ArticleItem> data) {
        // Every row inflates the same layout, and the given list becomes the adapter's data.
        super(R.layout.item_broadcast_top_horizontal, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleItem item) {
        ImageView ivBG = holder.getView(R.id.item_broadcast_iv_bg);
        GlideUtils.loadUrl(item.getLogo(), ivBG, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }
}
