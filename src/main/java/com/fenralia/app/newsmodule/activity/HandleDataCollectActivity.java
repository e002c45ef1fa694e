/*
 * Abstract base for article screens that reports reading, comment, like, forward and follow
 * actions to several analytics channels. onCreate records the entry time and, for articles with a
 * positive id, sends a read event and builds a tenant-specific pageInfoBean. Page-beat reporting
 * is switched on in onStart/onResume and off in onPause/onStop through one shared provider.
 * onDestroy sends a view record holding the stay time in seconds, the tenant close event and a
 * page-close event. Every collector returns early when enableCollect is false, and the tenant-only
 * calls run only when pageInfoBean exists. All UarStatisticsUtils calls are queued through
 * SdkRun.addTask rather than made inline.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.SdkRun;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.newsmodule.datacollect.IPageEventDataCollect;
import com.fenralia.app.newsmodule.utils.HQYDataCollectUtils;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.reslib.util.collect.CollectTools;
import com.fenralia.app.reslib.util.collect.CollectionBody;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequest;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.fenralia.datacollect.collect.IPageBeatDataProvider;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;
import com.touchtv.analysisSDK.TouchtvAnalytics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 处理积极能处理的数据收集方面代码
 *
 *
 */

public abstract class HandleDataCollectActivity extends BaseBackActivity implements IButtonClickDataCollect, IPageEventDataCollect, CommentPopupWindow.OnCommentListener {

    protected CommentPopupWindow commentDialogFram;//评论dialog
    /**
     * Starts as an empty item, so onDestroy and the page events read a non-null object even if a
     * subclass never assigns a real article.
     */
    public ArticleItem articleItem = new ArticleItem();
    //是否收集数据
    protected boolean enableCollect = true;

    /**
     * Wall-clock milliseconds taken in onCreate. Because it is a double, the stay-time expressions
     * below divide in floating point.
     */
    double inTime;
    /**
     * Stays null unless the tenant id resource equals "sydst"; the share, like and comment hooks
     * check for null before queuing tenant events.
     */
    protected PageInfoBean pageInfoBean;

    /**
     * Nothing in this class calls this hook; subclasses decide when the page-start event fires.
     */
    protected void onPageStart(){
        collectPageStart();
    }

    /**
     * 滚动比例的缺省值，随机取 0.5 ~ 1.0
     */
    protected float scrollProp = (new Random().nextInt(6) + 5) / 10f;

    /**
     * 更加精准的滚动比列
     * @param parm
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    /**
     * The proportion can only grow and is capped at 1. Example with scrollProp 0.7: 0.837 is
     * formatted as "0.84" and stored as 0.84; a later 0.6 is ignored; 1.234 becomes 1.23 and is
     * capped to 1.
     */
    public void setScrollProp(float parm) {

        // The US symbols keep '.' as the decimal separator. In a locale that writes decimals with
        // a comma, the formatted text would make Float.valueOf throw NumberFormatException.
        float tmpProp = Float.valueOf(decimalFormat.format(parm));
        Log.w("Appfac", "setScrollProp value:" + tmpProp);
        if (tmpProp < scrollProp) {
            return;
        }

        scrollProp = tmpProp > 1 ? 1 : tmpProp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the onDestroy view duration and the tenant close event measure from this moment.
        inTime = System.currentTimeMillis();
        commentDialogFram = new CommentPopupWindow(this);
        // Comments submitted in the popup come back through onComment, which sends them to the
        // collectors.
        commentDialogFram.setOnCommentListener(this);

        // Read and tenant-open events are sent only when the "data" extra holds an item with a
        // positive id. They use this intent item, not the articleItem field.
        ArticleItem ai = getIntent().getParcelableExtra("data");
        if (ai != null && ai.getId() > 0) {
            TouchtvAnalytics.getInstance().readNews(ai.getId() + "");
            initShunYiOpen(ai);
        }
    }

