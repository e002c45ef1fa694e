package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.Component26Holder;
import com.fenralia.app.newsmodule.adaptor.component.Component44Holder;
import com.fenralia.app.newsmodule.adaptor.component.Component45Holder;
import com.fenralia.app.newsmodule.adaptor.component.Component46Holder;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ListView adaptor of a news list: one row per article, each inflated from the layout that
 * getLayoutResID(item) names (a view type per layout) and bound by setNewsTypeViewHolderData.
 * Component entries (type 10086 and the 9999xx component types) carry their ComponentItem in
 * the article's extendField and are drawn as a titled block of the component's articles.
 */
public abstract class BaseNewsListStyleItemAdaptor extends NewsListItemBaseAdaptor<ArticleItem> {
    /** Component layouts a list may hold besides the article layouts. */
    private static final int COMPONENT_TYPE_COUNT = 30;

    /** the list is an essence ("精华") list */
    public boolean isEssenceList;
    /** the list sits under an article as its recommendations */
    public boolean isNewsDetailRecommend;
    public boolean showComment = true;
    /** the row's image is on the start side (server config content_list "1") */
    public boolean isLeftImgMode;

    private final Map<Integer, Integer> layoutViewTypes = new LinkedHashMap<>();

    public BaseNewsListStyleItemAdaptor() {
        super(null);
    }

    public BaseNewsListStyleItemAdaptor(Context context) {
        super(context);
        setNewsListStyle();
    }

