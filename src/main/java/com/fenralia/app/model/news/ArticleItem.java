/*
 * Models one news entry and moves it between a JSON reply, the app and Android parcels. parse
 * binds the JSON text to the public fields with fastjson and keeps the raw text, plus an org.json
 * copy of it, beside them. writeToParcel and CREATOR reuse the same fastjson mapping, so a parcel
 * holds a single string and the raw copy is rebuilt on arrival. buildBaoLiaoItem turns the same
 * fields into the row model of the tip-off list. Most members are plain accessors for the server's
 * keys; the getters marked with JSONField are kept out of the JSON text.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.fenralia.app.model.interfaces.ICommentObj;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One news entry as the server lists it. Field names are the keys of its JSON object, which
 * {@link #parse(String)} reads; the raw object is kept in orginData / orginDataObject.
 * Passed between screens as a Parcelable whose Parcel form is its JSON text, so every field
 * travels except the transient ones (orginDataObject is rebuilt from orginData).
 */
public class ArticleItem implements Parcelable, ICommentObj {

    /**
     * The entry's id; getId hands it to comment code through ICommentObj, and buildBaoLiaoItem
     * copies it into the row.
     */
    public long id;
    public int type;
    public String title;
    public String url;
    public String logo;
    public String summary;
    public String content;
    public String catalogId;
    /**
     * Capitalised as it stands; getAuthor returns it, and buildBaoLiaoItem uses it as the row's
     * user name.
     */
    public String Author;
    public String icon;
    public Object tag;
    public boolean linkNews;
    public String htmlUrl;
    public long supportCount;
    public int isSupport;
    public long commentCount;
    public String commentCount_format;
    public long hitCount;
    public String hitCount_format;
    public String referName;
    public String appCustomParams;
    public String isComment;
    public String video;
    public String vid;
    public String prop4;
    public String image;
    /**
     * The raw date; the two formatted fields below differ only in the case of one letter and are
     * separate members with their own accessors. buildBaoLiaoItem uses publishdate_format when it
     * is set and falls back to this raw value otherwise.
     */
    public String publishdate;
    public String publishdate_format;
    public String publishDate_format;
    public String audio;
    public String audio_logo;
    public String audio_title;
    public List<String> audioUrlList;
    public String text_audio_url;
    public String video_logo;
    public int cid;
    public String parentId;
    public int fromComponent;
    public int isAdvertisement;
    public int isBarrage;
    public int showreadingcountflag;
    public int tagsflag;
    public String livetype;
    public List<String> keyword;
    public String listPic;
    public String goodsID;
    public String price;
    public String payType;
    public String cps_id;
    public String nxRecommend;
    public String trace_id;
    public String real_title;
    public String redirectUrl;
    public String wechatUrl;
    public String share_title;
    public String share_abstract;
    public String referSourceID;
    public String referTarget;
    public String sourceImage;
    public String spiderId;
    public String android_download;
    public String android_scheme;
    public String small_procedures_id;
    public String small_procedures_path;
    public String sdkFlag;
    public String sdkPara;
    public String zerenbianji;
    public int chatRoomOpen;
    public boolean isBigImageStyle;
    public boolean isShanShiPinVideoStyle;
    /**
     * Declared as Object, so it holds whatever value fastjson builds for that key.
     */
    public Object spider;
    public SpiderUser spider_user;
    public CustomColumns customColumns;
    public String customColumn;
    public Movie movie;
    public Disclaimer disclaimer;
    public CMSFieldStyle cmsCustomStyle;
    public ShowSwitch mShowSwitch;

    /** The raw JSON object this item was parsed from. */
    public String orginData;
    /**
     * Null when org.json rejects the text that fastjson accepted, and after unparcelling when
     * orginData is empty.
     */
    public transient JSONObject orginDataObject;
    /** Whatever a list attaches to the entry: a component, an ad list, a play history... */
    public transient Object extendField;

    /**
     * No-argument constructor, through which fastjson can create instances in parse and in
     * CREATOR.
     */
    public ArticleItem() {
    }

