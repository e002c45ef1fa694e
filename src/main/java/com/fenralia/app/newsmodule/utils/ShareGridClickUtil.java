/*
 * Turns a tap on a share-grid cell into an action, choosing by the cell's label: collecting,
 * opening comments, copying a link, liking, or sharing to a social platform. The
 * ShareGridClickHandle overloads read the label at the tapped position and may toggle collection
 * through a CollectionController. They then pass into the six-argument shareHandle, which builds a
 * share URL from the article type and dispatches on the label. Social shares go through share,
 * which checks the Umeng key and a daily cap, records analytics, builds a SocialShareInfo and
 * hands it to SocialShareControl. A ShareListenerImpl registered after that call reports a
 * completed share and unregisters itself, and handleShareUrlParam cleans every outgoing URL.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.WebUrlContractParam;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.reslib.analysis.AnalysisModel;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.collect.CollectTools;
import com.fenralia.app.reslib.util.collect.CollectionBody;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; the one piece of shared state is shareMediaMap, filled once when the
 * class is loaded.
 */
public class ShareGridClickUtil {

    private static final String TAG = "ShareGridClickUtil";
    /**
     * Maps grid labels to Umeng platforms, and shareHandle treats any label present here as a
     * social share. A new platform label therefore routes to share as soon as it is put into this
     * map.
     */
    public final static Map<String, SHARE_MEDIA> shareMediaMap = new HashMap<>();