    public BaseNewsListStyleItemAdaptor(Context context, CatalogItem catalogItem) {
        super(context);
        this.catalogItem = catalogItem;
        setNewsListStyle();
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public ArticleItem getItem(int position) {
        return mContentListData.get(position);
    }

    /** Reads the list style of the server config (image side). */
    public void setNewsListStyle() {
        if (mContext == null) {
            return;
        }
        isLeftImgMode = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list());
    }

    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    public int getLayoutResID(ArticleItem item) {
        if (item.getType() == 10086 || componentOf(item) != null && item.getType() >= 99990) {
            return R.layout.h1_component_row;
        }
        if (item.getType() == 1001011) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        }
        return getLayoutResID();
    }

    @Override
    public int getViewTypeCount() {
        return 1 + getCommponentCount();
    }

    /** One view type per layout, so ListView hands a recycled row only to an item of the same layout. */
    @Override
    public int getItemViewType(int position) {
        int layout = getLayoutResID(getItem(position));
        Integer type = layoutViewTypes.get(layout);
        if (type == null) {
            type = Math.min(layoutViewTypes.size(), getViewTypeCount() - 1);
            layoutViewTypes.put(layout, type);
        }
        return type;
    }

    public int getCommponentCount() {
        return COMPONENT_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView);
    }

    public View getView(int position, View convertView) {
        ArticleItem item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(item), null);
        }
        if (item.getType() == 10086 || componentOf(item) != null && item.getType() >= 99990) {
            setComponentViewItemData(convertView, item);
        } else {
            setNewsTypeViewHolderData((ViewGroup) convertView, item, position);
        }
        return convertView;
    }

    /** Binds an article row with the plain image-and-text holder. */
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        NewsListViewBaseStyleHolder holder = item.getTag() instanceof NewsListViewBaseStyleHolder
                ? (NewsListViewBaseStyleHolder) item.getTag() : null;
        if (holder == null) {
            holder = new NewsListViewBaseStyleHolder(item);
            item.setTag(holder);
        }
        setBaseNewsItemData(item, holder, articleItem);
    }

    /** Title, image, source, date and hit count of the row; the comment count where comments are shown. */
    public void setBaseNewsItemData(ViewGroup item, NewsListViewBaseStyleHolder holder, ArticleItem articleItem) {
        setBaseNewsItemData(item, holder, articleItem, showComment);
    }

    public void setBaseNewsItemData(ViewGroup item, NewsListViewBaseStyleHolder holder, ArticleItem articleItem, boolean showComment) {
        holder.setBaseNewsItemData(item, articleItem, true, isLeftImgMode);
        if (holder.newsCommentLabel != null) {
            String comments = holder.serializeCommentNum(articleItem.getCommentCount(), articleItem);
            if (showComment && !TextUtils.isEmpty(comments)) {
                holder.newsCommentLabel.setText(comments);
                holder.newsCommentLabel.setVisibility(View.VISIBLE);
            } else {
                holder.newsCommentLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops entries the list already holds (same type and id) and the tip-offs that the user
     * blocked, by item or by author.
     */
    public void checkRepeat() {
        if (mContentListData == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        Iterator<ArticleItem> iterator = mContentListData.iterator();
        while (iterator.hasNext()) {
            ArticleItem item = iterator.next();
            if (item.getType() < 10086 && !seen.add(item.getType() + "_" + item.getId())) {
                iterator.remove();
                continue;
            }
            if (item.getType() == 19 && mContext != null && BaoLiaoBlockListUtils.isBlocked(mContext, item.buildBaoLiaoItem())) {
                iterator.remove();
            }
        }
    }

    // ---- components ----

    protected ComponentItem componentOf(ArticleItem item) {
        return item != null && item.extendField instanceof ComponentItem ? (ComponentItem) item.extendField : null;
    }

    /**
     * A component entry: its title, then the titles of its articles (the component's element
     * holds them as a JSON array).
     */
    public void setComponentViewItemData(View v, ArticleItem item) {
        ComponentItem componentItem = componentOf(item);
        TextView title = v.findViewById(R.id.componentTitle);
        LinearLayout items = v.findViewById(R.id.componentItems);
        if (title == null || items == null) {
            return;
        }
        items.removeAllViews();
        if (componentItem == null) {
            title.setText(item.getTitle());
            title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            return;
        }
        String name = !TextUtils.isEmpty(componentItem.getTitle()) ? componentItem.getTitle() : componentItem.name;
        title.setText(name);
        title.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        List<ArticleItem> articles = new ArrayList<>();
        if (!TextUtils.isEmpty(componentItem.element)) {
            try {
                articles = JSON.parseArray(componentItem.element, ArticleItem.class);
            } catch (Exception e) {
                articles = new ArrayList<>();
            }
        }
        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        for (ArticleItem article : articles) {
            TextView row = (TextView) inflater.inflate(R.layout.h1_component_row_item, items, false);
            row.setText(article.getTitle());
            items.addView(row);
        }
    }

    private void bindComponent(View v, int position) {
        setComponentViewItemData(v, getItem(position));
    }

    public void showScrollbroadcastStyleComponent(View v, int position) {
        bindComponent(v, position);
    }

    public void showScrollbroadcastComponent(View v, int position) {
        bindComponent(v, position);
    }

    public void showSubscribe16Data(View v, int position) {
        bindComponent(v, position);
    }

    public void showSubscribe17Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPTypeGongge(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPTypeGroupImgPlace(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPTypeEqualBanner(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType19Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType20Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType21Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType22Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType23Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType24Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType25Data(View v, int position) {
        bindComponent(v, position);
    }

    /** The banner (component26 layout): its holder shows the items and, in a catalog with regions, the region chooser. */
    public void setCPType26Data(View v, int position) {
        ComponentItem componentItem = componentOf(getItem(position));
        if (componentItem != null) {
            Component26Holder holder = new Component26Holder(v);
            holder.catalogItem = catalogItem;
            holder.bindViewHolder(componentItem);
        }
    }

    public void setCPType27Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType28Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType29Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType30Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType31Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType32Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType34Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType35Data(View v, int position) {
        bindComponent(v, position);
    }

    public void setCPType36Data(View v, int position) {
        bindComponent(v, position);
    }

    /** The article list component (component44 layout), bound by its holder. */
    public void setCPType44Data(View v, int position) {
        ComponentItem componentItem = componentOf(getItem(position));
        if (componentItem != null) {
            new Component44Holder(v).bindViewHolder(componentItem);
        }
    }

    /** The live ticker (component45 layout): its holder shows the entries and opens the one tapped. */
    public void setCPType45Data(View v, int position) {
        ComponentItem componentItem = componentOf(getItem(position));
        if (componentItem != null) {
            new Component45Holder(v).bindViewHolder(componentItem);
        }
    }

    /** The four-in-one entries (component46 layout: paper, hot news, hot comments ...), bound by its holder. */
    public void setCPType46Data(View v, int position) {
        ComponentItem componentItem = componentOf(getItem(position));
        if (componentItem != null) {
            new Component46Holder(v).bindViewHolder(componentItem);
        }
    }
}
