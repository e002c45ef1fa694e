/*
 * A FrameLayout base for a related-articles block: a header with a text or image title, a "more"
 * entry in the header or footer, and a body that subclasses fill. The constructors inflate the
 * subclass layout, collect the shared header and footer views and leave the block hidden. The
 * ArticleItem overload of setData styles the header and hides both "more" containers without
 * fetching anything. The article-id overload styles the header and requests the list through
 * ComponentRelativeInvoker; the callback shows the block and calls onNetDataSuccess only for a
 * non-empty list. The "more" entry opens RelatedListActivity with the component, its id, the
 * article id and type.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.RelatedListActivity;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 推荐性质相关列表的基类
 */
public abstract class BaseRelatedView extends FrameLayout {
    /**
     * Request type; it is sent with the list request and passed on to the "more" screen.
     */
    public int type = 1;
    public String article_id;
    public String componentId;
    public Context mContext;
    public TextView moreText;
    protected View mTopDownViewLine;
    protected TextView mTextTitle;
    protected View mView;
    protected NetImageViewE mImageTitle;
    protected TextView hasMore;
    protected ImageView moreImage;
    protected View mTitleView;
    protected TagView mTagView;
    protected RelativeLayout mTextTitleContainer;
    View mFootMoreContainer;
    protected TextView mFootSeeMoreText;
    protected View mTopContainer;
    protected View mTopMoreContainer;
    ArticleItem articleItem;
    /**
     * Set from each successful response before the empty check, so it may hold null or an empty
     * list.
     */
    List<ArticleItem> listArticles;
    ComponentItem componentItem;
    private RelateArticledDataCallBack relateArticledDataCallBack;
    private ComponentRelativeInvoker componentRelativeInvoker;

    public BaseRelatedView(Context context) {
        super(context);
        mContext = context;
        // initView calls the abstract getViewLayOutId, so a subclass's override runs before that
        // subclass's own fields are initialised and must not depend on them.
        initView();
    }

    public BaseRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public BaseRelatedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * componentItem must be non-null, because its id is read right away; the base version never
     * makes the view visible.
     */
    public void setData(ArticleItem articleItem, ComponentItem componentItem) {
        setStyles(componentItem);
        this.componentItem = componentItem;
        this.componentId = componentItem.getId() + "";
        this.articleItem = articleItem;
        setBuildData();


    }

    /**
     * An overridable hook; the base version hides both "more" containers and so overrides whatever
     * setStyles just showed.
     */
    public void setBuildData() {
        mTopMoreContainer.setVisibility(GONE);
        mFootMoreContainer.setVisibility(GONE);
    }

    /**
     * article_id is assigned only here, so the "more" screen gets an article id only after this
     * overload was used.
     */
    public void setData(String articleId, ComponentItem componentItem, int type) {
        setStyles(componentItem);
        this.article_id = articleId;
        this.componentId = componentItem.getId() + "";
        this.componentItem = componentItem;
        this.type = type;
        getRelateNewsList();
    }