    static {
        // Six platform labels are registered here; Collection, Comment, CopyLink and Likes are
        // not, so those labels never reach share through the map.
        shareMediaMap.put(ShareGridDataUtil.WeiXinFriend, SHARE_MEDIA.WEIXIN);
        shareMediaMap.put(ShareGridDataUtil.WeiXinCircle, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMediaMap.put(ShareGridDataUtil.SinaWeiBo, SHARE_MEDIA.SINA);
        shareMediaMap.put(ShareGridDataUtil.QQ, SHARE_MEDIA.QQ);
        shareMediaMap.put(ShareGridDataUtil.QQZone, SHARE_MEDIA.QZONE);
        shareMediaMap.put(ShareGridDataUtil.RenRen, SHARE_MEDIA.RENREN);
    }

    /**
     * Throws if position is outside BaseShareGridData. For the collect and cancel-collect labels,
     * the controller takes the given article only when it is non-null, so a null article leaves
     * its previous article in place before it toggles. The label is then still passed to
     * shareHandle, whose own branches test Comment, CopyLink, Likes and the platform map.
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridData, int position, ArticleItem articleItem, CatalogItem columnCatlog, Activity context, NewsLikePresenter newsLikePresenter, IButtonClickDataCollect mCollect) {
        String label = shareGridData.BaseShareGridData.get(position).label;
        if (collectionController != null && (ShareGridDataUtil.Collection.equals(label) || ShareGridDataUtil.CancelCollection.equals(label))) {
            if (articleItem != null) collectionController.articleItem = articleItem;
            collectionController.collection();
        }
        shareHandle(label, articleItem, columnCatlog, context, newsLikePresenter, mCollect);
    }

    /**
     * Same flow as the overload above, except that the collection toggle receives the caller's
     * type through collection(type).
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridData, int position, ArticleItem articleItem, CatalogItem columnCatlog, Activity context, NewsLikePresenter newsLikePresenter, String type, IButtonClickDataCollect mCollect) {
        String label = shareGridData.BaseShareGridData.get(position).label;
        if (collectionController != null && (ShareGridDataUtil.Collection.equals(label) || ShareGridDataUtil.CancelCollection.equals(label))) {
            if (articleItem != null) collectionController.articleItem = articleItem;
            collectionController.collection(type);
        }
        shareHandle(label, articleItem, columnCatlog, context, newsLikePresenter, mCollect);
    }

    /**
     * Uses a null collector, so like and forward events from this path are not reported to any
     * IButtonClickDataCollect.
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridData, int position, ArticleItem articleItem, CatalogItem columnCatlog, Activity context, NewsLikePresenter newsLikePresenter) {
        ShareGridClickHandle(collectionController, shareGridData, position, articleItem, columnCatlog, context, newsLikePresenter, (IButtonClickDataCollect) null);
    }

    /**
     * Takes type before the presenter, unlike the nine-argument overload it calls. It passes a
     * null collector, so no like or forward events are reported.
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridData, int position, ArticleItem articleItem, CatalogItem columnCatlog, Activity context, String type, NewsLikePresenter newsLikePresenter) {
        ShareGridClickHandle(collectionController, shareGridData, position, articleItem, columnCatlog, context, newsLikePresenter, type, (IButtonClickDataCollect) null);
    }

    /**
     * 处理分享事件
     *
     * @param shareGridData
     * @param position
     * @param articleItem
     * @param columnCatlog
     * @param context
     */
    public static void ShareGridClickHandle(ShareGridDataUtil shareGridData, int position, ArticleItem articleItem, CatalogItem columnCatlog, Activity context, NewsLikePresenter newsLikePresenter) {
        // Skips any CollectionController, so collect and cancel-collect labels have no effect on
        // this path.
        String label = shareGridData.BaseShareGridData.get(position).label;
        shareHandle(label, articleItem, columnCatlog, context, newsLikePresenter);
    }

    /**
     * Entry point for callers that already know the label and have no grid data or position to
     * look it up from.
     */
    public static void ShareGridClickHandle(String label, ArticleItem articleItem, CatalogItem columnCatlog, Activity context, NewsLikePresenter newsLikePresenter) {
        shareHandle(label, articleItem, columnCatlog, context, newsLikePresenter);
    }

    /**
     * Reports a finished share to AcquisitionManager and returns without a call for a null
     * article. rid is the domain that DomainUtil extracts from the article URL.
     */
    private static void shareAcquisitionProcessor(UserInfo userInfo, ArticleItem articleItem, String label) {

        if (articleItem == null) {
            return;
        }

        // Concatenating with "" turns the id into text, whatever numeric type getId returns.
        String uid = "" + articleItem.getId();
        String rid = DomainUtil.getDomain(articleItem.getUrl());

        AcquisitionManager.getInstance().share(userInfo, uid, rid, articleItem.getUrl(),
                articleItem.getTitle(), articleItem.getContent(), label);
    }

    /**
     * 处理传入的qualifier类型。
     *
     * @param label        分享类型
     * @param articleItem  主条目
     * @param columnCatlog 所属栏目
     * @param context      环境主题
     */
    private static void shareHandle(String label, ArticleItem articleItem,
                                    CatalogItem columnCatlog, Activity context, NewsLikePresenter newsLikePresenter) {
        // Passes a null collector, so likes and completed forwards started from here are not
        // reported.
        shareHandle(label, articleItem, columnCatlog, context, newsLikePresenter, (IButtonClickDataCollect) null);
    }

    /**
     * Builds the public share URL with the same type rules as shareHandle, except that type 4 has
     * no case here and takes the default detail page. A null articleItem throws, because getUrl is
     * called before any check.
     */
    public static String getShareUrl(ArticleItem articleItem, Context context) {
        String shareUrl = articleItem.getUrl();
        if (articleItem.getType() == 8) {

        } else {
            switch (articleItem.getType()) {
                case 2:
                    // tenantId comes from the tenantid string resource, so every URL built from
                    // ids carries the app's configured tenant.
                    shareUrl = "https://web.example/h5/photoenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 3:
                    shareUrl = "https://web.example/h5/videodeitai.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 5:
                    shareUrl = "https://web.example/h5/videoenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 10:
                case 11:
                    shareUrl = "https://web.example/h5/demandenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 15:
                    shareUrl = "https://web.example/h5/liveenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                default:
                    shareUrl = "https://web.example/h5/detailenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
            }
        }
        return shareUrl;
    }

    /**
     * 处理传入的qualifier类型。
     *
     * @param label        分享类型
     * @param articleItem  主条目
     * @param columnCatlog 所属栏目
     * @param context      环境主题
     */
    private static void shareHandle(String label, ArticleItem articleItem,
                                    CatalogItem columnCatlog, Activity context, NewsLikePresenter newsLikePresenter, IButtonClickDataCollect mCollect) {
        // Reads the stored user once; m is reused below both for the login check and for the user
        // id sent with like requests.
        UserInfo m = UserInfo.getUserInfo(context);
        String userId = m.getUserid();
        String userName;
        if (TextUtils.isEmpty(m.getNickname())) {
            userName = m.getUsername();
        } else {
            userName = m.getNickname();
        }

        // A null articleItem leaves shareUrl null. Type 8 keeps the article's own URL; every other
        // type gets a page built from the
        // ids. For example, type 2 with id 7 and catalog 3 gives
        // photoenjoy.html?articleId=7&catalogId=3&tenantId=<tenantid resource>.
        String shareUrl = articleItem != null ? articleItem.getUrl() : null;
        if (articleItem == null || articleItem.getType() == 8) {
        } else {
            switch (articleItem.getType()) {
                case 2:
                    shareUrl = "https://web.example/h5/photoenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 3:
                    shareUrl = "https://web.example/h5/videodeitai.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 4:
                    // Type 4 wraps the article's own URL, URL-encoded, as the linkUrl parameter
                    // instead of building from ids. Encoding keeps its own separators from
                    // splitting the outer query, e.g. a=1&b=2 becomes a%3D1%26b%3D2.
                    shareUrl = "https://web.example/h5/linkDetail.html?linkUrl=" + URLEncoder.encode(articleItem.getUrl());
                    break;
                case 5:
                    shareUrl = "https://web.example/h5/videoenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 10:
                case 11:
                    shareUrl = "https://web.example/h5/demandenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                case 15:
                    shareUrl = "https://web.example/h5/liveenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
                default:
                    shareUrl = "https://web.example/h5/detailenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + context.getResources().getString(R.string.tenantid);
                    break;
            }
        }

        // Labels are tested in this order: Comment, CopyLink, Likes (only when a presenter
        // exists), then the platform map. The first match wins, and a label matching none of them
        // does nothing beyond the URL building above.
        if (ShareGridDataUtil.Comment.equals(label)) {
            Intent intent = new Intent();
            // The article travels under the "data" extra, and a null article is put there as null.
            intent.putExtra("data", articleItem);
            intent.setClass(context, XCommentActivity.class);
            context.startActivity(intent);
        } else if (ShareGridDataUtil.CopyLink.equals(label)) {
            // Success depends on the article's raw URL being non-empty. The copied text is the
            // cleaned shareUrl, which for most types is built from ids rather than taken from that
            // raw URL.
            if (articleItem != null && !TextUtils.isEmpty(articleItem.getUrl())) {
                Utility.copyText(handleShareUrlParam(shareUrl), context);
                ToastUtil.show(context, R.string.copylink_success);
            } else {
                ToastUtil.show(context, R.string.copylink_failed);
            }
        } else if (ShareGridDataUtil.Likes.equals(label) && newsLikePresenter != null) {
            if (m.isLogin()) {
                if (newsLikePresenter != null) {
                    // A support state of 0 sends an add-like request and 1 sends a cancel. Any
                    // other value sends neither but is still reported below. The collector's flag
                    // reads getIsSupport again after the request call, so it reflects the
                    // presenter's state at that moment.
                    if (newsLikePresenter.getIsSupport() == 0) {
                        newsLikePresenter.addLikeDataInvoke.addNewsLike(context, articleItem, m.getUserid());
                    } else if (newsLikePresenter.getIsSupport() == 1) {
                        newsLikePresenter.addLikeDataInvoke.cancelNewsLike(articleItem.getId(), m.getUserid());
                    }
                    if (mCollect != null)
                        mCollect.collectLike(newsLikePresenter.getIsSupport() == 0, "" + articleItem.getCatalogId(), "" + articleItem.getId());
                }
            } else {
                // Guests may like only when the server config sets touristSupport to 1. The
                // request then carries an empty user id and is always reported as a like.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).touristSupport == 1) {
                    newsLikePresenter.addLikeDataInvoke.addNewsLike(context, articleItem, "");
                    if (mCollect != null)
                        mCollect.collectLike(true, "" + articleItem.getCatalogId(), "" + articleItem.getId());
                } else {
                    // A guest without tourist support sees a login prompt and is sent to the login
                    // flow instead.
                    intoLogin(context);
                }
            }
        } else if (ShareGridClickUtil.shareMediaMap.containsKey(label)) {
            // The listener is registered only when share returned true. It is added after
            // SocialShareControl.share has already been called, so it can only receive callbacks
            // delivered after this point.
            if (ShareGridClickUtil.share(ShareGridClickUtil.shareMediaMap.get(label), articleItem, context)) {
                ShareListenerImpl listener = new ShareListenerImpl(context, m, articleItem, label, mCollect);
                SocialShareControl.addSocialShareListener(listener);
            }
        }
    }


