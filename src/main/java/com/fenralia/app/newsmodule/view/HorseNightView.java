/*
 * Runs a vertical news ticker with one row per article, stacked in a LinearLayout inside a
 * HorseNightScroller. A ScrollHandle message loop smoothly scrolls up one row every uptimeMillis,
 * then moves the top row to the bottom and jumps back, so the list cycles with no end. refreshData
 * is the entry point: it keeps the list in hotDataItems, clears old rows and pending messages with
 * removeAllData, and rebuilds through addHorsenightItem. The pre-draw listener in
 * addHorsenightItem measures the rows and starts the loop. A row tap opens the article and marks
 * it read, which hides a red unread point used by one tenant build; header taps open the
 * component.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.AppFontToolKt;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;



public class HorseNightView extends RelativeLayout {

    /**
     * If a provider is set, the TextView it returns replaces the one built for each row, so the
     * font, color, size and margins set on the built view do not apply to it. It must return a new
     * view with no parent on every call, since each one is added to a row.
     */
    public interface ITextProvider {
        TextView onGetText(ViewGroup parent);
    }

    /**
     * Called on each scroll step with the hotDataItems index of the row moving to the top.
     */
    public interface IOnItemSelect {
        void onItemSelect(int index, ArticleItem articleItem);
    }


    public HorseNightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.home_horse_night_news, null);
        addView(rootView);


        mScrollerContainer = rootView.findViewById(R.id.mScrollerContainer);
        mHorseNightContainer = rootView.findViewById(R.id.mHorseNightContainer);
        mHorseNightScroller = rootView.findViewById(R.id.mHorseNightScroller);
        ass_top_titel = rootView.findViewById(R.id.ass_top_titel);
        mTop_back = rootView.findViewById(R.id.mTop_back);
        ass_top_titel_image = rootView.findViewById(R.id.ass_top_titel_image);
        pointImg = rootView.findViewById(R.id.img_red_point);


        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();

        mTop_back.setTint(mainColor,mainColor);


        horsecListener = new HorsecListener();
        moreListener = new MoreListener();
        ass_top_titel.setOnClickListener(moreListener);
        ass_top_titel_image.setOnClickListener(moreListener);
        mTop_back.setOnClickListener(moreListener);

        // Consuming every touch that reaches the scroller itself stops manual dragging, so only
        // the handler moves it.
        mHorseNightScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    public HorseNightView(Context context) {
        this(context, null);
    }



    protected ImageView pointImg;
    protected String TAG = getClass().getName();

    protected int mContainerMesureWidh = 0;
    protected int mContainerMesurHeight = 0;
    protected int mContainerLookWidth = 0;
    protected LinearLayout mHorseNightContainer;
    RelativeLayout mScrollerContainer;
    protected HorseNightScroller mHorseNightScroller;
    protected ImageButtonX mTop_back;
    protected TextView ass_top_titel;
    protected NetImageViewE ass_top_titel_image;
    protected ScrollHandle mHandler = new ScrollHandle();
    private int moveSum = 0;

    public View getTopBack() {
        return mTop_back;
    }

    protected int topMargin = 15;

    /**
     * The pixel distance of one scroll step, taken from the measured height of a row.
     */
    public int moveSpeed = 0;
    protected long uptimeMillis = 5000;//滚动间隔

    private ITextProvider textProvider;

    public void setTextProvider(ITextProvider textProvider) {
        this.textProvider = textProvider;
    }

    public void setOnItemSelect(IOnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    private IOnItemSelect onItemSelect;

    /**
     * Both message kinds are cancelled so that a pending step or rotation does not act on the rows
     * built next.
     */
    public void removeAllData() {
        mHandler.views.clear();
        mHorseNightContainer.removeAllViews();

        // 移除掉未处理的操作
        mHandler.removeMessages(0);
        mHandler.removeMessages(-1);
    }

    /**
     * title_type 1 shows componentItem's title as text, 2 loads it into the image view, and any
     * other value leaves the header as it is. For 1 and 2, componentItem must be non-null.
     */
    public void addHorsenightItem(List<ArticleItem> horsenightItems, ComponentItem componentItem, int title_type) {

        moreListener.componentItem = componentItem;
        if (title_type == 1) {
            ass_top_titel.setVisibility(View.VISIBLE);
            ass_top_titel.setText(componentItem.getTitle());
            ass_top_titel.setTextColor(DefaultBgUtil.getTintColor(getContext()));
        } else if (title_type == 2) {
            ass_top_titel_image.setVisibility(View.VISIBLE);
            ass_top_titel_image.load(componentItem.getTitle());
        }

        // Resets the loop: no step is pending, and the scroll returns to the top before the new
        // rows are added.
        mHandler.removeMessages(0);
        moveSum = 0;
        mHorseNightScroller.smoothScrollTo(2, 0);
        for (int i = 0; i < horsenightItems.size(); i++) {

            final LinearLayout itemHorseNightContainer = new LinearLayout(getContext());

            // Each row overwrites moveSpeed on its first draw, so the last row measured sets the
            // step; the step is exact only when all rows have the same height.
            itemHorseNightContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // 每次滚动的距离为单条的高度
                    moveSpeed = itemHorseNightContainer.getMeasuredHeight();
                    itemHorseNightContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            itemHorseNightContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams pa2 = new LinearLayout.LayoutParams(-1, -2);
            pa2.gravity = Gravity.CENTER;
            // topMargin is in raw pixels; 15 / 2 gives 7 px above and below each text.
            itemHorseNightContainer.setPadding(0, topMargin / 2, 0, topMargin / 2);
            itemHorseNightContainer.setLayoutParams(pa2);

            TextView textView = new TextView(getContext());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            try {
                AppFontToolKt.setTextViewFont(textView);
            } catch (Exception e) {
            }

            ArticleItem item = horsenightItems.get(i);

            // The original list index survives rotation, which lets the click listener and the
            // handler map a row back to hotDataItems.
            itemHorseNightContainer.setTag(i);
            horsecListener.componentItem = componentItem;
            itemHorseNightContainer.setOnClickListener(horsecListener);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // This is set after setLayoutParams but on the same params object, so the 8 px margin
            // still applies when the row is laid out.
            params.leftMargin = 8;
            textView.setTextColor(getResources().getColor(android.R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.intime_report_size));
            String title = item.getTitle();
            String beastring = getResources().getString(R.string.home_newstype_startmark);
            // A title that starts with the start mark has everything up to and including the first
            // end mark cut off. A title without the end mark is left as it is.
            if (!TextUtils.isEmpty(title) && title.startsWith(beastring)
                    && title.contains(getResources().getString(R.string.home_newstype_endmark))) {
                String endstring = getResources().getString(R.string.home_newstype_endmark);
                String columnName = title.substring(0, title.indexOf(endstring)).replace(beastring, "").replace(endstring, "");
                // Cuts from one character past where the end mark begins. Example: with a
                // one-character end mark E, a title made of the start mark, "Local", E and "Rain
                // ahead" becomes "Rain ahead".
                title = title.substring(title.indexOf(endstring) + 1);
            } else {
                getResources().getString(R.string.news_report);
            }

            if (textProvider != null) {
                textView = textProvider.onGetText(this);
            }
            textView.setText(title);

            itemHorseNightContainer.addView(textView);
            mHorseNightContainer.addView(itemHorseNightContainer);
        }

        // Runs once after the rows are measured: it stores the container and scroller sizes,
        // updates the red point, and starts the loop.
        mHorseNightContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                mHandler.removeMessages(0);
                mContainerMesureWidh = mHorseNightContainer.getMeasuredWidth();
                mContainerMesurHeight = mHorseNightContainer.getMeasuredHeight() * 2;
                mContainerLookWidth = mHorseNightScroller.getMeasuredHeight();
                // The red-point logic runs only when the tenantid string resource equals this
                // literal.
                if ("YOUR_TENANT_ID".equals(getResources().getString(R.string.tenantid))) {
                    if (horsenightItems.size() == 0) {
                        return true;
                    }

                    SharedPreferencesCache cache = new SharedPreferencesCache(getContext());
                    // The key is the first article's id as a string. The point shows while the
                    // flag cached for that key is false, and a row click caches true for that
                    // article's id.
                    boolean b = cache.getBoolean(horsenightItems.get(0).getId() + "");
                    if (!b) {
                        pointImg.setVisibility(View.VISIBLE);
                    } else {
                        pointImg.setVisibility(View.GONE);
                    }

                }
                // A single row never scrolls, so no step is queued for it.
                if (horsenightItems.size() > 1) {
                    mHandler.sendEmptyMessageDelayed(0, uptimeMillis);
                }

                return true;
            }
        });
    }

    class HorsecListener implements OnClickListener {

        ComponentItem componentItem;

        /**
         * The tag is the row's original index, so these lookups assume the rows were built from
         * hotDataItems, as refreshData does. Caching true under the article id keeps the red point
         * hidden for that article on later checks.
         */
        public void onClick(View v) {
            int index = (int) v.getTag();
            JSONObject object = hotDataItems.get(index).orginDataObject;

            SharedPreferencesCache cache = new SharedPreferencesCache(getContext());
            cache.cacheBoolean(hotDataItems.get(index).getId() + "", true);

            pointImg.setVisibility(GONE);

            ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, object);
        }
    }

    /**
     * Message 0 scrolls by one row, queues -1 to rotate the rows 255 ms later, and queues the next
     * 0 after uptimeMillis. The chain runs until removeAllData clears it or the view is detached.
     */
    protected class ScrollHandle extends Handler {
        protected boolean flag = false;

        /**
         * A scratch list used to re-add the rows in their rotated order; it is emptied after each
         * rotation.
         */
        List<View> views = new ArrayList<View>();

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        int dip2px(float dpValue) {
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: rows A, B, C, scrolled so that B is on top, become B, C, A. scrollTo(2, 0)
            // then jumps back at once, so B stays on top with no visible jump. With one row,
            // nothing changes.
            if (msg.what == -1) {
                // 滚动结束后把第一条移到末尾，并复位滚动位置
                if (mHorseNightContainer.getChildCount() > 1) {
                    View removeView = mHorseNightContainer.getChildAt(0);
                    mHorseNightContainer.removeView(removeView);
                    for (int i = 0; i < mHorseNightContainer.getChildCount(); i++) {
                        views.add(mHorseNightContainer.getChildAt(i));
                    }
                    views.add(removeView);
                    mHorseNightContainer.removeAllViews();
                    mHorseNightScroller.computeScroll();
                    mHorseNightScroller.scrollTo(2, 0);
                    for (View v : views) {
                        mHorseNightContainer.addView(v);
                    }

                    views.clear();
                }
                return;
            }
            mHorseNightScroller.smoothScrollTo(2, moveSpeed);
            // The 255 ms delay lets the smooth scroll finish before the rows are reordered.
            sendEmptyMessageDelayed(-1, 255);
            // mHandler is this same handler, so each step queues the next one and the chain
            // continues.
            mHandler.sendEmptyMessageDelayed(0, uptimeMillis);
            // Child 0 is still the row that was on top, because rotation happens later, so the
            // next index is its tag plus one, wrapping to 0. Example: with three articles and tag
            // 2 on top, selectedIndex becomes 0.
            int selectedIndex = (int) mHorseNightContainer.getChildAt(0).getTag();
            selectedIndex = selectedIndex == (hotDataItems.size() - 1) ? 0 : selectedIndex + 1;
            if (onItemSelect != null) {
                onItemSelect.onItemSelect(selectedIndex, hotDataItems.get(selectedIndex));
            }


            // Shows or hides the red point for the article now moving to the top.
            if ("YOUR_TENANT_ID".equals(getResources().getString(R.string.tenantid))) {
                ArticleItem articleItem = hotDataItems.get(selectedIndex);

                SharedPreferencesCache cache = new SharedPreferencesCache(getContext());
                boolean b = cache.getBoolean(articleItem.getId() + "");
                if (!b) {
                    pointImg.setVisibility(View.VISIBLE);
                } else {
                    pointImg.setVisibility(View.GONE);
                }
            }


        }
    }

    protected List<ArticleItem> hotDataItems;

    /**
     * Non-empty notices replace hotDataItems. A null or empty list reuses the previous data if
     * there is any; otherwise it only clears hadAdded and leaves the current rows running.
     */
    public void refreshData(List<ArticleItem> notices, ComponentItem componentItem, int title_type) {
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

    HorsecListener horsecListener;

    /**
     * True when the last refreshData rebuilt rows from a non-empty list.
     */
    public boolean hadAdded = false;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing pending steps first keeps a second chain from starting when the view is
        // reattached while messages are still queued.
        if (mHorseNightContainer.getChildCount() > 1) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, uptimeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A queued rotation may still run once, but it queues nothing, so the loop stops here.
        mHandler.removeMessages(0);
    }

    class MoreListener implements OnClickListener {
        ComponentItem componentItem;

        @Override
        public void onClick(View view) {
            if (componentItem != null) {
                // Passing null data opens the component itself rather than a single article.
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
            }
        }
    }

    MoreListener moreListener;
}
