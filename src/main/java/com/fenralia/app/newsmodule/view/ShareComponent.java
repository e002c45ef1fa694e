/*
 * Builds a vertical share panel: an optional header of text or an image, then a grid of share
 * targets whose items the caller supplies. Callers chain the setters, call addTopContent to add
 * the header, and call build, which adds the grid 200 ms later through postDelayed. The grid's
 * style and icon size therefore depend on isVideo and laiyuan as they are when that delayed step
 * runs. Taps are found by the grid's touch listener on ACTION_UP and sent through onItemClick to
 * the ItemClickInfoListener, together with the ShareGridItem at that index.
 * setCollectionController starts a collection check whose callbacks here are empty.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.barrage.until.ScreenUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.BadgeView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * 简单的分享组件
 * <p>
 * 包含两个部分
 * 分享控件头部:自定义文本内容或图片 支持设置文字大小
 * <p>
 * 菜单分享列表:内部只负责布局显示 数据由外部传入
 */

public class ShareComponent extends LinearLayout implements AdapterView.OnItemClickListener, CollectionController.CollectStatusListener {


    /**
     * Values for setTopLocation. Any other value leaves the header container at its default
     * gravity.
     */
    public static final int TOP_LOCATION_CENTER = 1;
    public static final int TOP_LOCATION_LEFT = 2;
    /**
     * Values for setTopType. The default is TOP_TYPE_NONE, so no header is added unless the type
     * is changed.
     */
    public static final int TOP_TYPE_TEXT = 1;
    public static final int TOP_TYPE_IMAGE = 2;
    public static final int TOP_TYPE_NONE = 3;
    public CollectionController collectionController;
    //标记 基布局上方的view
    private LinearLayout llcontainer;
    private TextView tv_top;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Default header text, used only when the top type is TOP_TYPE_TEXT.
     */
    private String mShareTarget = "- 分享到 -";
    private int mHeadTextColor = Color.BLACK;
    /**
     * The initial 28 never takes effect, because init overwrites it with 16.
     */
    private float mHeadTextSize = 28;
    private Context mContext;
    private GridView shareGrid;
    private View sharePlatforms;
    private GridAdaptor adaptor;
    private ItemClickInfoListener itemClickInfoListener;
    private boolean isVideo = false;
    private int defaultCloums = 5;
    private int mTopType = TOP_TYPE_NONE;
    private int mTopLocation = TOP_LOCATION_CENTER;
    private String mImageUrl = "";
    private String laiyuan;

    public ShareComponent(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ShareComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ShareComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mContext = context;


        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(Color.TRANSPARENT);
        // The padding of 20 is in raw pixels, not dp, so its visible size depends on screen
        // density.
        setPadding(0, 20, 0, 20);
        // The size is read as sp, because addHeadText passes it to TextView.setTextSize(float).
        mHeadTextSize = 16;
        // The adapter is created here so that setShareGridAdaptorData can fill it before build
        // adds the grid.
        adaptor = new GridAdaptor();

    }

    /**
     * Creates the controller with an empty CatalogItem and checks collection status at once. The
     * results reach the collect-status callbacks below, which do nothing.
     */
    public ShareComponent setCollectionController(Context context, ArticleItem articleItem) {
        CatalogItem columnItem = new CatalogItem();
        collectionController = new CollectionController(context, columnItem, articleItem, this);
        collectionController.checkCollection();
        return this;

    }

    /**
     * Creates a horizontal LinearLayout with 15 dp side padding and 10 dp top and bottom margins.
     * It is appended as this view's last child, so it sits above the grid only if it is added
     * before the delayed grid step runs.
     */
    private void addTopContainer() {
        llcontainer = new LinearLayout(mContext);

        llcontainer.setPadding(dpToPx(15, mContext), 0, dpToPx(15, mContext), 0);
        LinearLayout.LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(10, mContext);
        params.bottomMargin = dpToPx(10, mContext);
        llcontainer.setLayoutParams(params);
        addView(llcontainer);
    }