    /**
     * 点击分享按钮
     *
     * @param context      环境主题
     */
    public static void ShareGridClickHandleBitmap
            (ShareGridDataUtil shareGridData, int position,
             Activity context, NewsLikePresenter newsLikePresenter) {
        // Only two labels lead to a visible action here: Comment opens XCommentActivity, and Likes
        // sends a logged-out user to login. The platform and copy-link labels do nothing on this
        // path.
        String label = shareGridData.BaseShareGridData.get(position).label;
        UserInfo m = UserInfo.getUserInfo(context);
        if (ShareGridDataUtil.CancelCollection.equals(label)) {//取消收藏
            if (m.isLogin()) {

            } else {
                m.setUserid("UserInfo");
            }
        } else if (ShareGridDataUtil.Collection.equals(label)) {//收藏

            if (m.isLogin()) {

            } else {
                m.setUserid("UserInfo");
            }
        } else if (ShareGridDataUtil.Comment.equals(label)) {
            Intent intent = new Intent();
            // Unlike shareHandle, this intent carries no "data" extra, so the comment screen
            // starts without an article.
            intent.setClass(context, XCommentActivity.class);
            context.startActivity(intent);
        } else if (ShareGridDataUtil.CopyLink.equals(label)) {

        } else if (ShareGridDataUtil.WeiXinFriend.equals(label)) {
        } else if (ShareGridDataUtil.WeiXinCircle.equals(label)) {
        } else if (ShareGridDataUtil.SinaWeiBo.equals(label)) {
        } else if (ShareGridDataUtil.QQ.equals(label)) {
        } else if (ShareGridDataUtil.QQZone.equals(label)) {
        } else if (ShareGridDataUtil.RenRen.equals(label)) {
        } else if (ShareGridDataUtil.Likes.equals(label)) {
            if (m.isLogin()) {
                if (newsLikePresenter != null) {
                    if (newsLikePresenter.getIsSupport() == 0) {

                    } else if (newsLikePresenter.getIsSupport() == 1) {

                    }
                }
            } else {
                intoLogin(context);
            }
        }
    }

