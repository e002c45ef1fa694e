package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;

//直播回看
/**
 * Look-back block under a live: the past broadcasts of the live (its vid) that the component lists,
 * shown as the related rows are (widgets 1007 and 1013). A row opens its article.
 */
public class ComponentLiveLookBackView extends ComponentRelatedNewsView {

    public ComponentLiveLookBackView(Context context, int widget) {
        super(context);
    }
}