    /**
     * Each call adds another header view to the same container, so call it once, after setTopType,
     * setTopLocation, setTargetText, setTargetTextSize and setTargetImageUrl.
     */
    public void addTopContent() {

        if (llcontainer == null && (mTopType == TOP_TYPE_TEXT || mTopType == TOP_TYPE_IMAGE)) {
            addTopContainer();
        }

        //这里要先判断
        //设置 基布局 对齐方式
        if (llcontainer != null) {
            if (mTopLocation == TOP_LOCATION_CENTER) {
                llcontainer.setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (mTopLocation == TOP_LOCATION_LEFT) {
                llcontainer.setGravity(Gravity.LEFT);
            }
        }


        //标记 判断顶部文本类型 文本 or 图片 or 为空
        switch (mTopType) {
            case TOP_TYPE_TEXT:
                addHeadText();
                break;
            case TOP_TYPE_IMAGE:
                addHeadImage();
                break;
            // TOP_TYPE_NONE and any unknown type add nothing and create no container.
            case TOP_TYPE_NONE: {
                //不添加任何布局
            }
        }


    }

    /**
     * Rounds to the nearest pixel. Example: 15 dp at density 2.75 is 41.25 + 0.5 = 41.75, which
     * becomes 41 px.
     */
    public int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The reverse of dpToPx, also rounded. Example: 100 px at density 3.0 is 33.33 + 0.5, which
     * becomes 33 dp.
     */
    public int px2DP(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a plain LinearLayout. The lines that follow only log the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        Log.i(TAG, "onMeasure : measuredWidth " + measuredWidth + " measuredHeight : " + measuredHeight);
    }

    private void addHeadText() {

        if (llcontainer == null) {
            return;
        }


        if (mTopType != TOP_TYPE_TEXT) {
            return;
        }


        //addview 之后 默认是左
        tv_top = new TextView(mContext);
        tv_top.setTextColor(mHeadTextColor);
        tv_top.setText(mShareTarget);
        tv_top.setTextSize(mHeadTextSize);
        tv_top.getPaint();
        llcontainer.addView(tv_top);
    }

    private void addHeadImage() {
        if (llcontainer == null) {
            return;
        }

        // With an empty or null URL no image is added, but a container already created still takes
        // its 10 dp margins.
        if (TextUtils.isEmpty(mImageUrl)) {
            return;
        }
        NetImageViewX netImageViewX = new NetImageViewX(mContext);
        // The image fills the width, and its height comes from the dimen43 resource.
        float dimension = mContext.getResources().getDimension(R.dimen.dimen43);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, (int) dimension);
        netImageViewX.setLayoutParams(layoutParams);
        // Opaque grey background shown until the image loads.
        netImageViewX.defaultBackGroundColor = 0xff888888;
        netImageViewX.setDefaultRes();
        netImageViewX.load(mImageUrl);
        llcontainer.addView(netImageViewX);
    }

    /**
     * Setters return this for chaining. Each one takes effect only if it is called before the step
     * that reads its field.
     */
    public ShareComponent setTargetText(String targetText) {

        mShareTarget = targetText;
        return this;
    }


    public ShareComponent setTopType(int type) {

        mTopType = type;
        return this;
    }

    public ShareComponent setTopLocation(int location) {

        mTopLocation = location;
        return this;
    }

    public ShareComponent setTargetTextSize(int sp) {

        mHeadTextSize = sp;
        return this;
    }

    public ShareComponent setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    public ShareComponent setLaiYuan(String laiyuan) {
        this.laiyuan = laiyuan;
        return this;
    }