    /**
     * 分享操作
     *
     * @param shareMedia   分享类别
     * @param articleItem  主条目
     * @param activity     环境主题
     * @return whether the share went on to a platform (no umeng key, the daily cap or a null
     * article stop it before)
     */
    public static boolean share(SHARE_MEDIA shareMedia, ArticleItem articleItem, Activity activity) {

        // An empty Umeng key resource blocks every share with a hint toast and returns false, so
        // shareHandle then registers no listener.
        if (activity != null && TextUtils.isEmpty(activity.getResources().getString(R.string.umengkey))) {
            ToastUtil.show(activity, R.string.config_umsharekey_tips);
            return false;
        }

        // The daily cap applies only when the app's tenantid equals the tenantid_dmqh resource.
        // The user's count for the day comes from AppConfig; with a maximum of 3 and 3 shares
        // already made, the share is refused with a toast.
        String tenantid = activity.getResources().getString(R.string.tenantid);
        String dmqh_tenantid = activity.getResources().getString(R.string.tenantid_dmqh);
        if (dmqh_tenantid.equals(tenantid)) {
            AppConfig config = new AppConfig(activity);
            String userId = UserInfo.getUserInfo(activity).getUserid();
            int maxShareCount = activity.getResources().getInteger(R.integer.dmqh_share_maxcount);
            int shareCount = config.getEveryDayShareCount(userId);
            if (shareCount >= maxShareCount) {
                ToastUtil.show(activity, R.string.dmqh_overmax_sharetip);
                return false;
            }

        }


        if (articleItem != null) {

            // Builds a behavior record whose biz_item_id is "article_" plus the id, e.g. id 7
            // gives "article_7". item_type is set only for types 1, 3, 4, 5, 10, 11 and 16; any
            // other type keeps whatever default CollectionBody gives it.
            CollectionBody collectionBody = new CollectionBody(activity);
            collectionBody.biz_item_id = "article_" + articleItem.getId();
            int type = articleItem.getType();
            if (type == 1) {
                collectionBody.item_type = "graphic";
            } else if (type == 11) {
                collectionBody.item_type = "audio";
            } else if (type == 5) {
                collectionBody.item_type = "vedio";
            } else if (type == 4 || type == 16) {
                collectionBody.item_type = "link";
            } else if (type == 10) {
                collectionBody.item_type = "audio_zhibo";
            } else if (type == 3) {
                collectionBody.item_type = "vedio_zhibo";
            }
            collectionBody.action_type = "share";
            // action_value is set only for the WeChat, QQ and Sina families. Other platforms such
            // as RenRen leave it at the CollectionBody default.
            if (shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                collectionBody.action_value = "微信";
            } else if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
                collectionBody.action_value = "QQ";
            } else if (shareMedia == SHARE_MEDIA.SINA) {
                collectionBody.action_value = "微博";
            }
            // The upload result is only logged; a failed upload does not stop the share.
            CollectTools.Companion.collectBehavior(activity, collectionBody, new CollectTools.OnCollectListener() {
                @Override
                public void onSuccess(@org.jetbrains.annotations.Nullable String result) {
                    Log.e(TAG, "new collect:" + result);
                }

                @Override
                public void onFail() {
                    Log.e(TAG, "new collect: failed");
                }
            });

            // Applies the same type-to-URL rules as shareHandle, including the encoded link page
            // for type 4.
            String shareUrl = articleItem.getUrl();
            if (articleItem.getType() == 8) {

            } else {
                switch (articleItem.getType()) {
                    case 2:
                        shareUrl = "https://web.example/h5/photoenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + activity.getResources().getString(R.string.tenantid);
                        break;
                    case 3:
                        shareUrl = "https://web.example/h5/videodeitai.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + activity.getResources().getString(R.string.tenantid);
                        break;
                    case 4:
                        shareUrl = "https://web.example/h5/linkDetail.html?linkUrl=" + URLEncoder.encode(articleItem.getUrl());
                        break;
                    case 5:
                        shareUrl = "https://web.example/h5/videoenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + activity.getResources().getString(R.string.tenantid);
                        break;
                    case 10:
                    case 11:
                        shareUrl = "https://web.example/h5/demandenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + activity.getResources().getString(R.string.tenantid);
                        break;
                    case 15:
                        shareUrl = "https://web.example/h5/liveenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + activity.getResources().getString(R.string.tenantid);
                        break;
                    default:
                        shareUrl = "https://web.example/h5/detailenjoy.html?articleId=" + articleItem.getId() + "&catalogId=" + articleItem.getCatalogId() + "&tenantId=" + activity.getResources().getString(R.string.tenantid);
                        break;
                }
            }
            // Sends two more analytics reports. A guest is reported with user id "0" and an empty
            // user name.
            AnalysisUtils.shareAnalysis(activity, shareMedia.toString(), articleItem);
            DataInvokeUtil.shareStatistics("" + articleItem.getId(), AnalysisModel.getNewsFromSystem(articleItem.getType()), shareMedia.toString(), UserInfo.isLogin(activity) ? UserInfo.getUserInfo(activity).getUserid() : "0", UserInfo.isLogin(activity) ? UserInfo.getUserInfo(activity).getUsername() : "", null, new BaseMessageReciver());
            String shareLogo = "";
            if (articleItem.getType() == 2) {
                try {
                    JSONArray jsonArray = new JSONArray(articleItem.getImage());
                    if (jsonArray.length() > 0) {
                        JSONObject obj = jsonArray.optJSONObject(0);
                        shareLogo = obj.optString("src");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Title and summary fall back to a space plus a tab, so neither is empty when the
            // article supplies nothing.
            String defaultShareTitle = " \t";
            String shareTitle = defaultShareTitle;
            String shareSummary = "";

            // Summary precedence is the article's own summary, then the server-configured article
            // summary (skipped when fromComponent is 1), then the fallback. The branches below may
            // still override it.
            if (articleItem.getFromComponent() != 1) {
                shareSummary = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getArticle_summary();
            }

            String articleSum = articleItem.getSummary();
            if (!TextUtils.isEmpty(articleItem.getSummary())) {
                shareSummary = articleSum;
            } else {
                if (TextUtils.isEmpty(shareSummary)) {
                    shareSummary = defaultShareTitle;
                }
            }

            // Component link articles (fromComponent 1, type 4) prefer share_title over title and
            // share_abstract over the summary. In every branch a non-empty movie share title or
            // summary overrides both.
            if (articleItem.getFromComponent() == 1 && articleItem.getType() == 4) {
                if (articleItem.getShare_title() != null && !TextUtils.isEmpty(articleItem.getShare_title())) {
                    shareTitle = articleItem.getShare_title();
                } else {
                    String title = articleItem.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        shareTitle = title;
                    }
                }
                if (articleItem.getShare_abstract() != null && !TextUtils.isEmpty(articleItem.getShare_abstract())) {
                    shareSummary = articleItem.getShare_abstract();
                }
                if (articleItem.getMovie() != null) {
                    if (!TextUtils.isEmpty(articleItem.getMovie().getShareTitle())) {
                        shareTitle = articleItem.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(articleItem.getMovie().getShareSummary())) {
                        shareSummary = articleItem.getMovie().getShareSummary();
                    }
                }
                SocialShareInfo socialShareInfo = new SocialShareInfo(shareUrl, shareTitle, shareSummary, getShareLogo(articleItem));
                if ((shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) && articleItem.getType() == 1008611 && !TextUtils.isEmpty(articleItem.getWechatUrl())) {
                    socialShareInfo.shareUrl = articleItem.getWechatUrl();
                }
                // Strips user and share-override parameters and adds share=true before handing the
                // info to SocialShareControl.
                socialShareInfo.shareUrl = handleShareUrlParam(socialShareInfo.shareUrl);
                SocialShareControl.share(activity, shareMedia, socialShareInfo);
            } else if (articleItem.getType() == 16) {

                String title = articleItem.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    shareTitle = title;
                }
                if (articleItem.getMovie() != null) {
                    if (!TextUtils.isEmpty(articleItem.getMovie().getShareTitle())) {
                        shareTitle = articleItem.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(articleItem.getMovie().getShareSummary())) {
                        shareSummary = articleItem.getMovie().getShareSummary();
                    }
                }

                SocialShareInfo socialShareInfo = new SocialShareInfo(shareUrl, shareTitle, shareSummary, getShareLogo(articleItem));
                // For WeChat targets the redirect URL replaces the built one; if it is empty or
                // null, handleShareUrlParam below turns it into "". Other platforms keep the built
                // shareUrl.
                switch (shareMedia) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        socialShareInfo.shareUrl = articleItem.getRedirectUrl();
                        break;
                    default:
                        socialShareInfo.shareUrl = shareUrl;
                        break;
                }

                socialShareInfo.shareUrl = handleShareUrlParam(socialShareInfo.shareUrl);
                SocialShareControl.share(activity, shareMedia, socialShareInfo);
            } else {
                String title = articleItem.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    shareTitle = title;
                }
                if (articleItem.getMovie() != null) {
                    if (!TextUtils.isEmpty(articleItem.getMovie().getShareTitle())) {
                        shareTitle = articleItem.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(articleItem.getMovie().getShareSummary())) {
                        shareSummary = articleItem.getMovie().getShareSummary();
                    }
                }

                SocialShareInfo socialShareInfo = new SocialShareInfo(shareUrl, shareTitle, shareSummary, getShareLogo(articleItem));
                // For WeChat and Moments, an article of type 1008611 with a non-empty WeChat URL
                // shares that URL instead of the built one.
                if ((shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) && articleItem.getType() == 1008611 && !TextUtils.isEmpty(articleItem.getWechatUrl())) {
                    socialShareInfo.shareUrl = articleItem.getWechatUrl();
                }
                socialShareInfo.shareUrl = handleShareUrlParam(socialShareInfo.shareUrl);
                SocialShareControl.share(activity, shareMedia, socialShareInfo);
            }
            // Awards points with code 4, passing "1" only when the movie's IsStudyContent is "1".
            // This runs as soon as the share is handed over, before the user completes or cancels
            // it.
            Addintegral.addintegral(activity, 4, articleItem.getMovie() != null && "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");
        } else {
            // A null article gets a failure toast, and the return below is then false.
            ToastUtil.show(activity, R.string.share_failed);
        }
        return articleItem != null;
    }

    /**
     * Logo precedence is the movie share thumbnail, then the custom-column share logo, then the
     * article's own logo. A null article gives null.
     */
    protected static String getShareLogo(ArticleItem articleItem) {

        if (articleItem != null) {
            if (articleItem.getMovie() != null && !TextUtils.isEmpty(articleItem.getMovie().getShareThumbnail())) {
                return articleItem.getMovie().getShareThumbnail();
            }
            if (articleItem.getCustomColumns() != null && !TextUtils.isEmpty(articleItem.getCustomColumns().getShare_logo())) {
                return articleItem.getCustomColumns().getShare_logo();
            }
        }

        return articleItem != null ? articleItem.getLogo() : null;
    }

    /**
     * Rebuilds the URL from its base and filtered parameters; null or empty input gives "" rather
     * than null. For example, base?id=7&token=t&app_share_title=T loses token and app_share_title
     * and gains share=true. Parameter order depends on the map and on parseMap2HTTPParam.
     */
    public static String handleShareUrlParam(String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            Map<String, String> urlParms = WebViewUtils.getUrlParms(shareUrl);
            // User-identity parameters survive only when appfactoryHaveUser is exactly "true"; any
            // other value or a missing key strips all seven of them.
            if (urlParms.containsKey("appfactoryHaveUser") && "true".equals(urlParms.get("appfactoryHaveUser"))) {

            } else {
                removeKey(urlParms, "userName", "nickname", "avatar", "mobile", "token", "uid", "userid");
            }
            removeKey(urlParms, "app_share_title", "app_share_summary", "app_share_logo", "mfSign");
            // Overwrites any share value already in the URL.
            urlParms.put("share", "true");
            String baseUrl = shareUrl;
            // Everything after the first "?" is discarded and rebuilt from the filtered map, so a
            // URL without a query just gains ?share=true plus nothing else.
            if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("?")) {
                baseUrl = shareUrl.substring(0, shareUrl.indexOf("?"));
            }
            String param = WebUrlContractParam.parseMap2HTTPParam(urlParms);
            return baseUrl.concat("?").concat(param);
        }

        return "";
    }

    /**
     * Removes each named key from the map in place. Empty names and absent keys are skipped, and a
     * null or empty key list changes nothing.
     */
    protected static void removeKey(Map<String, String> map, String... arrays) {
        if (arrays != null && arrays.length > 0) {
            for (String key : arrays) {
                if (!TextUtils.isEmpty(key) && map.containsKey(key)) {
                    map.remove(key);
                }
            }
        }
    }

    /**
     * Shows the please-login toast first, then hands off to LoginUtils to start the login flow.
     */
    protected static void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * One instance is created per started share and holds the article, user, label and collector
     * until a callback arrives. Each of the three callbacks removes it from SocialShareControl so
     * it is not called again.
     */
    static class ShareListenerImpl implements SocialShareControl.SocialShareListener {

        private ArticleItem articleItem;
        private Context context;
        private UserInfo userInfo;
        private String label;
        private IButtonClickDataCollect buttonClickDataCollect;

        ShareListenerImpl(Context context, UserInfo userInfo, ArticleItem articleItem, String label, IButtonClickDataCollect buttonClickDataCollect) {
            this.context = context;
            this.userInfo = userInfo;
            this.articleItem = articleItem;
            this.label = label;
            this.buttonClickDataCollect = buttonClickDataCollect;
        }

        @Override
        public void shareComplete() {
            Log.e("SHARE", "SUCCESS SHARE");
            // Only completion reaches AcquisitionManager and the collector; cancel and error just
            // log and unregister.
            shareAcquisitionProcessor(userInfo, articleItem, label);
            if (buttonClickDataCollect != null) {
                // The forward event carries the article's raw URL, not the built or cleaned share
                // URL.
                buttonClickDataCollect.collectForward(articleItem.getUrl(), label, "" + articleItem.getCatalogId(), "" + articleItem.getId(), articleItem.getReferName(), articleItem.getTitle());
            }
            SocialShareControl.removeSocialShareListener(this);
        }

        @Override
        public void shareCancel(String msg) {
            Log.e("SHARE", "CANCEL SHARE");
            SocialShareControl.removeSocialShareListener(this);
        }

        @Override
        public void shareError(String msg, Throwable throwable) {
            Log.e("SHARE", "ERROR SHARE");
            SocialShareControl.removeSocialShareListener(this);
        }
    }
}