    /**
     * The parameter shadows the articleItem field, so every value comes from the item passed in.
     * The channel id is the navigate_id extra when it is non-empty, otherwise the catalog id as
     * text, with "0" as the last fallback. The open event is queued and reads pageInfoBean when
     * the task runs.
     */
    protected final void initShunYiOpen(ArticleItem articleItem){
        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
            pageInfoBean = new PageInfoBean();
            String navigateId = getIntent().getStringExtra("navigate_id");
            if (TextUtils.isEmpty(navigateId))
                navigateId = articleItem.getCatalogId() + "";
            if (TextUtils.isEmpty(navigateId))
                navigateId = "0";

            pageInfoBean.setChannelId(navigateId);
            pageInfoBean.setContentId(articleItem.getId() + "");
            pageInfoBean.setContentType(articleItem.getType());
            pageInfoBean.setPubTime(articleItem.getPublishDate_format());
            pageInfoBean.setTitle(articleItem.getTitle());
            pageInfoBean.setUrl(articleItem.getUrl());

            SdkRun.addTask(new Runnable() {
                @Override
                public void run() {
                    UarStatisticsUtils.statisticsBrowseOpen(pageInfoBean, null);
                }
            });
        }
    }

    /**
     * The stay time is computed when the queued task runs. Example: 12,345 ms gives 12.345 s,
     * which ROUND_DOWN to two places truncates to 12.34. It is sent with the scrollProp value
     * current at that moment.
     */
    protected void setShunyiCloseBrower(){
        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
            SdkRun.addTask(new Runnable() {
                @Override
                public void run() {
                    double stayTime = (System.currentTimeMillis() - inTime) / 1000;
                    BigDecimal b = new BigDecimal(stayTime);
                    double f1 = b.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                    UarStatisticsUtils.statisticsBrowseClose(pageInfoBean, scrollProp, f1);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The behavior record is built and sent before super.onDestroy, and the page-close event
        // goes out after it. Types 1, 11, 5, 4/16, 10 and 3 map to item types; any other type
        // leaves item_type at its CollectionBody default. The same mapping is repeated in
        // collectComment and collectLike, so a change must be made in all three places.
        CollectionBody body = new CollectionBody(this);
        body.biz_item_id = "article_" + articleItem.getId();
        int type = articleItem.getType();
        if (type == 1) {
            body.item_type = "graphic";
        } else if (type == 11) {
            body.item_type = "audio";
        } else if (type == 5) {
            body.item_type = "vedio";
        } else if (type == 4 || type == 16) {
            body.item_type = "link";
        } else if (type == 10) {
            body.item_type = "audio_zhibo";
        } else if (type == 3) {
            body.item_type = "vedio_zhibo";
        }
        body.action_type = "view";
        // Seconds with a fractional part, as a string; for example 83,500 ms gives "83.5".
        body.action_value = "" + ((System.currentTimeMillis() - inTime) / 1000d);
        // Both callbacks only log, so a failed report is not retried.
        CollectTools.Companion.collectBehavior(this, body, new CollectTools.OnCollectListener() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "new collect:" + response);
            }

            @Override
            public void onFail() {
                Log.e(TAG, "new collect: failed");
            }
        });

        setShunyiCloseBrower();
        super.onDestroy();
        collectPageDestroy();
    }

    /**
     * This implementation does nothing; subclasses may override it.
     */
    @Override
    public void initButtonClick() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each call registers the same iPageBeatDataProvider instance, so beats always carry fresh
        // params from the current articleItem.
        collectPageBeat();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCollectPageBeat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        collectPageBeat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCollectPageBeat();
    }

    @Override
    public void collectComment(String commentContent, String commentId, String pcommentId) {
        if (!enableCollect)
            return;
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect comment!");
            return;
        }


        CollectionBody body = new CollectionBody(this);

        body.biz_item_id = "article_" + articleItem.getId();
        int type = articleItem.getType();
        if (type == 1) {
            body.item_type = "graphic";
        } else if (type == 11) {
            body.item_type = "audio";
        } else if (type == 5) {
            body.item_type = "vedio";
        } else if (type == 4 || type == 16) {
            body.item_type = "link";
        } else if (type == 10) {
            body.item_type = "audio_zhibo";
        } else if (type == 3) {
            body.item_type = "vedio_zhibo";
        }

        body.action_type = "comment";
        body.action_value = commentContent;

        CollectTools.Companion.collectBehavior(this, body, new CollectTools.OnCollectListener() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "new collect:" + response);
            }

            @Override
            public void onFail() {
                Log.e(TAG, "new collect: failed");
            }
        });





        // The page name is the runtime subclass name, not this base class.
        DataCollectRequestButtonClickExpansion.operateComment(this.getClass().getName(), 1, articleItem.getCatalogId() + "", articleItem.getId() + "", commentContent, userInfo.getNickname(), commentId, userInfo.getUserid(), pcommentId);
    }

    @Override
    public void collectForward(String id, String type, String site, String forwardObject, String articleid, String articleType) {
        if (!enableCollect)
            return;
        if (pageInfoBean != null) {
            SdkRun.addTask(new Runnable() {
                @Override
                public void run() {
                    UarStatisticsUtils.statisticsBrowseShare(pageInfoBean);
                }
            });
        }
        DataCollectRequestButtonClickExpansion.forward(this.getClass().getName(), id, type, site, forwardObject, articleid, articleType);
    }

    @Override
    public void collectLike(boolean actionValue, String labelId, String labelName) {
        if (!enableCollect)
            return;


        if (pageInfoBean != null) {
            SdkRun.addTask(new Runnable() {
                @Override
                public void run() {
                    UarStatisticsUtils.statisticsBrowseLike(actionValue, pageInfoBean);
                }
            });
        }

        UserInfo userInfo = UserInfo.getUserInfo(HandleDataCollectActivity.this);
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect like !");
            return;
        }
        Log.d(TAG, "collect like praise");
        CollectionBody body = new CollectionBody(this);
        body.biz_item_id = "article_" + articleItem.getId();
        int type = articleItem.getType();
        if (type == 1) {
            body.item_type = "graphic";
        } else if (type == 11) {
            body.item_type = "audio";
        } else if (type == 5) {
            body.item_type = "vedio";
        } else if (type == 4 || type == 16) {
            body.item_type = "link";
        } else if (type == 10) {
            body.item_type = "audio_zhibo";
        } else if (type == 3) {
            body.item_type = "vedio_zhibo";
        }
        body.action_type = "like";
        if (actionValue) {
            body.action_value = "1";
        } else {
            body.action_value = "-1";
        }


        CollectTools.Companion.collectBehavior(this, body, new CollectTools.OnCollectListener() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "new collect:" + response);
            }

            @Override
            public void onFail() {
                Log.e(TAG, "new collect: failed");
            }
        });




        int value = actionValue ? 1 : -1;
        DataCollectRequestButtonClickExpansion.operateLike(this.getClass().getName(), value, labelId, labelName, userInfo.getNickname(), userInfo.getUserid());
    }

    @Override
    public void collectAttention(boolean actionValue, String labelId, String labelName) {
        if (!enableCollect)
            return;

        UserInfo userInfo = UserInfo.getUserInfo(HandleDataCollectActivity.this);
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect attention !");
            return;
        }
        int value = actionValue ? 1 : -1;
        DataCollectRequestButtonClickExpansion.operateMeidaAttention(this.getClass().getName(), labelId, labelName, value, userInfo.getUserid(), userInfo.getNickname());
    }

    @Override
    public void collectPageStart() {
        if (!enableCollect)
            return;
        DataCollectRequest.onPageStartEvent(this.getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
    }

    @Override
    public void collectPageDestroy() {
        if (!enableCollect)
            return;
        DataCollectRequest.onPageCloseEvent(this.getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
    }


    /**
     * The page-beat collector queries this provider. Each query rebuilds the params from the
     * current articleItem and names the page after the runtime subclass.
     */
    protected IPageBeatDataProvider iPageBeatDataProvider = new IPageBeatDataProvider() {
        @Override
        public Map<String, String> getPageBeatData() {
            return HQYDataCollectUtils.buildDataCollectParamsMap(articleItem);
        }

        @Override
        public String getPageName() {
            return HandleDataCollectActivity.this.getClass().getName();
        }
    };

    @Override
    public void collectPageBeat() {
        if (!enableCollect)
            return;
        DataCollectRequest.registerPageBeat(iPageBeatDataProvider);
    }

    @Override
    public void stopCollectPageBeat() {
        if (!enableCollect)
            return;
        DataCollectRequest.unRegisterPageBeat(iPageBeatDataProvider);
    }

    @Override
    public void onComment(String c, String commentId, String pcommentId) {
        collectComment(c, commentId, pcommentId);
        if (pageInfoBean != null) {
            SdkRun.addTask(new Runnable() {
                @Override
                public void run() {
                    UarStatisticsUtils.statisticsBrowseComment(pageInfoBean);
                }
            });
        }
    }
}
