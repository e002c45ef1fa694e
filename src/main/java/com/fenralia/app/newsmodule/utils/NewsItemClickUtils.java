/*
 * Routes a tapped news item to the screen that matches its integer content type, then records the
 * click. OpenItemNewsHandle first drops any tap that arrives within 1500 ms of the last accepted
 * one. It then builds a fresh ArticleItem copy from the item's original JSON, picks a target
 * activity, SDK jump or payment/link handler from the type and the optional params, and launches
 * it, mostly through startActivity, which honours a server config flag. After the switch it sends
 * a behaviour record and a browsing-history entry for ArticleItem data, and buffers a statistics
 * click for positive types. The static lastClickTime is shared by every call and drives the
 * debounce.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.torvarex.collect.AcquisitionManager;
import com.torvarex.project.shanshipin.activity.ShanShiPinMicroLiveActivity;
import com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity;
import com.torvarex.project.shanshipin.activity.TikTokActivity;
import com.torvarex.project.shanshipin.bean.OtherItem;
import com.maywide.uap.api.PayApi;
import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.analytics.AppAgent;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKModelParse;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.model.utils.StatisticItemBuilder;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ActivityDetailPage;
import com.fenralia.app.newsmodule.activity.AlbumAudioActivity;
import com.fenralia.app.newsmodule.activity.AlbumPlayActivity;
import com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivity;
import com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.PayPayPay;
import com.fenralia.app.newsmodule.activity.PhotoNewsBigStyleDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity4JiNan;
import com.fenralia.app.newsmodule.activity.VideoVodDetailActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.activity.YouZanWebActivity;
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity;
import com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.fenralia.app.newsmodule.drama.DramaPlayActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.fenralia.app.newsmodule.fragment.webview.WebViewActivity;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.reslib.util.StatisticUtil;
import com.fenralia.app.reslib.util.collect.CollectTools;
import com.fenralia.app.reslib.util.collect.CollectionBody;
import com.fenralia.app.user.model.UserInfo;
import com.dralania.activity.PoliticsItemDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds only static members; every routing decision is made inside OpenItemNewsHandle.
 */
public final class NewsItemClickUtils {

    public static final String TAG = "NewsItemClickUtils";
    /**
     * Time in milliseconds of the last tap that passed the debounce. Zero lets the next tap
     * through at once, and the component case resets it to zero.
     */
    protected static long lastClickTime = 0;
    /**
     * One invoker is shared by both addHistory overloads; their results only reach the logging
     * callback below.
     */
    private static HistoryInvoker historyInvoker = new HistoryInvoker();

    /**
     * Convenience overload that starts from an empty Intent, so the only extras are the ones the
     * routing below adds.
     */
    public static synchronized void OpenItemNewsHandle(Context context, int type, Parcelable data, CatalogItem catalog, Object... params) {
        OpenItemNewsHandle(context, type, data, catalog, new Intent(), params);
    }

