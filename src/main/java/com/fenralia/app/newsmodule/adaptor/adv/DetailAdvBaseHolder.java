package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

/**
 * An ad inside an article page, shown in the given container: the ad's picture and title; a tap
 * opens the ad (an ArticleItem of type 1001011) like any list entry.
 */
public class DetailAdvBaseHolder {

    private final ViewGroup container;

    public DetailAdvBaseHolder(View container) {
        this.container = (ViewGroup) container;
    }

    public void setAdData(final ArticleItem ad) {
        container.removeAllViews();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.detail_adv_item, container, false);
        ImageView image = view.findViewById(R.id.detailAdvImage);
        TextView title = view.findViewById(R.id.detailAdvTitle);
        GlideUtils.loadUrl(ad.getLogo(), image);
        title.setText(ad.getTitle());
        view.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(container.getContext(), ad.getType(), ad, null));
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }
}
