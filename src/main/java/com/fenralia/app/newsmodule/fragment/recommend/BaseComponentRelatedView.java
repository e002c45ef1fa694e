/*
 * Provides an abstract FrameLayout that shows a configurable block of related content. The
 * constructor inflates the subclass layout named by setLayoutRes and looks up the shared header,
 * title and more widgets. It then calls initOtherViews so subclasses can find their own views, and
 * only then attaches the root. setData applies the more-link and title styling from a
 * ComponentItem, stores the request identifiers and calls getRelateNewsList, whose
 * ComponentRelativeInvoker answers through RelatedDataCallBack into the abstract onDataSuccess or
 * onDataFault. The view and its root both start GONE, so a subclass must make them visible.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.RelatedListActivity;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

public abstract class BaseComponentRelatedView extends FrameLayout implements View.OnClickListener {
    protected View mTopContainer;//head
    protected ComponentItem componentItem;
    protected View mFootMoreContainer;//bottom more
    /**
     * Read only in onClick, where it is added to the intent only when it is non-empty.
     */
    protected String tipoff_catalogid;
    protected View mTopMoreContainer; //top more
    protected View mTopDownViewLine;
    protected RelativeLayout mTextTitleContainer;
    protected TextView mTextTitle;
    protected NetImageViewE mImageTitle;
    protected TextView mFootSeeMoreText;
    protected TextView moreText;
    protected ImageView moreImage;
    protected View qingdao_separate;
    protected View mRootView = null;

    protected View mTitleView;
    /**
     * Holds the item id as a string, so an id of 42 becomes "42"; it is sent with the request and
     * with the list intent.
     */
    public String componentId;
    public String vid;
    public String article_id;
    /**
     * Defaults to 1 until setData overwrites it; it is used both in the request and in the
     * RelatedListActivity intent.
     */
    public int type = 1;
    public RelatedDataCallBack mDataCallBack;

    public ComponentRelativeInvoker componentRelativeInvoker;
    /**
     * Subclasses copy whatever value this field holds when results arrive onto each fetched
     * article.
     */
    public ShowSwitch showSwitch;

    public BaseComponentRelatedView(Context context) {
        this(context, null);
    }

    public BaseComponentRelatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initOtherViews, because subclasses read mRootView and
     * qingdao_separate there. addView comes last so the fully prepared root is attached.
     */
    public BaseComponentRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initOtherViews();
        addView(mRootView);
    }

    protected void initView(Context context) {
        setVisibility(GONE);
        // Inflated without a parent and attached later through addView; like the outer view, it
        // stays GONE until data arrives.
        mRootView = LayoutInflater.from(context).inflate(setLayoutRes(), null);
        mRootView.setVisibility(GONE);

        //top
        mTopContainer = Utility.findViewById(mRootView, R.id.topLayoutRect);
        //底部查看更多
        mFootMoreContainer = Utility.findViewById(mRootView, R.id.jinghuafoot);
        mFootSeeMoreText = (TextView) Utility.findViewById(mRootView, R.id.checktoSeeMore);

        mTextTitle = (TextView) Utility.findViewById(mRootView, R.id.jinghuaTitle);// title
        mTitleView = Utility.findViewById(mRootView, R.id.title_view);

        mImageTitle = (NetImageViewE) Utility.findViewById(mRootView, R.id.jinghuatitle_image);
        mTextTitleContainer = (RelativeLayout) Utility.findViewById(mRootView, R.id.jinghua_texttitle);
        mTopDownViewLine = Utility.findViewById(mRootView, R.id.jinghua_down_view);

        moreImage = (ImageView) Utility.findViewById(mRootView, R.id.moretext_imag);// 查看更多
        //顶部更多
        mTopMoreContainer = Utility.findViewById(mRootView, R.id.jinghua_moreTextview);
        moreText = (TextView) Utility.findViewById(mRootView, R.id.moreText);
        qingdao_separate = Utility.findViewById(mRootView, R.id.qingdao_separate);
    }

    public abstract void initOtherViews();

    /**
     * The styles are applied first, then the fields are stored, and only then is the request sent.
     * getRelateNewsList reads componentItem, componentId, article_id, vid and type, so all of them
     * must be set before that call.
     */
    public void setData(String articleId, ComponentItem item, String vid, int type) {
        setMoreStyle(item);
        setTitleStyles(item);
        this.vid = vid;
        this.article_id = articleId;
        this.componentId = item.getId() + "";
        this.componentItem = item;
        this.type = type;
        getRelateNewsList();
    }

    public void setData(String articleId, ComponentItem item, int type) {
        // Same as the four-argument form with vid passed as null.
        setData(articleId, item, null, type);
    }

    /**
     * Each call builds a new callback and a new invoker, replacing the earlier references. A user
     * id is sent only when the user is logged in and the item type is 1004 or 1005; otherwise null
     * is passed in its place.
     */
    public void getRelateNewsList() {
        mDataCallBack = new RelatedDataCallBack();
        componentRelativeInvoker = new ComponentRelativeInvoker(mDataCallBack);
        if (UserInfo.isLogin(getContext()) && (componentItem.getType() == 1004 || componentItem.getType() == 1005)) {
            componentRelativeInvoker.getContentComponent(componentId, article_id, UserInfo.getUserInfo(getContext()).getUserid(), vid, type, 0, 0);
        } else {
            componentRelativeInvoker.getContentComponent(componentId, article_id, null, vid, type, 0, 0);
        }
    }

    /**
     * show more设置
     */
    public void setMoreStyle(ComponentItem item) {
        // These defaults stand when other_field is absent. A flag of 0 means the more link goes in
        // the header, and the label stays empty.
        int moreSeletedFlag = 0;
        String moreSeletedTxt = "";//查看更多
        try {
            // If orginDataObject is null, the NullPointerException is caught below, and the
            // defaults are kept.
            JSONObject obj = item.orginDataObject.optJSONObject("other_field");
            if (obj != null) {
                //1:有更多变成一块底部显示
                //非1 顶部显示
                moreSeletedFlag = obj.optInt("more_position", 0);
                // When more_name is absent, the label falls back to the see-more string resource.
                moreSeletedTxt = obj.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //0 不显示
        //1 显示
        if (item.getShow_more() == 0) {
            mTopMoreContainer.setVisibility(View.GONE);
            mFootMoreContainer.setVisibility(View.GONE);
        } else {
            if (moreSeletedFlag == 1) {
                mTopMoreContainer.setVisibility(View.GONE);
                mFootMoreContainer.setVisibility(View.VISIBLE);
                mFootSeeMoreText.setText(moreSeletedTxt);
                // The footer registers only its text, whose id is checktoSeeMore. This matches one
                // of the two ids onClick accepts.
                mFootSeeMoreText.setOnClickListener(this);
            } else {
                moreText.setText(moreSeletedTxt);
                mTopMoreContainer.setVisibility(View.VISIBLE);
                mFootMoreContainer.setVisibility(View.GONE);
                // In the header case the whole topLayoutRect container is clickable, not just the
                // more label.
                mTopContainer.setOnClickListener(this);
            }
        }
    }

    /**
     * 设置 title  相关样式
     */
    public void setTitleStyles(ComponentItem item) {
        int topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen10);
        int bottomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen4);
        int normalListPaddingLR = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        // This reads the same marginlr dimension as the left/right padding, so the image-title
        // header gets equal padding on all four sides.
        int normalListPaddingTB = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        //title  Style 1：文字   2：图片   3：不显示
        if (item.getTitle_type() == 1) {
            mTextTitleContainer.setVisibility(View.VISIBLE);
            mImageTitle.setVisibility(View.GONE);
            mTopContainer.setPaddingRelative(normalListPaddingLR, topPadding, normalListPaddingLR, bottomPadding);
            mTextTitle.setText(item.getTitle());
            mTextTitle.getPaint().setFakeBoldText(true);
            if (item.getText_align() == 1) {
                RelativeLayout.LayoutParams layoutParamsSpanve = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsSpanve.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                RelativeLayout.LayoutParams moreLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                moreLayout.alignWithParent = true;
                // RelativeLayout only checks CENTER_IN_PARENT for a non-zero value, so passing the
                // title's id here acts as true.
                moreLayout.addRule(RelativeLayout.CENTER_IN_PARENT, mTextTitle.getId());
                mTextTitle.setLayoutParams(moreLayout);
                mTextTitle.setGravity(Gravity.CENTER);
                mTopDownViewLine.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            } else if (item.getText_align() == 2) {
                // Alignment 2 drops the divider and colors the whole title_view with the server
                // main color instead.
                mTopDownViewLine.setVisibility(View.GONE);
                mTitleView.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
            }
        } else if (item.getTitle_type() == 2) {
            mImageTitle.setVisibility(View.VISIBLE);
            mTopContainer.setPaddingRelative(normalListPaddingLR, normalListPaddingTB, normalListPaddingLR, normalListPaddingTB);
            // The title string is used as the image source for the network image view.
            mImageTitle.load(item.getTitle());
        } else if (item.getTitle_type() == 3) {
            // Type 3 hides the title text and divider, but leaves the header container visible.
            mTopDownViewLine.setVisibility(View.GONE);
            mTextTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The layout must contain every id that initView looks up, because the styling methods call
     * them without null checks.
     */
    public abstract int setLayoutRes();

    @Override
    public void onClick(View v) {
        // The footer see-more text and the header container both open the same full list.
        if (v.getId() == R.id.checktoSeeMore || v.getId() == R.id.topLayoutRect) {
            Intent intent = new Intent();
            intent.setClass(getContext(), RelatedListActivity.class);
            if (!TextUtils.isEmpty(tipoff_catalogid))
                intent.putExtra("tipoff_catalogid", tipoff_catalogid);
            intent.putExtra("componentId", componentId);
            intent.putExtra("article_id", article_id);
            intent.putExtra("type", type);
            getContext().startActivity(intent);
        }
    }

    /**
     * A non-static inner class, so it keeps a reference to this view and routes invoker results
     * into the abstract handlers below.
     */
    public class RelatedDataCallBack implements DataInvokeCallBack<ArticleListData> {

        @Override
        public void success(ArticleListData articleListData) {
            onDataSuccess(articleListData);
        }

        @Override
        public void fault(Object o) {
            onDataFault(o);
        }
    }

    public abstract void onDataSuccess(ArticleListData data);

    public abstract void onDataFault(Object o);
}
