package com.lanmelor.model.listitem;

import com.fenralia.app.model.news.ArticleItem;

/**
 * One entry of a self-media feed: the article it shows (getArticleItem) and its kind. A business
 * entry (bussnissType > 0) or a dynamic (dynamicType > 0) picks its own row style; the others use
 * itemType.
 */
public class LanmeLorListItem {
    private ArticleItem getArticleItem;
    private String logo;
    private String publishDate_format;
    private int bussnissType;
    private int dynamicType;
    private int itemType;

    public ArticleItem getGetArticleItem() {
        return getArticleItem;
    }

    public void setGetArticleItem(ArticleItem getArticleItem) {
        this.getArticleItem = getArticleItem;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPublishDate_format() {
        return publishDate_format;
    }

    public void setPublishDate_format(String publishDate_format) {
        this.publishDate_format = publishDate_format;
    }

    public int getBussnissType() {
        return bussnissType;
    }

    public void setBussnissType(int bussnissType) {
        this.bussnissType = bussnissType;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
