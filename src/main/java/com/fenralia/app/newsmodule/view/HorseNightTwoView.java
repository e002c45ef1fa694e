/*
 * Shows article titles two at a time on the pages of a ViewFlipper that flips through them
 * automatically. refreshData is the entry point: it clears the pages and rebuilds them through
 * addHorsenightItem, and it falls back to the last non-empty list when given an empty one. Tapping
 * a title opens that article through ComponentClickUtils with its extendField. Tapping the header
 * text or image opens the component itself. Flipping stops when the view leaves the window and
 * restarts on attach if pages exist.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

import org.json.JSONObject;

public class HorseNightTwoView extends RelativeLayout implements View.OnClickListener {

    protected int mContainerMesureWidh = 0;
    protected int mContainerMesurHeight = 0;
    protected int mContainerLookWidth = 0;
    private int moveSum = 0;
    protected int topMargin = 15;
    public int moveSpeed = 0;
    protected long uptimeMillis = 5000;

    protected String TAG = getClass().getName();
    ViewFlipper viewFlipper;
    RelativeLayout mScrollerContainer;
    protected ImageButtonX mTop_back;
    int title_type;
    protected TextView ass_top_titel2;
    protected NetImageViewE ass_top_titel_image;


    /**
     * Its componentItem is set only by refreshData, so header taps before the first refresh do
     * nothing.
     */
    MoreListener moreListener;

    public HorseNightTwoView(Context context) {

        this(context, null);
    }


    public HorseNightTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated without a parent, so layout attributes on its root are ignored
        // and addView gives it default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_horse_night_two_news, null);
        addView(rootView);

        viewFlipper = rootView.findViewById(R.id.viewFlipper);
        mScrollerContainer = rootView.findViewById(R.id.mScrollerContainer);

        ass_top_titel2 = rootView.findViewById(R.id.ass_top_titel2);
        ass_top_titel_image = rootView.findViewById(R.id.ass_top_titel_image);

        AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();

        moreListener = new MoreListener();
        ass_top_titel2.setOnClickListener(moreListener);
        ass_top_titel_image.setOnClickListener(moreListener);

    }


    /**
     * Hides every child of each page, then drops all pages and stops the flip cycle.
     */
    public void removeAllData() {

        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            View view = viewFlipper.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int j = 0; j < group.getChildCount(); j++) {
                    group.getChildAt(j).setVisibility(INVISIBLE);
                }
            }
        }

        viewFlipper.removeAllViews();
        viewFlipper.stopFlipping();

    }

    private ComponentItem componentItem;

    /**
     * Builds one page per pair of items. Example: five items make pages (0,1), (2,3) and (4,
     * none); the second line of the last page gets empty text and a null tag, so onClick ignores
     * taps on it.
     */
    public void addHorsenightItem(List<ArticleItem> horsenightItems, ComponentItem componentItem, int title_type) {

        moveSum = 0;
        // Kept for onClick, which passes it to ComponentClickUtils along with the tapped article's
        // data.
        this.componentItem = componentItem;
        for (int i = 0; i < horsenightItems.size(); i += 2) {

            ArticleItem first = horsenightItems.get(i);

            ArticleItem second = (i + 1) < horsenightItems.size() ? horsenightItems.get(i + 1) : null;

            String content1 = "";
            String content2 = "";
            // A null entry in the list also yields empty text and a null tag.
            if (first != null) {
                content1 = first.getTitle();
            }
            if (second != null) {
                content2 = second.getTitle();
            }

            // With a null root the attachToRoot flag has no effect; the page is attached by the
            // addView below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gundongbobao2, null, true);
            TextView text1 = view.findViewById(R.id.gundong1);
            text1.setText(content1);
            TextView text2 = view.findViewById(R.id.gundong2);
            viewFlipper.addView(view);
            text2.setText(content2);

            // The tag holds the ArticleItem itself, and onClick casts it back.
            text2.setTag(second);
            text2.setOnClickListener(this);
            text1.setOnClickListener(this);
            text1.setTag(first);
        }

        viewFlipper.startFlipping();

    }

    protected List<ArticleItem> hotDataItems;


    /**
     * Non-empty notices replace hotDataItems. A null or empty list rebuilds from the previous data
     * if there is any; otherwise it only clears hadAdded and leaves the current pages in place.
     */
    public void refreshData(List<ArticleItem> notices, ComponentItem componentItem, int title_type) {
        moreListener.componentItem = componentItem;
        if (notices != null && notices.size() > 0) {
            hotDataItems = notices;
            try {
                hadAdded = true;
            } catch (Exception e) {
            }
            removeAllData();
            addHorsenightItem(hotDataItems, componentItem, title_type);
        } else {

            if (hotDataItems != null && hotDataItems.size() > 0) {
                try {
                    hadAdded = true;
                } catch (Exception e) {
                }
                removeAllData();
                addHorsenightItem(hotDataItems, componentItem, title_type);
            } else {
                try {
                    hadAdded = false;
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Reads the tapped view's tag as an Integer index into hotDataItems, so the tag must be set
     * that way and hotDataItems must be non-null.
     */
    class HorsecListener implements OnClickListener {

        ComponentItem componentItem;

        public void onClick(View v) {
            int index = (int) v.getTag();
            JSONObject object = hotDataItems.get(index).orginDataObject;
            ComponentClickUtils.OpenItemComponent(getContext(), componentItem, object);
        }
    }

    class HorsecListener1 implements OnClickListener {

        ComponentItem componentItem;

        JSONObject data;

        public void onClick(View v) {
            if (componentItem != null) {
                int index = (int) v.getTag();
                data = hotDataItems.get(index).orginDataObject;
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, data);
            }

        }
    }

    public boolean hadAdded = false;

    /**
     * Views with no tag, such as an empty second line, are ignored. extendField must hold a
     * JSONObject, or the cast fails.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {

            ArticleItem clickArticleItem = (ArticleItem) v.getTag();
            JSONObject extendField = (JSONObject) clickArticleItem.extendField;
            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, extendField);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips restarting when no pages have been added yet.
        if (viewFlipper != null && viewFlipper.getChildCount() > 0) {
            viewFlipper.startFlipping();
        }
    }

    public class MoreListener implements View.OnClickListener {

        ComponentItem componentItem;

        @Override
        public void onClick(View view) {
            if (componentItem != null) {
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
            }
        }
    }

}
