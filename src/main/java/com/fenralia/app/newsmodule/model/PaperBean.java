/*
 * Serializable holder for a paper listing: a tag name and a list of article records, each a flat
 * set of public fields without behaviour. PaperResult carries a list of these as its meta, and
 * DataModelNew keeps one ArticleBean as its layout article.
 */
package com.fenralia.app.newsmodule.model;

import java.io.Serializable;
import java.util.List;

public class PaperBean implements Serializable{



    public String tag_name;

    /**
     * Null until assigned, so callers check it before iterating.
     */
    public List<ArticleBean> article;

    /**
     * Flat article record; unset int and long fields read as zero and unset String, List and
     * Object fields as null, so a zero count cannot be told apart from a missing one.
     */
    public static class ArticleBean {

        /**
         * Element type is unspecified, so entries can only be read as Object; the other List<?>
         * fields below work the same way.
         */
        public List<?> accountName;

        public String activityArticle;

        public String addTime;

        public String addUser;

        public String advertisementFlag;

        public String appCustomParams;

        public String appName;

        public String appid;

        /**
         * Declared Object, so whatever is stored is kept without conversion and readers must cast
         * it; docLabelsVo, seriesDto, topDate and the other Object fields behave alike.
         */
        public Object archiveDate;

        public int articleResourceId;

        public int askedSum;

        public String attribute;

        public int auditId;

        public String author;

        public int authorId;

        public String authorMobile;

        public int badViewCount;

        public String barrageFlag;

        public String branchInnerCode;

        public int cardinalNumber;

        public int catalogId;

        public String catalogInnerCode;

        public String catalogName;

        public String channelInfo;

        public String channelName;

        public List<?> channelpushStatusList;

        public String channels;

        public String clusterSource;

        public String clusterTarget;

        public List<?> codeList;

        /**
         * Counters such as this one are plain ints with no range checks in this class.
         */
        public int commentCount;

        public String commentFlag;

        public String commentVerifyFlag;

        public String content;

        public String copyImageFlag;

        public String currentUser;

        public int diggDown;

        public int diggUp;

        public Object docLabelsVo;

        public String downlineDate;

        public String emotion;

        public int favorCount;

        public int goodViewCount;

        public String goodsId;

        public String h5Preview;

        public String h5Url;

        public int hitCount;

        public Object hkkpprogramDto;

        /**
         * long, like orderFlag and specialOrderFlag, so values past the int range fit; the
         * remaining numeric fields are int.
         */
        public long id;

        public List<?> imgroupRelas;

        public String instanceUser;

        public String ireporter;

        public int issueId;

        public String keyword;

        public Object lastGetArticleOfPerson;

        public String listTitle;

        public String lockFlag;

        public String lockIcon;

        public String lockUser;

        public String lockUserName;

        public String logo;

        public String logoForTianwei;

        public List<?> mediaInfo;

        public String modifyTime;

        public String modifyUser;

        public int negativeSentimentValue;

        public String nxRecommend;

        public long orderFlag;

        public String pageTitle;

        public String payType;

        public String pcPreview;

        public String priority;

        /**
         * Four generic text slots; this class gives them no fixed meaning.
         */
        public String prop1;

        public String prop2;

        public String prop3;

        public String prop4;

        public String publishCatalogs;

        /**
         * Kept as text, not parsed into a date type, as are addTime, modifyTime and downlineDate.
         */
        public String publishDate;

        public String publishFlag;

        public String recommendArticle;

        public String redirectUrl;

        public String referName;

        public int referSourceId;

        public String referTarget;

        public int referType;

        public String referUrl;

        public String referencedSerialName;

        public String relativeArticle;

        public String score;

        public String sensitiveWord;

        public Object seriesDto;

        public int shareCount;

        public String shortTitle;

        public String shortTitleStyle;

        public String showReadingCountFlag;

        public int siteId;

        public long specialOrderFlag;

        public String spiderTag;

        public int status;

        public int stickTime;

        public String subTitle;

        public String summary;

        public String tag;

        public String tagsFlag;

        public String template;

        public String templateFlag;

        public String tenantId;

        public String tenantIdName;

        public String tenantName;

        public String tencentRecommend;

        public String title;

        public String titleStyle;

        public Object topDate;

        public String topFlag;

        public int type;

        public String url;

        public String urlForTianwei;

        public String userPic;

        public int uvCount;

        public String videoId;

        public String videoType;

        public int virtualHitCount;

        public String workFlowId;

        public String workflowStatus;

        public String workflowUser;
    }
}