    /**
     * The caller passes the Intent so it can add its own extras or flags before routing; this
     * method sets the class and the routing extras on it. Depending on the type, params may carry
     * a Boolean flag, an image index, a tag, or collection/share switches.
     */
    public static synchronized void OpenItemNewsHandle(Context context, int type, Parcelable data, CatalogItem catalog, Intent intent, Object... params) {
        long delay = System.currentTimeMillis();
        Log.w(TAG, "delay :" + (delay - NewsItemClickUtils.lastClickTime) + " lastClickTime:" + NewsItemClickUtils.lastClickTime + " currentTime:" + delay);
        // Debounce: if the last accepted tap was at 10,000 ms and this one is at 11,200 ms, the
        // gap of 1200 is ≤ 1500 and the tap is ignored. At 11,600 the gap is 1600, so the tap
        // proceeds. Ignored taps do not move lastClickTime, because it is only updated after this
        // check.
        if ((delay - NewsItemClickUtils.lastClickTime) <= 1500) {
            return;
        }
        context.getResources().getString(R.string.tenantid);
        NewsItemClickUtils.lastClickTime = delay;

        ArticleItem newitem = null;
        ArticleItem olditem = null;

        // olditem is the caller's own instance. newitem is a separate copy built from JSON, so
        // edits to the copy do not touch the list item.
        if (data != null && (data instanceof ArticleItem)) {
            olditem = (ArticleItem) data;
            // When raw JSON is kept, the copy is parsed from it. fromComponent and mShowSwitch are
            // copied over by hand, and the link-news flag is forced false only when the original
            // is not link news.
            if (!TextUtils.isEmpty(olditem.orginData)) {
                newitem = ArticleItem.parse(olditem.orginData);
                newitem.setFromComponent(olditem.getFromComponent());
                if (!olditem.isLinkNews()) {
                    newitem.setLinkNews(false);
                }
                newitem.mShowSwitch = olditem.mShowSwitch;
            } else {
                // Without raw JSON, the item is serialised with fastjson and parsed back to get
                // the copy.
                String jsonString = JSONObject.toJSONString(olditem);
                newitem = ArticleItem.parse(jsonString);
                newitem.mShowSwitch = olditem.mShowSwitch;
            }

            // Stamps the routed type into the copy's JSON and re-serialises it, so the copy
            // reports this type. If this fails, it is only logged and the copy keeps whatever type
            // it parsed.
            try {
                newitem.orginDataObject.put("type", type);
                newitem.orginData = "" + newitem.orginDataObject;
                newitem.setType(type);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The catalog extra is added only when one is given. Handlers that build their own Intent
        // (cases 9/12/13 and the youzan jump) do not carry it over from here.
        if (catalog != null) {
            intent.putExtra("catalog", catalog);
        }
        // aduanluanti holds the optional Boolean from params[0] for the audio cases and is sent as
        // fromAudioWinUtils. dontOpenOtherActivity is set when case 5 has already launched the
        // vertical player.
        boolean aduanluanti = false;
        boolean dontOpenOtherActivity = false;
        Log.e(TAG, "OpenItemNewsHandle: "+type );
        switch (type) {
            // 图文
            case 1:
                onairCollect(context, olditem);
                // Image-text: the HTML body goes to ImageTextDetailFragment through a static
                // field. The content is then cleared from the item that is put in the Intent, so
                // the body travels through the field and not through the extras.
                ImageTextDetailFragment.listHtmlData = olditem.getContent();

                intent.setClass(context, ImageTextDetailActivity.class);

                if (olditem.orginDataObject != null) {
                    // The audio and video arrays are also handed over through static fields. When
                    // orginDataObject is null they are not assigned, so they keep whatever an
                    // earlier call stored.
                    ImageTextDetailFragment.audio_arr = olditem.orginDataObject.optString("audio_arr");
                    ImageTextDetailFragment.video_arr = olditem.orginDataObject.optString("video_arr");

                }


                if (newitem != null) {
                    newitem.setContent(null);
                    if (newitem.orginDataObject != null && newitem.orginDataObject.has("content")) {
                        newitem.orginDataObject.remove("content");
                    }
                    newitem.orginData = "" + newitem.orginDataObject;
                }

                intent.putExtra("type", type);
                // The content is removed from both the bean and its JSON before parceling.
                // orginData is rebuilt so both stay in step.
                olditem.setContent(null);
                if (olditem.orginDataObject != null && olditem.orginDataObject.has("content")) {
                    olditem.orginDataObject.remove("content");
                }
                if (olditem.orginDataObject != null) {
                    olditem.orginData = "" + olditem.orginDataObject;
                }
                intent.putExtra("data", olditem);
                startActivity(context, intent);
                break;
            case 3:
                onairCollect(context, olditem);
                // Video live: the tenant check picks the tenant-specific screen instead of the
                // generic one.
                if (JiNanTenant.isJiNanQunCheng(context)) {
                    intent.setClass(context, VideoLiveDetailActivity4JiNan.class);
                } else {
                    intent.setClass(context, VideoLiveDetailActivity.class);
                }
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                startActivity(context, intent);
                break;

            case 10:
                onairCollect(context, olditem);
                try {
                    // params[0] is cast to Boolean. A non-Boolean value throws ClassCastException,
                    // which is caught here, so the flag stays false.
                    if (params.length > 0) {
                        aduanluanti = (Boolean) params[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "OpenItemNewsHandle: " + e.getMessage());
                }

                intent.setClass(context, AudioLiveDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                intent.putExtra("fromAudioWinUtils", aduanluanti);
                startActivity(context, intent);
                break;
            case 9:
            case 12:
            case 13:
                onairCollect(context, olditem);
                // Types 9, 12 and 13 use a new Intent addressed by class name. The caller's
                // Intent, the catalog extra and the startActivity helper are all bypassed. The id
                // is sent as a string.
                Intent intent1 = new Intent();
                intent1.setClassName(context, "com.fenralia.app.utovrplayer.Utovrplayer");
                intent1.putExtra("url", olditem.getUrl());
                intent1.putExtra("title", olditem.getTitle());
                intent1.putExtra("id", "" + olditem.getId());
                context.startActivity(intent1);
                break;
            case 11:
                onairCollect(context, olditem);
                try {
                    if (params.length > 0) {
                        aduanluanti = (Boolean) params[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent.setClass(context, AudioVodDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                intent.putExtra("fromAudioWinUtils", aduanluanti);
                startActivity(context, intent);
                break;
            case 2:
                onairCollect(context, olditem);
                // Photo news: isBigImageStyle picks between the big-image screen and the group
                // photo screen.
                if (olditem.isBigImageStyle) {
                    intent.setClass(context, PhotoNewsBigStyleDetailActivity.class);
                } else {
                    intent.setClass(context, GroupPhotoNewsDetailActivity.class);
                }

                intent.putExtra("type", type);
                intent.putExtra("data", data);
                // Any params at all mark the jump as coming from image news. params[0] is read
                // through its string form: 3 gives "3" and then index 3, while "abc" throws
                // NumberFormatException, which is caught, so no index extra is added.
                if (params.length > 0) {
                    intent.putExtra("isImgNewsJump", true);
                    String tmp = "" + params[0];
                    if (params[0] != null && !TextUtils.isEmpty(tmp)) {
                        try {
                            int index = Integer.valueOf(tmp);
                            intent.putExtra("index", index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                // params[1] must be a Boolean; it controls hideImageTitle.
                if (params.length > 1) {
                    intent.putExtra("hideImageTitle", ((Boolean) params[1]).booleanValue());
                }
                startActivity(context, intent);

                break;
            case 14:
                onairCollect(context, olditem);

                intent.setClass(context, DramaPlayActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("cdata", catalog);
                intent.putExtra("json", params.toString());
                startActivity(context, intent);
                break;
            case 15:
                onairCollect(context, olditem);
                if (olditem.isShanShiPinVideoStyle()) {
                    intent.setClass(context, MicroLiveDetailActivity.class);
                } else {
                    intent.setClass(context, MicroLiveDetailActivity.class);
                }

                intent.putExtra("type", type);
                intent.putExtra("data", data);


                startActivity(context, intent);

                // After launching, the current screen is finished when it is itself a micro-live
                // screen, so the new one replaces it instead of stacking on top.
                if (context instanceof ShanShiPinMicroLiveActivity
                        || context instanceof MicroLiveDetailActivity) {
                    ((BaseBackActivity) (context)).finish();
                }
                break;
            case 17:
                onairCollect(context, olditem);
                intent.setClass(context, MovieVodDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                startActivity(context, intent);
                break;
            case 18:
                olditem.setAppCustomParams(olditem.getAppCustomParams());
                // SDK items open only when both sdkFlag and sdkPara are non-empty. Otherwise this
                // case launches nothing, although collection, history and statistics still run
                // after the switch.
                if (olditem != null && !TextUtils.isEmpty(olditem.getSdkFlag())
                        && !TextUtils.isEmpty(olditem.sdkPara)) {
                    SDKNewsItemJump.jump(olditem.sdkFlag, context,
                            SDKModelParse.parseSDKModel(olditem.sdkFlag, olditem.sdkPara), olditem, intent);
                }
                break;
            case 19:
                // The report id is the first comma-separated part of referTarget, falling back to
                // the item id. "123,456" gives 123. If parsing fails, the activity still starts,
                // just without an id extra.
                intent.setClass(context, BaoLiaoDetailActivity.class);
                if (TextUtils.isEmpty(olditem.getReferTarget())) {
                    olditem.setReferTarget("" + olditem.getId());
                }
                try {
                    intent.putExtra("id", Long.valueOf(olditem.getReferTarget().split(",")[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(context, intent);
                break;
            case 20:
                // An empty referTarget is filled with the item id so getReferTargetLong has a
                // value to read.
                if (TextUtils.isEmpty(olditem.getReferTarget())) {
                    olditem.setReferTarget("" + olditem.getId());
                }
                PoliticsItemDetailActivity.startActivity(olditem.getReferTargetLong(), context, false,
                        olditem.getUrl(), catalog);
                break;
            case 5:
                onairCollect(context, olditem);
                // When the server's video_style is 1, orientation comes from video.video_info. For
                // example, 720×1280 counts as vertical and opens the swipe player with a one-item
                // list, while 1280×720 opens the horizontal screen.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).video_style == 1) {
                    boolean isVertical = false;
                    ArrayList<ArticleItem> items = new ArrayList<>();
                    try {
                        // If "video" is missing, the second optJSONObject is called on null and
                        // throws. That exception is caught below and falls back to the horizontal
                        // screen. A missing video_info instead yields null, which also leads to
                        // horizontal.
                        org.json.JSONObject videoInfoJson = olditem.orginDataObject.optJSONObject("video").optJSONObject("video_info");
                        if (videoInfoJson != null) {
                            // optInt returns 0 for absent keys, so 0×0 is not counted as vertical.
                            double width = videoInfoJson.optInt("width");
                            double height = videoInfoJson.optInt("height");
                            if (width < height) {
                                isVertical = true;
                            }
                        }
                        if (isVertical) {
                            items.add(olditem);

                            TikTokActivity.startActivity(context, items, 0, "", 1, 0);
                            // Prevents the Intent from also being started below, since
                            // TikTokActivity has already been launched.
                            dontOpenOtherActivity = true;
                        } else {
                            intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        intent.setClass(context, ShanShiPinVideoVodHorizontalStyleActivity.class);
                    }
                } else {
                    intent.setClass(context, VideoVodDetailActivity.class);
                }
                intent.putExtra("type", type);
                intent.putExtra("data", data);
                if (!dontOpenOtherActivity) {
                    startActivity(context, intent);
                }
                break;
            // Type 101 always opens the vertical swipe player with just this item at position 0.
            case 101: {
                onairCollect(context, olditem);
                ArrayList<ArticleItem> list = new ArrayList<>();
                list.add(olditem);
                TikTokActivity.startActivity(context, list, 0, "", 1, 0);
                break;
            }
            case 4:
            case 8:
            case 16:
            case 115:
            case 1001011:
            case 1008611:

                onairCollect(context, olditem);

                // The web-style types start with sharing on. The generic web branch below may turn
                // it off through params[2].
                intent.putExtra("share", true);
                // Activity link: the item's HTML URL and list picture become its url and logo, on
                // both the copy and the original. The tag extra is the item's tag only when that
                // is an Integer; otherwise it is 0.
                if (type == 1008611) {
                    String url = olditem.getHtmlUrl();
                    if (newitem != null) {
                        newitem.setUrl(url);
                        newitem.setLogo(olditem.getListPic());
                        newitem.setLinkNews(true);
                    }
                    olditem.setLogo(olditem.getListPic());
                    olditem.setUrl(url);
                    intent.setClass(context, ActivityDetailPage.class);
                    int tag = 0;
                    if (olditem.getTag() != null) {
                        if (olditem.getTag() instanceof Integer) {
                            tag = (Integer) olditem.getTag();
                        }

                    }
                    intent.putExtra("tag", tag);
                    intent.putExtra("collection", true);
                    intent.putExtra("LinkType", 1008611);
                } else if (type == 1001011) {
                    IAdResults adResults = null;
                    if (olditem != null && olditem.getExtendField() != null && olditem.getExtendField() instanceof IAdResults) {
                        adResults = (IAdResults) olditem.getExtendField();
                    }

                    if (adResults == null || adResults.getAdResults() == null || adResults.getAdResults().size() == 0) {
                        return;
                    }

                    // The ad page gets a title from resources and an empty logo. The click is then
                    // reported to the ad statistics before the web page opens with collection off.
                    newitem.setTitle(context.getResources().getString(R.string.adtitile));
                    newitem.setLogo("");
                    if (adResults != null) {
                        AfpStaticsUtils.clickStatics(adResults.getAdResults());
                    }

                    intent.putExtra("newsType", "1001011");
                    intent.setClass(context, WebViewPageActivity.class);
                    intent.putExtra("collection", false);
                } else if (isYouZan(olditem.getUrl())) {
                    //当url是youzan_sdk://开头时跳转有赞页面
                    jump2YouZan(context, newitem, catalog);
                    // These special URL handlers launch their own screens. The break skips the
                    // shared extras and the launch below, but the recording after the switch still
                    // runs.
                    break;
                } else if (ZhsdWifiUtil.isWifiItem(olditem.getUrl())) {
                    ZhsdWifiUtil.wifiSomething(context, olditem.getUrl());
                    break;
                } else if (isPayUrl(olditem.getUrl())) {
                    // Payment links are handed to openUrl, which may start login instead.
                    openUrl(context, olditem.getUrl());
                    break;
                } else {
                    // Generic web page. Type 8 replaces params with {0, true, true}, which means
                    // tag 0, collection on and share on. Type 16 always gets tag 2, and other
                    // types take tag, collection and share from params[0..2].
                    intent.setClass(context, WebViewPageActivity.class);

                    if (type != 15) {
                        intent.putExtra("collection", true);
                    }

                    if (type == 8) {
                        params = new Object[]{0, true, true};
                    }
                    int tag = 0;
                    if (params != null) {
                        if (type == 15
                                || type == 16) {
                            tag = 2;
                            intent.putExtra("tag", tag);
                        } else {
                            if (params.length > 0) {
                                try {
                                    // A non-Integer params[0] throws ClassCastException, which is
                                    // caught; no tag extra is added, and the page falls back to
                                    // its own default.
                                    tag = (Integer) params[0];
                                    intent.putExtra("tag", tag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (params.length > 1 && type != 15) {
                            try {
                                boolean collection = (Boolean) params[1];
                                intent.putExtra("collection", collection);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (params.length > 2) {
                            try {
                                boolean share = (Boolean) params[2];
                                intent.putExtra("share", share);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The web screens receive the copy, which carries the routed type, not the
                // caller's item.
                if (newitem != null) {
                    intent.putExtra("data", newitem);
                }


                // This check reads the item's own type, not the routed type. Type 115 gets a fixed
                // title and tag 1, and this tag overrides the one set above.
                intent.putExtra("title", olditem.getType() == 115 ? "积分商城" : olditem.getTitle());
                if (olditem.getType() == 115) {
                    intent.putExtra("tag", 1);
                }
                intent.putExtra("url", olditem.getUrl());

                // May swap the target class just before launch, so it must run after setClass
                // above.
                checkIsNeedNewActivity(context, intent, olditem);
                startActivity(context, intent);
                break;
            case 911:
                intent.setClass(context, BaoLiaoDetailActivity.class);
                intent.putExtra("id", olditem.getId());
                startActivity(context, intent);
                break;
            case 100:
                // The whole parcel is forwarded to the payment screen unchanged.
                intent.putExtra("data", data);
                intent.setClass(context, PayPayPay.class);
                startActivity(context, intent);
                break;
            case 999919:
                // Component entries carry a ComponentItem in the extend field. A null item returns
                // early and skips the recording below.
                ComponentItem item = (ComponentItem) olditem.getExtendField();
                if (item == null) {
                    Log.w("APPTAG", "componentItem is null");
                    return;
                }
                //组件点击时先把点击时间清0，防止无法点击
                NewsItemClickUtils.lastClickTime = 0;
                // The first entry of the component's "element" array is passed along. A missing or
                // empty array passes null.
                JSONArray elements = item.orginDataObject.optJSONArray("element");
                ComponentClickUtils.OpenItemComponent(
                        context,
                        item,
                        (elements != null && elements.length() > 0) ? elements.optJSONObject(0) : null);
                break;
            case 10010:
                onairCollect(context ,olditem);
                intent.setClass(context,AlbumPlayActivity.class);
                intent.putExtra("data",data);
                startActivity(context,intent);
                break;
            case 10011:
                onairCollect(context ,olditem);
                intent.setClass(context,AlbumAudioActivity.class);
                intent.putExtra("data",data);
                startActivity(context,intent);
                break;
            default:
                break;
        }

        //行为采集与历史记录
        if (data != null && (data instanceof ArticleItem)) {

            addCollection(context, olditem, type);

            if (type == 101) {

                String other = GsonUtils.toJson(new OtherItem("1"));
                addHistory(context, olditem, other);
            } else {
                addHistory(context, olditem);
            }
        }

        //添加统计
        if (type > 0) {
            StatisticUtil.addClickBuffer(context, StatisticItemBuilder.build(context, olditem, catalog));
        }
    }

    /**
     * Swaps to WebViewActivity only for one exact URL. Every other URL keeps the class chosen by
     * the caller.
     */
    private static void checkIsNeedNewActivity(Context context, Intent intent, ArticleItem olditem) {
        if ("http://www.customer-site.example/portal/index_pc.html".equals(olditem.getUrl())) {
            intent.setClass(context, WebViewActivity.class);
        }
    }

    /**
     * Maps the type to a behaviour item_type: for example, 1 gives graphic and 5 or 101 gives
     * vedio. Types not listed, such as 2, leave item_type at whatever CollectionBody sets.
     * trace_id is copied only when non-empty, and errors from the collector are caught so they
     * cannot break the click.
     */
    private static void addCollection(Context context, ArticleItem olditem, int type) {
        CollectionBody collectionBody = new CollectionBody(context);
        collectionBody.biz_item_id = "article_" + olditem.getId();
        if (type == 1) {
            collectionBody.item_type = "graphic";
        } else if (type == 11) {
            collectionBody.item_type = "audio";
        } else if (type == 5
                || type == 101) {
            collectionBody.item_type = "vedio";
        } else if (type == 4
                || type == 16) {
            collectionBody.item_type = "link";
        } else if (type == 10) {
            collectionBody.item_type = "audio_zhibo";
        } else if (type == 3) {
            collectionBody.item_type = "vedio_zhibo";
        }
        if (!TextUtils.isEmpty(olditem.getTrace_id())) {
            collectionBody.trace_id = olditem.getTrace_id();
        }
        collectionBody.action_type = "click";
        collectionBody.action_value = "1";
        try {
            CollectTools.Companion.collectBehavior(context, collectionBody, new CollectTools.OnCollectListener() {
                @Override
                public void onSuccess(String body) {
                    Log.e(TAG, "new collect:" + body);
                }

                @Override
                public void onFail() {
                    Log.e(TAG, "new collect: failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void checkIsHomeExist(Context context) {
        if (!ViewManager.hasActivityName("AppHome21Style")) {
            ComponentName componentName = new ComponentName(context.getPackageName(), "com.fenralia.app.appfactory.activity.home.HomeActivity");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
    /**
     * Shared callback for history uploads; it only logs success or failure.
     */
    static HistoryInvoker.AddHistoryCallback historyCallback = new HistoryInvoker.AddHistoryCallback() {

        @Override
        public void onSuccess() {
            Log.w("XXQA", "添加成功");
        }

        @Override
        public void onError() {
            Log.w("XXQA", "添加失败");
        }

    };

    /**
     * 添加历史浏览记录
     */
    public static void addHistory(Context context, ArticleItem olditem) {

        if (olditem == null) {
            return;
        }

        if (!UserInfo.getUserInfo(context).isLogin()) { // 如果未登陆，不上传历史浏览记录
            return;
        }

        AddHistoryParamsData historyParamsData = new AddHistoryParamsData();

        // The history source is the item's own type. When referTarget is set, source_id is parsed
        // from the whole string, so "12,34" fails to parse and source_id is left unset. Otherwise
        // the item id is used.
        historyParamsData.source = olditem.getType();

        if (!TextUtils.isEmpty(olditem.getReferTarget())) {
            try {
                historyParamsData.source_id = Long.parseLong(olditem.getReferTarget());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            historyParamsData.source_id = olditem.getId();
        }

        historyParamsData.summary = olditem.getSummary();
        historyParamsData.title = olditem.getTitle();
        historyParamsData.type = "" + olditem.getType();
        historyParamsData.url = olditem.getUrl();
        historyParamsData.logo = olditem.getLogo();
        historyInvoker.addHistory(UserInfo.getUserInfo(context).getUserid(), historyParamsData, historyCallback);
    }


    /**
     * 添加历史浏览记录
     */
    public static void addHistory(Context context, ArticleItem olditem, String other) {

        if (olditem == null) {
            return;
        }

        if (!UserInfo.getUserInfo(context).isLogin()) { // 如果未登陆，不上传历史浏览记录
            return;
        }

        AddHistoryParamsData historyParamsData = new AddHistoryParamsData();

        // Same as the two-argument overload, but the caller's extra JSON is also stored in other.
        // Nothing is uploaded for a null item or a guest user.
        historyParamsData.source = olditem.getType();

        if (!TextUtils.isEmpty(olditem.getReferTarget())) {
            try {
                historyParamsData.source_id = Long.parseLong(olditem.getReferTarget());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            historyParamsData.source_id = olditem.getId();
        }

        historyParamsData.summary = olditem.getSummary();
        historyParamsData.title = olditem.getTitle();
        historyParamsData.type = "" + olditem.getType();
        historyParamsData.url = olditem.getUrl();
        historyParamsData.logo = olditem.getLogo();
        historyParamsData.other = other;
        historyInvoker.addHistory(UserInfo.getUserInfo(context).getUserid(), historyParamsData, historyCallback);
    }

    /**
     * When the server flag content_show_open is 1 and the context is a FragmentActivityBase, that
     * class's two-argument startActivity is used with false. Otherwise the plain Context launch is
     * used.
     */
    public static void startActivity(Context context, Intent intent) {
        if (AppFactoryGlobalConfig.
                ServerAppConfigInfo.
                OtherConfig.
                content_show_open == 1 &&
                context instanceof FragmentActivityBase) {
            ((FragmentActivityBase) context).startActivity(intent, false);
        } else {
            context.startActivity(intent);


        }
    }


    /**
     * 埋点代码
     */
    private static void fenraliaAppAgent(Context context, ArticleItem agentItem, int articleType) {

        if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
            return;
        }


        if (articleType == 1008611) {
            return;
        }

        UserInfo userInfo = UserInfo.getUserInfo(context);
        Map<String, String> agentParams = new HashMap<String, String>();
        agentParams.put("tenant", context.getResources().getString(R.string.tenantid));
        agentParams.put("act_obj", agentItem.getId() + "");

        if (UserInfo.isLogin(context)) {
            agentParams.put("user_id", userInfo.getUserid());
        } else {
            agentParams.put("user_id", 0 + "");
        }

        AppAgent.onHaiHeEvent(context, agentParams);
    }

    /**
     * 检查是否是有赞链接
     *
     * @param url 如果url是youzan_sdk://开头，则表示为有赞链接
     * @return
     */
    public static boolean isYouZan(String url) {
        // Only the prefix is checked; null and empty URLs are rejected first.
        return !TextUtils.isEmpty(url) && url.startsWith("youzan_sdk://");
    }

    /**
     * 跳转到有赞页面
     */
    public static void jump2YouZan(Context context, ArticleItem data, CatalogItem catalog) {
        Intent intent = new Intent();
        data.setUrl(data.getUrl().replace("youzan_sdk://", ""));
        intent.setClass(context, YouZanWebActivity.class);
        intent.putExtra("catalog", catalog);
        intent.putExtra("data", data);
        intent.putExtra("title", data.getTitle());
        intent.putExtra("url", data.getUrl());
        context.startActivity(intent);
    }

    /**
     * 检查是否为支付链接
     *
     * @param payUrl 如果url是kp_pay://开头，则表示为支付链接
     * @return
     */
    public static boolean isPayUrl(String payUrl) {
        return !TextUtils.isEmpty(payUrl) && payUrl.startsWith("kp_pay://");
    }

    public static void openUrl(Context context, String url) {
        String payUrl = url.replace("kp_pay://", "");

        if (!UserInfo.isLogin(context)) {
            LoginUtils.invokeLogin(context);
        } else {
            payUrl = payUrl + "&userid=" + UserInfo.getUserInfo(context).getUserid();
            PayApi.openUrl(context, payUrl);
        }
    }

    /**
     * Reports the click to AcquisitionManager with the id, the URL's domain, the URL, the title
     * and the content. A null item is ignored, and any failure is only logged.
     */
    private static void onairCollect(Context context, ArticleItem olditem) {
        if (olditem == null) {
            return;
        }
        try {
            UserInfo userInfo = UserInfo.getUserInfo(context);

            AcquisitionManager.getInstance().click(userInfo, olditem.getId() + "",
                    DomainUtil.getDomain(olditem.getUrl()), olditem.getUrl(),
                    olditem.getTitle(), olditem.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onairCollect: " + e.getMessage());
        }
    }
}