    /**
     * Runs from lazyAdd's delayed task. The video layout shows the source text, or "未知来源" when
     * laiyuan is null or empty. The other layout gets 50 dp side padding instead.
     */
    private void addBottom() {
        if (isVideo) {
            sharePlatforms = LayoutInflater.from(mContext).inflate(R.layout.detailcomponent_gridstyle_share2, null);
            TextView text_jigou = sharePlatforms.findViewById(R.id.text_jigou);
            if (TextUtils.isEmpty(laiyuan)) {
                text_jigou.setText("未知来源");
            } else {
                text_jigou.setText(laiyuan);
            }
        } else {

            sharePlatforms = LayoutInflater.from(mContext).inflate(R.layout.detailcomponent_gridstyle_share, null);
        }

        sharePlatforms.setBackgroundColor(Color.TRANSPARENT);
        if (!isVideo) {
            sharePlatforms.setPadding(dpToPx(50, mContext), 0, dpToPx(50, mContext), 0);
        }


        shareGrid = (GridView) sharePlatforms.findViewById(R.id.shareGrid);
        shareGrid.setBackgroundColor(Color.TRANSPARENT);
        // The column count is always 4 here, whichever layout was inflated.
        shareGrid.setNumColumns(4);
        shareGrid.setAdapter(adaptor);

        shareGrid.setFocusable(false);
        sharePlatforms.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return sharePlatforms.onTouchEvent(motionEvent);
            }
        });

        // 抬起时根据触点位置找到对应的子项并分发点击
        shareGrid.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getChildCount counts only the visible children, so index i matches the adapter
                // position only while the first item is on screen.
                int len = shareGrid.getChildCount();

                int s = event.getAction();
                if (s == MotionEvent.ACTION_UP) {

                    for (int i = 0; i < len; i++) {
                        View view = shareGrid.getChildAt(i);
                        // The child's bounds are in the grid's coordinates, the same space as
                        // event.getX and getY inside the grid's own touch listener.
                        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            // Returns false so that the grid still handles the touch itself. No
                            // OnItemClickListener is set on the grid, so this is the only path to
                            // onItemClick.
                            onItemClick(shareGrid, view, i, i);
                            return false;
                        }
                    }

                }

                return false;
            }
        });


        // Appended after anything already added, so a header added later ends up below the grid.
        addView(sharePlatforms, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public ShareComponent setTargetImageUrl(String url) {

        mImageUrl = url;
        return this;

    }

    /**
     * Returns before the grid exists: it appears about 200 ms later. Calling build twice adds two
     * grids.
     */
    public ShareComponent build() {

        lazyAdd();
        return this;
    }

    // 延迟添加分享列表
    private void lazyAdd() {

        postDelayed(new Runnable() {
            @Override
            public void run() {
                addBottom();

            }
        }, 200);

    }

    /**
     * Replaces the list reference without notifying the adapter, so it is meant to be called
     * before build.
     */
    public ShareComponent setShareGridAdaptorData(List<ShareGridItem> gridItemList) {

        if (adaptor != null) {
            adaptor.gridItemList = gridItemList;
        }

        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickInfoListener != null && adaptor != null) {
            // The ShareGridItem comes from the adapter's list, at the index found by the touch
            // listener.
            itemClickInfoListener.onItemClicked(parent, view, position, id, adaptor.gridItemList.get(position));
        }
    }

    public ShareComponent setOnItemClickInfoListener(ItemClickInfoListener listener) {
        itemClickInfoListener = listener;
        return this;
    }

    @Override
    public void onCollectionStatus(boolean collection) {
    }

    @Override
    public void onCollectionOk(boolean isColletcion, String errMsg) {
    }

    @Override
    public void onCollectionErr(String errMsg) {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(value = {ElementType.METHOD})
    public @interface AdapterViewItemClicked {
    }


    protected class GridAdaptor extends BaseAdapter {


        /**
         * A null list makes getCount return 0, so the grid shows no cells.
         */
        public List<ShareGridItem> gridItemList = null;
        public boolean isVideoStyle = false;

        @Override
        public int getCount() {

            if (gridItemList == null) {
                return 0;
            } else {
                return gridItemList.size();
            }

        }

        @Override
        public ShareGridItem getItem(int position) {

            return gridItemList == null ? null : gridItemList.get(position);

        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0. The click path passes the child index as the id instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new cell inflates share_grid_new and stores its holder, with its own BadgeView, in
            // the tag. Recycled cells reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.share_grid_new, null);
                viewHolder = new ViewHolder();
                viewHolder.shareGridItemImg = (ImageView) (convertView.findViewById(R.id.shareGridItemImg));
                viewHolder.shareGirdItemTxt = (TextView) (convertView.findViewById(R.id.shareGirdItemTxt));
                viewHolder.badgeView = new BadgeView(mContext);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) (convertView.getTag());
            }

            ViewGroup.LayoutParams layoutParams = viewHolder.shareGridItemImg.getLayoutParams();
            // Reads the outer isVideo field, not isVideoStyle. Icons are 35 dp in the video style
            // and 62 dp otherwise.
            if (isVideo) {
                layoutParams.width = (int) ScreenUtils.dpToPx(mContext, 35);
                layoutParams.height = (int) ScreenUtils.dpToPx(mContext, 35);
            } else {
                layoutParams.width = (int) ScreenUtils.dpToPx(mContext, 62);
                layoutParams.height = (int) ScreenUtils.dpToPx(mContext, 62);
            }

            viewHolder.shareGridItemImg.setLayoutParams(layoutParams);
            viewHolder.shareGridItemImg.setImageResource(getItem(position).resId);
            ShareGridItem shareGridItem = getItem(position);

            // Only the Likes item shows a count badge, hidden when the count is 0 or less, and a
            // selected state. An isSupport other than 0 or 1 keeps whatever selected state the
            // recycled view had.
            if (shareGridItem.label.equals(ShareGridDataUtil.Likes)) {    //点赞项显示点赞数角标及点赞状态
                int badgeViewColor = shareGridItem.getBadgeViewColor();
                // A badge colour of 0 is treated as unset and replaced by a fixed fallback colour.
                badgeViewColor = badgeViewColor == 0 ? Color.parseColor("#d3321b") : badgeViewColor;
                viewHolder.badgeView.setBackground(8, badgeViewColor);
                viewHolder.badgeView.setTargetView(viewHolder.shareGridItemImg);
                viewHolder.badgeView.setText(shareGridItem.getSupportCount() + "");
                if (shareGridItem.getSupportCount() <= 0)
                    viewHolder.badgeView.setVisibility(GONE);
                else
                    viewHolder.badgeView.setVisibility(VISIBLE);

                if (shareGridItem.getIsSupport() == 0) {
                    viewHolder.shareGridItemImg.setSelected(false);
                } else if (shareGridItem.getIsSupport() == 1) {
                    viewHolder.shareGridItemImg.setSelected(true);
                }
            } else {
                // Other items clear the badge and the selection so that a recycled Likes cell does
                // not carry them over.
                viewHolder.badgeView.setVisibility(GONE);
                viewHolder.shareGridItemImg.setSelected(false);
            }
            viewHolder.shareGirdItemTxt.setText(getItem(position).label);
            // The label is set but always hidden, so each cell shows only its icon.
            viewHolder.shareGirdItemTxt.setVisibility(GONE);

            return convertView;
        }

        class ViewHolder {
            ImageView shareGridItemImg;
            TextView shareGirdItemTxt;
            BadgeView badgeView;
        }

    }

    /**
     * Receives the same arguments as onItemClick, plus the ShareGridItem at that position.
     */
    public interface ItemClickInfoListener {
        void onItemClicked(AdapterView<?> parent, View view, int position, long id, ShareGridItem gridItem);
    }


}
