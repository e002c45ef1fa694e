/*
 * Turns a click on a page component into a screen launch. OpenItemComponent first drops repeated
 * clicks using the shared static lastClickTime, then lets handleJumpToOtherApplication take type 6
 * items. After that the extend JSON chooses the path. An empty extend opens the navigate block of
 * the component's own data, and an extend with a navigate object opens a navigate page. Any other
 * extend is parsed as an ArticleItem and sent by its type code to a news, politics, study,
 * subscription or SDK screen. parseNavigate and openNavigate finish both navigate paths, and
 * several targets first require a login, calling LoginUtils.invokeLogin otherwise.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.asr.VoiceHelper;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HotNewsActivity;
import com.fenralia.app.newsmodule.activity.HuangheSpecialListActivity;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.NavigateTableStyle;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsListActivity;
import com.dralania.controller.MyPoliticsListController;
import com.dralania.model.PoliticsConstKt;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yft.StudyScoreActivity;
import com.yft.YftRankActivity;
import com.yxw.cn_eval.CnSentActivity;
import com.yxw.cn_eval.CnWordActivity;
import com.lanmelor.activity.MySubscribeActivity;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentClickUtils {

    public static final String TAG = "ComponentClickUtils";
    /**
     * Time in milliseconds of the last accepted click; being static, one value is shared by every
     * caller in the process.
     */
    protected static long lastClickTime;
    /**
     * Type codes compared with ArticleItem.getType() in the dispatch of OpenItemComponent;
     * OpenAlbum (116) is among them.
     */
    static final int MySubscribe = 101;
    static final int AllSubscribe = 102;
    static final int TYPE_MY_BAOLIAO = 103;
    static final int MEDIA_NUMBER_DETAIL = 104;
    static final int MEDIA_NUMBER_ASKING = 105;
    static final int MyPolitics = 106;
    static final int STUDY_POINT = 109;
    static final int STUDY_EXCEL = 110;
    static final int SuQiu = 111;
    static final int XinFang = 112;
    static final int MY_MAIL_SHUJI = 113;
    static final int MY_MAIL_ZHUANYUAN = 114;
    static final int OpenAlbum = 116;

    public static void OpenItemComponent(Context context, ComponentItem componentItem, JSONObject extend) {
        long curClickTime = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one is dropped without updating
        // lastClickTime. For example, clicks at 5000, 5800 and 6001 ms: 5800 is dropped (800 ≤
        // 1000) and 6001 passes (1001 > 1000).
        if ((curClickTime - lastClickTime) <= 1000) {
            return;
        }
        lastClickTime = curClickTime;

        // If the extend is a type 6 item and an app or download page was started, nothing else
        // runs.
        if (handleJumpToOtherApplication(context, extend)) {
            return;
        }
        boolean showSecond = false;
        // show_second equal to 1 in the component's other_field makes the short name (sname) the
        // catalog title instead of name.
        if (componentItem.orginDataObject != null && componentItem.orginDataObject.has("other_field"))
            showSecond = componentItem.orginDataObject.optJSONObject("other_field").optInt("show_second", 0) == 1;
        // Placeholder catalog built from the component's own fields; each path below overwrites
        // some of them from navigate JSON before passing it on.
        CatalogItem fake = new CatalogItem();
        fake.setCatid("" + componentItem.getNavigate_id());
        fake.setCatalog_type("" + componentItem.getCategory());
        fake.setCatalogStyle(componentItem.getStyle());
        fake.setStyleOther(componentItem.getStyle_other());
        fake.setCatname(showSecond ? componentItem.sname : componentItem.name);
        // With no extend, the navigate object of the component's original data is used. If it is
        // absent, the exception from reading it is caught, navigate stays null and nothing is
        // opened.
        if (extend == null || TextUtils.isEmpty(extend.toString())) {
            JSONObject navigate = null;
            try {
                navigate = componentItem.orginDataObject.optJSONObject("navigate");
                fake.setCatalog_type(navigate.optString("category"));
                fake.setCatalogStyle(navigate.optInt("style", 0));
                // style_other is turned back into text and parsed with fastjson into a StyleOther;
                // any parse failure is caught and only printed.
                fake.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject(navigate.optJSONObject("style_other") + "", StyleOther.class));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (navigate != null)
                openNavigate(parseNavigate(navigate), context, fake, showSecond, componentItem.getTitle());
            return;
        }

        if (extend.has("navigate")) {
            JSONObject navigate = extend.optJSONObject("navigate");
            // The catalog id comes from navigate.id and replaces the component's navigate_id.
            fake.setCatid(navigate.optString("id"));

            String category = navigate.optString("category");
            // Categories "31" and "44" return early, so the style, name and ad fields below are
            // never set for them.
            if ("31".equals(category)) {
                BaoLiaoActivity.startActivity(context, extend.optString("title", ""), fake.getCatid());
                return;
            }
            if ("44".equals(category)) {
                Intent intent = new Intent(context, VoiceHelper.class);
                // The component logo is handed to VoiceHelper under the ACTION_ATTACH_DATA extra
                // key.
                intent.putExtra(Intent.ACTION_ATTACH_DATA, componentItem.getLogo());
                context.startActivity(intent);
                return;
            }
            fake.setCatalog_type(category);
            fake.setCatalogStyle(navigate.optInt("style", 0));
            fake.setPolitics_type(navigate.optInt("politics_type"));
            try {
                fake.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject(navigate.optJSONObject("style_other") + "", StyleOther.class));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // An explicit show_second in extend replaces the value read from other_field; when it
            // is absent, the earlier value stays.
            if (extend.has("show_second"))
                showSecond = extend.optInt("show_second", 0) == 1;
            fake.setCatname(showSecond ? navigate.optString("sname", "") : navigate.optString("name", ""));
            try {
                AfpAdCatalog afpAdCatalog = new AfpAdCatalog();
                // When navigate has no "ad" object, the call on the null result throws, is caught,
                // and the catalog gets no ad position.
                afpAdCatalog.setPosition_id(navigate.optJSONObject("ad").optInt("position_id", 0));
                fake.setAfpAdCatalog(afpAdCatalog);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            int titleToSearch = 0;
            try {
                // getInt throws when title_to_search is missing, leaving 0; only the value 1 opens
                // SearchNavigateActivity instead of NavigateActivity.
                titleToSearch = extend.getInt("title_to_search");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            openNavigate(parseNavigate(navigate), context, fake, showSecond, extend.optString("title", ""), titleToSearch == 1);
        } else {
            final String title = extend.optString("title", "");
            // Catalog passed to article screens. It uses the component's sname and navigate_id,
            // not the navigate JSON.
            CatalogItem virtualCatalogItem = new CatalogItem();
            virtualCatalogItem.setCatname(componentItem.getSname());
            virtualCatalogItem.setCatid(componentItem.getNavigate_id() + "");
            virtualCatalogItem.setStyleOther(componentItem.getStyle_other());
            String catalogId = null;
            try {
                // optString yields an empty string when catalogId is missing, which the type 4
                // branch tests below.
                catalogId = extend.optString("catalogId");
            } catch (Exception ignore) {
            }
            ArticleItem articleItem = ArticleItem.parse(extend);
            articleItem.setFromComponent(1);
            // The checks run in order: widget 999946 first, then type 7, then the SDK tests, then
            // the type dispatch, so an earlier match hides any later one.
            if (componentItem.widget == 999946) {
                Intent intent = new Intent();
                intent.setClass(context, HotNewsActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("data", articleItem);
                intent.putExtra("catalogItem", virtualCatalogItem);
                context.startActivity(intent);
            } else if (articleItem.getType() == 7) {
                // For type 7 the special_id replaces the article id, or -1 when it is missing.
                articleItem.setId(extend.optInt("special_id", -1));
                Intent intent = new Intent();
                intent.setClass(context, HuangheSpecialListActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("data", articleItem);
                intent.putExtra("catalogItem", virtualCatalogItem);
                context.startActivity(intent);
            } else if (JiNanLightTowerSDK.isJiNanSDKInvoke(extend)) {
                JiNanLightTowerSDK.invokeJiNanSDK(context, extend);
            } else if (SDKNewsItemJump.isMoreFunSDK(extend)) {
                SDKNewsItemJump.jumpMoFunSDK(context, SDKNewsItemJump.parseMorefunUrl(extend));
            } else if (SDKNewsItemJump.isCnWordActivity(extend)) {
                Intent intent = new Intent();
                intent.setClass(context, CnWordActivity.class);
                context.startActivity(intent);
            } else if (SDKNewsItemJump.isCnSentActivity(extend)) {
                Intent intent = new Intent();
                intent.setClass(context, CnSentActivity.class);
                context.startActivity(intent);
            } else {
                // Sharing stays on unless is_share is present and not 1.
                boolean isShare = extend.optInt("is_share", 1) == 1;
                // Types 4 and 108 are both opened as type 4 with tag defaulting to 2. Without a
                // catalogId the item is marked as not a link news.
                if (articleItem.getType() == 4 || articleItem.getType() == 108) {
                    int tag = extend.optInt("tag", 2);
                    articleItem.setType(4);
                    if (TextUtils.isEmpty(catalogId)) {
                        articleItem.setLinkNews(false);
                    }
                    NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, virtualCatalogItem, tag, true, isShare);
                } else if (articleItem.getType() == 107) {
                    openWxSmallApp(context, articleItem.getSmall_procedures_id(), articleItem.getSmall_procedures_path());
                } else if (articleItem.getType() == OpenAlbum) {
                    CatalogItem catalogItem = new CatalogItem();
                    // The album catalog id is nid, falling back to catalogId; both catalogs carry
                    // the extend title, and 10010 is the type handed to the news handler.
                    catalogItem.setCatid(extend.optString("nid", catalogId));
                    catalogItem.setCatname(title);
                    virtualCatalogItem.setCatname(title);
                    NewsItemClickUtils.OpenItemNewsHandle(context, 10010, catalogItem, virtualCatalogItem);
                } else if (isToDetail(articleItem)) {
                    if (UserInfo.isLogin(context)) {
                        Intent intent = new Intent();
                        intent.putExtra("title", title);
                        switch (articleItem.getType()) {
                            case TYPE_MY_BAOLIAO:
                                intent.setClass(context, MyBaoLiaoListActivity.class);
                                break;
                            case MySubscribe:
                                intent.setClass(context, MySubscribeActivity.class);
                                break;
                            case AllSubscribe:
                                intent.setClass(context, SubscribeMoreActivity.class);
                                break;
                        }
                        context.startActivity(intent);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (isMediaDetailAbout(articleItem)) {
                    Intent intent = new Intent();
                    intent.putExtra("title", title);
                    switch (articleItem.getType()) {
                        case MEDIA_NUMBER_DETAIL:
                            try {
                                // The author page is started with extend.userId; any exception it
                                // throws is only printed.
                                MediaAuthorDetailActivity.start(context, extend.optString("userId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case MEDIA_NUMBER_ASKING:
                            if (UserInfo.isLogin(context)) {
                                NeedToAskingPoliticsActivity.startActivity(context, articleItem.getTitle(), fake.getCatid(), fake.getCatid(), fake);
                            } else {
                                LoginUtils.invokeLogin(context);
                            }
                            break;
                    }
                } else if (articleItem.getType() == MyPolitics || articleItem.getType() == SuQiu || articleItem.getType() == XinFang) {
                    if (UserInfo.getUserInfo(context).isLogin()) {
                        if (articleItem.getType() == MyPolitics) {
                            virtualCatalogItem.setPolitics_type(PoliticsConstKt.TYPE_WENZHENG);
                            virtualCatalogItem.setPolitics_identification("问政");
                        } else if (articleItem.getType() == SuQiu) {
                            virtualCatalogItem.setPolitics_type(PoliticsConstKt.TYPE_SUQIU);
                            virtualCatalogItem.setPolitics_identification("诉求");
                        } else if (articleItem.getType() == XinFang) {
                            virtualCatalogItem.setPolitics_type(PoliticsConstKt.TYPE_XINFANG);
                            virtualCatalogItem.setPolitics_identification("信访");
                        }
                        PoliticsListActivity.startActivity(context, title, null, null, true, new MyPoliticsListController(), virtualCatalogItem);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (articleItem.getType() == STUDY_POINT) {
                    if (UserInfo.getUserInfo(context).isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(context, StudyScoreActivity.class);
                        context.startActivity(intent);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (articleItem.getType() == STUDY_EXCEL) {
                    if (UserInfo.getUserInfo(context).isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(context, YftRankActivity.class);
                        context.startActivity(intent);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (articleItem.getType() == MY_MAIL_SHUJI) {
                    // A fresh catalog is used here, so no catalog id or name from the component
                    // reaches the list.
                    CatalogItem virtualCatalogItem1 = new CatalogItem();
                    virtualCatalogItem1.setPolitics_type(PoliticsConstKt.TYPE_SHUJI_XINXIANG);
                    virtualCatalogItem1.setPolitics_identification("信件");
                    if (UserInfo.getUserInfo(context).isLogin()) {
                        PoliticsListActivity.startActivity(context, title, null, null, true, new MyPoliticsListController(), virtualCatalogItem1);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (articleItem.getType() == MY_MAIL_ZHUANYUAN) {
                    CatalogItem virtualCatalogItem1 = new CatalogItem();
                    virtualCatalogItem1.setPolitics_type(PoliticsConstKt.TYPE_ZHUANYUAN_XINXIANG);
                    virtualCatalogItem1.setPolitics_identification("信件");
                    if (UserInfo.getUserInfo(context).isLogin()) {
                        PoliticsListActivity.startActivity(context, title, null, null, true, new MyPoliticsListController(), virtualCatalogItem1);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (articleItem.getType() == MEDIA_NUMBER_ASKING) {
                    if (UserInfo.isLogin(context)) {
                        // the question is one of 我的问政 (type 106's list)
                        fake.setPolitics_type(PoliticsConstKt.TYPE_WENZHENG);
                        fake.setPolitics_identification("问政");
                        NeedToAskingPoliticsActivity.startActivity(context, articleItem.getTitle(), fake.getCatid(), fake.getCatid(), fake);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else {
                    // Any other type goes to the general news handler, with the big-image style on
                    // when the server config content_list_images equals "4".
                    articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_images().equals("4");
                    NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, virtualCatalogItem);
                }
            }
        }
    }

    /**
     * Copies navigate JSON into a Navigate, with id stored in both id and catid.
     * is_second_navigate defaults to 0. The second_navigate, ad and style_other objects are parsed
     * with fastjson from their text form. A failure in any of them is swallowed and leaves that
     * field unset, without stopping the others.
     */
    public static Navigate parseNavigate(JSONObject navigateJSONObject) {
        Navigate navigate = new Navigate();
        navigate.name = navigateJSONObject.optString("name", "");
        navigate.sname = navigateJSONObject.optString("sname", "");
        navigate.id =navigateJSONObject.optString("id");
        navigate.category = navigateJSONObject.optString("category");
        navigate.catid = navigateJSONObject.optString("id");
        int secondNav = navigateJSONObject.optInt("is_second_navigate");//两级显示
        navigate.setIs_second_navigate(secondNav);
        try {
            NavigateTableStyle navigateTableStyle = com.alibaba.fastjson.JSONObject.parseObject(navigateJSONObject.optJSONObject("second_navigate") + "", NavigateTableStyle.class);//二级导航
            navigate.setSecond_navigate(navigateTableStyle);
        } catch (Exception exception) {
            exception.getMessage();
        }
        try {
            AfpAdCatalog afpAdCatalog = com.alibaba.fastjson.JSONObject.parseObject(navigateJSONObject.optJSONObject("ad") + "", AfpAdCatalog.class);//广告
            navigate.afpAdCatalog = afpAdCatalog;
        } catch (Exception exception) {
            exception.getMessage();
        }
        try {
            StyleOther styleOther = com.alibaba.fastjson.JSONObject.parseObject(navigateJSONObject.optJSONObject("style_other") + "", StyleOther.class);
            navigate.styleOther = styleOther;
        } catch (Exception exception) {
            exception.getMessage();
        }

        return navigate;
    }

    private static boolean isToDetail(ArticleItem articleItem) {
        return (articleItem.getType() == MySubscribe ||
                articleItem.getType() == AllSubscribe ||
                articleItem.getType() == TYPE_MY_BAOLIAO);
    }

    private static boolean isMediaDetailAbout(ArticleItem articleItem) {
        return (articleItem.getType() == MEDIA_NUMBER_DETAIL);
    }

    /**
     * Same as the six-argument form with search off, so NavigateActivity is opened.
     */
    protected static void openNavigate(Navigate navigate, Context context, CatalogItem fake, boolean showSecond, String title) {
        openNavigate(navigate, context, fake, showSecond, title, false);
    }

    /**
     * Picks SearchNavigateActivity or NavigateActivity and puts the navigate values as query
     * parameters of a data Uri with no scheme or path, such as
     * "?id=12&showSecond=true&title=...&navname=...&type=...". The placeholder catalog travels as
     * the "catalog" extra.
     */
    protected static void openNavigate(Navigate navigate, Context context, CatalogItem fake, boolean showSecond, String title, boolean search) {
        Intent intent = new Intent();
        if (search) {
            intent.setClass(context, SearchNavigateActivity.class);
        } else {
            intent.setClass(context, NavigateActivity.class);
        }
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("id", navigate.id);
        builder.appendQueryParameter("showSecond", showSecond + "");
        builder.appendQueryParameter("title", title);
        builder.appendQueryParameter("navname", navigate.name);
        builder.appendQueryParameter("type", navigate.category);
        intent.setData(builder.build());
        intent.putExtra("catalog", fake);

        context.startActivity(intent);
    }

    /**
     * Sends a local broadcast with the caller's action and a catalog built from extend.navigate,
     * plus whether the click was by hand. Only receivers in the same process registered for that
     * action get it, and nothing is sent when extend or its navigate object is missing.
     */
    public static void handleTableComponentClick(Context context, ComponentItem componentItem, JSONObject extend, String action, boolean isHandTrigger) {
        CatalogItem obj = new CatalogItem();
        JSONObject navigate = extend == null ? null : extend.optJSONObject("navigate");
        if (navigate == null) return;
        obj.setCatid(navigate.optString("id"));
        obj.setCatalog_type(navigate.optString("category"));
        obj.setCatalogStyle(navigate.optInt("style", 0));
        obj.setCatname(navigate.optString("name", ""));
        Intent intent = new Intent();
        intent.putExtra("isHandTrigger", isHandTrigger);
        intent.setAction(action);
        intent.putExtra("data", obj);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Returns true only when a type 6 item started an activity. android_scheme is used as a
     * package name to find the app's launch intent, and when none exists, android_download is
     * opened as a URL with ACTION_VIEW. Any exception, including one from startActivity, is caught
     * and reported as false, so the caller goes on with its normal handling.
     */
    public static boolean handleJumpToOtherApplication(Context context, JSONObject jsonObject) {
        try {
            ArticleItem articleItem = ArticleItem.parse(jsonObject);
            if (articleItem != null && articleItem.getType() == 6) {
                String android_scheme = articleItem.getAndroid_scheme();
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(android_scheme);
                if (intent == null) {
                    intent = new Intent();
                    intent.setData(Uri.parse(articleItem.getAndroid_download()));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                    return true;
                } else {
                    context.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a toast and stops when the messaging app is not installed. Otherwise it asks the app,
     * through the WeChat open SDK with the app id from resources, to launch the mini program
     * appId, adding the page path only when one is given.
     */
    public static void openWxSmallApp(Context context, String appId, String page) {
        boolean installed = SocialShareControl.isWeiXinInstall(context);
        if (!installed) {
            ToastUtil.showCustomView(context, "请安装微信");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.share_platform_weixinid));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId; // 填小程序原始id
        if (!TextUtils.isEmpty(page)) {
            req.path = page;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = 0;// 正式版
        api.sendReq(req);
    }
}