    /**
     * 组件的标题样式
     *
     * @param component
     */
    protected void setStyles(ComponentItem component) {
        String more_name = "";//底部更多文案
        int more_position = 0;//更多按钮位置，0为标题栏，1为底部
        try {
            // If other_field is absent the defaults stay (position 0, the header); an exception
            // such as a missing origin object is caught and also leaves the defaults. A present
            // other_field without more_name falls back to the localized see-more string.
            JSONObject other_field = component.orginDataObject.optJSONObject("other_field");
            if (other_field != null) {
                more_position = other_field.optInt("more_position", 0);
                more_name = other_field.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show_more 0 hides both containers, whatever more_position says.
        if (component.getShow_more() == 0) {
            mTopMoreContainer.setVisibility(GONE);
            mFootMoreContainer.setVisibility(GONE);
        } else {
            // Any value other than 1 goes to the header branch, so 2 also puts the entry in the
            // header.
            if (more_position == 1) {//底部
                mTopMoreContainer.setVisibility(View.GONE);

                mFootMoreContainer.setVisibility(VISIBLE);
                mFootSeeMoreText.setText(more_name);
                mFootSeeMoreText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMoreClicks();
                    }
                });
            } else {
                mTopMoreContainer.setVisibility(View.VISIBLE);
                moreText.setText(more_name);
                mFootMoreContainer.setVisibility(GONE);
                // The listener is on the whole top container, so a tap anywhere on the title bar
                // opens the list.
                mTopContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMoreClicks();
                    }
                });
            }
        }


        // Vertical (margint) and horizontal (larlgin) padding applied to the title bar for text
        // and image titles.
        int margint = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
        int larlgin = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);

        // The tint colour is used for the title text and for whichever divider or bar is shown.
        int bgcolor = DefaultBgUtil.getTintColor(getContext());

        // title_type 1 is a text title, 2 an image and 3 hides the text and divider; any other
        // value leaves the header as inflated.
        if (component.getTitle_type() == 1) {
            mTextTitleContainer.setVisibility(VISIBLE);
            mImageTitle.setVisibility(GONE);
            mTopContainer.setPaddingRelative(larlgin, margint, larlgin, margint);
            //文字标题
            mTextTitle.setText(component.getTitle());
            Log.d("BaseRelatedView", component.widget + "  " + component.getTitle());
            if (component.getText_align() == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                // text_align 1 centres the title inside its container, both by layout rule and by
                // text gravity.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.alignWithParent = true;
                params.addRule(RelativeLayout.CENTER_IN_PARENT, mTextTitle.getId());
                mTextTitle.setLayoutParams(params);
                mTextTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                mTextTitle.setTextColor(bgcolor);
                mTopDownViewLine.setBackgroundColor(bgcolor);
            } else if (component.getText_align() == 2) {
                // text_align 2 swaps the divider line for the tinted title bar; other alignments
                // keep the inflated layout.
                mTextTitle.setTextColor(bgcolor);
                mTitleView.setVisibility(View.VISIBLE);
                mTopDownViewLine.setVisibility(GONE);
                mTitleView.setBackgroundColor(bgcolor);
            }

        } else if (component.getTitle_type() == 2) {
            mImageTitle.setVisibility(VISIBLE);
            mTopContainer.setPaddingRelative(larlgin, margint, larlgin, margint);
            //图片标题
            mImageTitle.load(component.getTitle());
        } else if (component.getTitle_type() == 3) {
            mTopDownViewLine.setVisibility(GONE);
            mTextTitle.setVisibility(GONE);
        }
        // Runs last, so a subclass's styling there wins over everything above.
        setExpandStyle();
    }

    //可以由子类做特殊处理
    public void setExpandStyle() {

    }

    /**
     * The extras keys "data", "componentId", "article_id" and "type" are what the list screen
     * receives; article_id is null unless the fetching overload of setData ran.
     */
    protected void onMoreClicks() {
        Intent intent = new Intent();
        intent.putExtra("data", componentItem);
        intent.setClass(getContext(), RelatedListActivity.class);
        intent.putExtra("componentId", componentId);
        intent.putExtra("article_id", article_id);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    //初始化
    public void initView() {
        // Default params; a parent that adds this view with its own params replaces them.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated without a root, so the layout root's XML params are dropped and addView gives
        // it FrameLayout's default params.
        mView = LayoutInflater.from(mContext).inflate(getViewLayOutId(), null);
        mTagView = mView.findViewById(R.id.tagView);
        hasMore = mView.findViewById(R.id.hasMore);
        mFootMoreContainer = Utility.findViewById(mView, R.id.jinghuafoot);
        mFootSeeMoreText = (TextView) Utility.findViewById(mView, R.id.checktoSeeMore);
        mTextTitleContainer = (RelativeLayout) Utility.findViewById(mView, R.id.jinghua_texttitle);
        mTopContainer = Utility.findViewById(mView, R.id.topLayoutRect);
        mImageTitle = (NetImageViewE) Utility.findViewById(mView, R.id.jinghuatitle_image);
        mTextTitle = (TextView) Utility.findViewById(mView, R.id.jinghuaTitle);
        mTitleView = Utility.findViewById(mView, R.id.title_view);
        mTopDownViewLine = Utility.findViewById(mView, R.id.jinghua_down_view);
        moreImage = (ImageView) Utility.findViewById(mView, R.id.moretext_imag);
        mTopMoreContainer = Utility.findViewById(mView, R.id.jinghua_moreTextview);
        moreText = (TextView) Utility.findViewById(mView, R.id.moreText);
        addView(mView);
        // Stays hidden until the callback delivers a non-empty list.
        setVisibility(View.GONE);
    }


    //请求接口
    public void getRelateNewsList() {
        // A new callback and invoker are made for each request.
        relateArticledDataCallBack = new RelateArticledDataCallBack();
        componentRelativeInvoker = new ComponentRelativeInvoker(relateArticledDataCallBack);
        // The user id is sent only for a logged-in user and component type 1004 or 1005; in every
        // other case it is null.
        if (UserInfo.isLogin(getContext()) && componentItem != null && (componentItem.getType() == 1004 || componentItem.getType() == 1005)) {
            componentRelativeInvoker.getContentComponent(componentId, article_id, UserInfo.getUserInfo(getContext()).getUserid(), null, type, 0, 0);
        } else {
            componentRelativeInvoker.getContentComponent(componentId, article_id, null, null, type, 0, 0);
        }
    }

    /**
     * These three are package-private, so concrete subclasses must live in this package.
     */
    abstract int getViewLayOutId();

    abstract void onNetDataSuccess(ArticleListData articleListData);

    abstract void onNetDataFailure(Object obj);

    class RelateArticledDataCallBack implements DataInvokeCallBack<ArticleListData> {

        @Override
        public void success(ArticleListData result) {
            if (result != null) {
                listArticles = result.articleList;
                // A null result, null list or empty list leaves the block hidden and skips
                // onNetDataSuccess.
                if (!(listArticles == null || listArticles.size() == 0)) {
                    setVisibility(View.VISIBLE);
                    onNetDataSuccess(result);
                }
            }
        }

        @Override
        public void fault(Object msg) {
            // Failures are always forwarded, and visibility is left as it was.
            onNetDataFailure(msg);
        }

    }

}