    public static ArticleItem parse(String json) {
        // fastjson fills each field whose name matches a key; keys with no matching field are not
        // kept on the object, which is why the raw text is stored as well.
        ArticleItem item = JSON.parseObject(json, ArticleItem.class);
        item.orginData = json;
        // A second parse with org.json gives callers a JSONObject from which they can read any
        // key. If that parse fails, the item is still returned, with its bound fields and a null
        // object.
        try {
            item.orginDataObject = new JSONObject(json);
        } catch (JSONException e) {
            item.orginDataObject = null;
        }
        return item;
    }

    public static ArticleItem parse(JSONObject json) {
        // Goes through the text form so that both parse paths bind fields the same way.
        ArticleItem item = parse(json.toString());
        // The reparsed copy is then replaced by the caller's own object, so a later change to
        // either one is seen through the other.
        item.orginDataObject = json;
        return item;
    }

    /** referTarget holds "id[,...]": the id it points at, 0 when there is none. */
    @JSONField(serialize = false)
    public long getReferTargetLong() {
        if (TextUtils.isEmpty(referTarget)) {
            return 0;
        }
        // Only the first comma-separated part counts, after trimming: " 12 , 34" gives 12. A first
        // part that is not a number, or an empty one as in ",5", throws NumberFormatException.
        return Long.parseLong(referTarget.split(",")[0].trim());
    }

    /**
     * serialize = false keeps this getter out of the fastjson text, so whatever object a list has
     * attached never enters the parcel written by writeToParcel.
     */
    @JSONField(serialize = false)
    public Object getExtendField() {
        return extendField;
    }

