package com.lanmelor.model.listitem;

import com.fenralia.app.model.news.ArticleItem;

/**
<<<<<<< HEAD
 * One entry of a self-media feed: the article it shows (getArticleItem) and its kind. A business
 * entry (bussnissType > 0) or a dynamic (dynamicType > 0) picks its own row style; the others use
 * itemType.
 */
public class LanmeLorListItem {
    private ArticleItem getArticleItem;
    private String logo;
    private String publishDate_format;
=======
 * One entry of a followed self-media number's feed: the article it points to and how the row
 * shows it (bussnissType / dynamicType, else itemType).
 */
public class LanmeLorListItem {
    private ArticleItem getArticleItem;
    private String publishDate_format;
    private String logo;
>>>>>>> c82fb85 (Private chat screen: ChatInfoActivity into the build with the IM UI kit / IM SDK stand-ins and its manifest entry; short-video pager rows (TiktokAdapter, TikTokUtils, UrlCallBack, TikTokView, BlurTransformation); LanmeLorListItem, AttentionAdapter into the build; chat test)
    private int bussnissType;
    private int dynamicType;
    private int itemType;

    public ArticleItem getGetArticleItem() {
        return getArticleItem;
    }

<<<<<<< HEAD
    public void setGetArticleItem(ArticleItem getArticleItem) {
        this.getArticleItem = getArticleItem;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
=======
    public void setGetArticleItem(ArticleItem articleItem) {
        this.getArticleItem = articleItem;
>>>>>>> c82fb85 (Private chat screen: ChatInfoActivity into the build with the IM UI kit / IM SDK stand-ins and its manifest entry; short-video pager rows (TiktokAdapter, TikTokUtils, UrlCallBack, TikTokView, BlurTransformation); LanmeLorListItem, AttentionAdapter into the build; chat test)
    }

    public String getPublishDate_format() {
        return publishDate_format;
    }

    public void setPublishDate_format(String publishDate_format) {
        this.publishDate_format = publishDate_format;
    }

<<<<<<< HEAD
=======
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

>>>>>>> c82fb85 (Private chat screen: ChatInfoActivity into the build with the IM UI kit / IM SDK stand-ins and its manifest entry; short-video pager rows (TiktokAdapter, TikTokUtils, UrlCallBack, TikTokView, BlurTransformation); LanmeLorListItem, AttentionAdapter into the build; chat test)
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