    public void setExtendField(Object extendField) {
        this.extendField = extendField;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getAuthor() {
        return Author;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isLinkNews() {
        return linkNews;
    }

    public void setLinkNews(boolean linkNews) {
        this.linkNews = linkNews;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public long getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentCount_format() {
        return commentCount_format;
    }

    public void setCommentCount_format(String commentCount_format) {
        this.commentCount_format = commentCount_format;
    }

    public long getHitCount() {
        return hitCount;
    }

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public String getAppCustomParams() {
        return appCustomParams;
    }

    public void setAppCustomParams(String appCustomParams) {
        this.appCustomParams = appCustomParams;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getVideo() {
        return video;
    }

    public String getVid() {
        return vid;
    }

    public String getProp4() {
        return prop4;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public String getPublishDate_format() {
        return publishDate_format;
    }

    public void setPublishDate_format(String publishDate_format) {
        this.publishDate_format = publishDate_format;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_logo() {
        return audio_logo;
    }

    public void setAudio_logo(String audio_logo) {
        this.audio_logo = audio_logo;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public List<String> getAudioUrlList() {
        return audioUrlList;
    }

    public void setAudioUrlList(List<String> audioUrlList) {
        this.audioUrlList = audioUrlList;
    }

    public String getText_audio_url() {
        return text_audio_url;
    }

    public String getVideo_logo() {
        return video_logo;
    }

    public int getCid() {
        return cid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getFromComponent() {
        return fromComponent;
    }

    public void setFromComponent(int fromComponent) {
        this.fromComponent = fromComponent;
    }

    public int getIsAdvertisement() {
        return isAdvertisement;
    }

    public int getIsBarrage() {
        return isBarrage;
    }

    public int getShowreadingcountflag() {
        return showreadingcountflag;
    }

    public int getTagsflag() {
        return tagsflag;
    }

    public String getLivetype() {
        return livetype;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public String getListPic() {
        return listPic;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getPrice() {
        return price;
    }

    public String getPayType() {
        return payType;
    }

    public String getCps_id() {
        return cps_id;
    }

    public String getNxRecommend() {
        return nxRecommend;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getReal_title() {
        return real_title;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_abstract() {
        return share_abstract;
    }

    public String getReferSourceID() {
        return referSourceID;
    }

    public String getReferTarget() {
        return referTarget;
    }

    public void setReferTarget(String referTarget) {
        this.referTarget = referTarget;
    }

    public String getSourceImage() {
        return sourceImage;
    }

    public String getSpiderId() {
        return spiderId;
    }

    /**
     * The tip-off (type 19) as its list row shows it: the pictures of image (comma separated, or
     * the logo), the video with the logo as its cover, the author of spider_user.
     */
    public com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem buildBaoLiaoItem() {
        com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem item =
                new com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem();
        item.id = id;
        item.title = title;
        item.content = summary;
        item.username = Author;
        // The avatar and uid come from spider_user and stay null when the entry has no author
        // object.
        item.avatar = spider_user != null ? spider_user.userImage : null;
        item.uid = spider_user != null ? spider_user.userId : null;
        // The formatted date is used when present; otherwise the raw publishdate is used.
        item.addtime = publishdate_format != null ? publishdate_format : publishdate;
        item.commentCount = commentCount;
        // image is a comma-separated list; each piece is trimmed and blank pieces are dropped, so
        // "a.jpg, ,b.jpg" adds a.jpg and b.jpg.
        if (image != null && image.trim().length() > 0) {
            for (String url : image.split(",")) {
                if (url.trim().length() > 0) {
                    item.image.add(url.trim());
                }
            }
        }
        // Only one video is taken, the whole video string untrimmed. Its cover is video_logo, else
        // logo, and that fallback may itself be null.
        if (video != null && video.trim().length() > 0) {
            item.video.add(video);
            item.videoCover.add(video_logo != null ? video_logo : logo);
        } else if (item.image.isEmpty() && logo != null && logo.trim().length() > 0) {
            item.image.add(logo);
        }
        // The combined media list keeps this order: all pictures first, then the video.
        item.baoNiaoMediaList.addAll(item.image);
        item.baoNiaoMediaList.addAll(item.video);
        return item;
    }

    public String getAndroid_download() {
        return android_download;
    }

    public String getAndroid_scheme() {
        return android_scheme;
    }

    public String getSmall_procedures_id() {
        return small_procedures_id;
    }

    public String getSmall_procedures_path() {
        return small_procedures_path;
    }

    public String getSdkFlag() {
        return sdkFlag;
    }

    public boolean isShanShiPinVideoStyle() {
        return isShanShiPinVideoStyle;
    }

    public Object getSpider() {
        return spider;
    }

    public SpiderUser getSpider_user() {
        return spider_user;
    }

    public CustomColumns getCustomColumns() {
        return customColumns;
    }

    public void setCustomColumns(CustomColumns customColumns) {
        this.customColumns = customColumns;
    }

    public void setCustomColumn(String customColumn) {
        this.customColumn = customColumn;
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public CMSFieldStyle getCmsCustomStyle() {
        return cmsCustomStyle;
    }

    public void setCmsCustomStyle(CMSFieldStyle cmsCustomStyle) {
        this.cmsCustomStyle = cmsCustomStyle;
    }

    public ShowSwitch getmShowSwitch() {
        return mShowSwitch;
    }

    public void setmShowSwitch(ShowSwitch mShowSwitch) {
        this.mShowSwitch = mShowSwitch;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole item is written as one fastjson string. orginData travels inside it, which is
        // what lets CREATOR rebuild orginDataObject on the other side.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            // Mirror of writeToParcel: a single string, bound back to the fields with the same
            // fastjson mapping.
            ArticleItem item = JSON.parseObject(in.readString(), ArticleItem.class);
            // Rebuilt only when orginData is present; an item made with the constructor and never
            // parsed comes back with a null object.
            if (!TextUtils.isEmpty(item.orginData)) {
                try {
                    item.orginDataObject = new JSONObject(item.orginData);
                } catch (JSONException e) {
                    item.orginDataObject = null;
                }
            }
            return item;
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };

    /** The author of a self-media entry. */
    public static class SpiderUser {
        public String userId;
        public String userImage;
        /** 1 while the reader follows this author. */
        public int isAttention;

        public String getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }
    }

    /** The movie data of a film entry. */
    public static class Movie {
        public String isStudyContent;
        public String isOriginal;
        public String audioplayerImagePath;
        public String shareTitle;
        public String shareSummary;
        public String shareThumbnail;
        /** When the film starts showing, as the server writes it. */
        public String startTime;

        public String getIsStudyContent() {
            return isStudyContent;
        }

        public String getIsOriginal() {
            return isOriginal;
        }

        public String getAudioplayerImagePath() {
            return audioplayerImagePath;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareSummary() {
            return shareSummary;
        }

        public String getShareThumbnail() {
            return shareThumbnail;
        }
    }

    /** The disclaimer shown under an article: a label and its text. */
    public static class Disclaimer {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
