/*
 * Hosts a two-page screen whose tab strip is a MagicIndicator CommonNavigator and whose pages sit
 * in a ViewPager. onCreate builds the title list and passes it to addIndicator, then fills the
 * pager with fragments in the same order, so title index i and page index i name the same page.
 * Title clicks, setCurrentPage and the launch extra all move the pager by index, and
 * ViewPagerHelper.bind keeps the indicator in step with swipes. After the first layout, a pre-draw
 * check reads the navigator's title positions and moves the strip from centered to start-aligned
 * when it is wider than the screen.
 */
package com.lanmelor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.fbnavsk.ScaleTransitionPagerTitleView;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.adapter.FragmentAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class SubscribeMoreActivity extends BaseBackActivity {

    private MagicIndicator navigateTab;

    private ViewPager viewPager;
    private FragmentAdapter fragmentAdapter;
    /**
     * The order must match pageTitleArray: index 0 is SubscribeMoreFragment and index 1 is
     * MySubscribeFragment, because titles select pages by position.
     */
    private List<Fragment> fragments;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_subscribe_more;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        navigateTab = (MagicIndicator) findViewById(R.id.navigateTab);
        // This is null when the caller sets no extra. Calling equals on the literal in the check
        // below keeps that case on page 0.
        String from = getIntent().getStringExtra("from");
        List<String> pageTitleArray = new ArrayList<>();
        pageTitleArray.add("全部黄河号");
        pageTitleArray.add("我关注的");

        // This must run after navigateTab is looked up, because addIndicator attaches the
        // navigator to it and binds it to viewPager.
        addIndicator(pageTitleArray);

        fragments = new ArrayList<>();
        fragments.add(new SubscribeMoreFragment());
        fragments.add(new MySubscribeFragment());

        fragmentAdapter = new FragmentAdapter(fragments,getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        if( "NewUserCenterHomeFragment".equals(from)){
            viewPager.setCurrentItem(1,true);
        }
    }

        /**
         * Lets other code switch pages with smooth scrolling; the index refers to the two pages
         * added in onCreate.
         */
        public void setCurrentPage(int index){
        viewPager.setCurrentItem(index,true);
    }

    private void addIndicator(final List<String> mDataList) {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, so tabs and pages line up only while
                // both lists hold the same number of entries.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setSelectedColor(Color.BLACK);
                pagerTitleView.setNormalColor(0xFF9A9B9C);
                pagerTitleView.setText(mDataList.get(index));
                pagerTitleView.setOriginTextSize(getResources().getDimension(R.dimen.dimen17), getResources().getDimension(R.dimen.dimen17));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured separately for each title view, so each
                        // title jumps to its own page.
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return pagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed dimen18 width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(getResources().getDimension(R.dimen.dimen2));
                indicator.setLineWidth(getResources().getDimension(R.dimen.dimen18));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#49A2E4"));
                return indicator;
            }
        });
        navigateTab.setNavigator(commonNavigator);


        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE draws the divider only between titles, so two titles get one gap and
        // the outer edges get no padding.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        float max = getResources().getDimensionPixelOffset(R.dimen.dimen24);
        // The divider is a blank ALPHA_8 bitmap, dimen24 pixels wide and 1 pixel high, used only
        // as horizontal spacing between titles.
        titleContainer.setDividerDrawable(new BitmapDrawable(getResources(),
                Bitmap.createBitmap(((int) max), 1, Bitmap.Config.ALPHA_8)));
        FrameLayout frameLayout = (FrameLayout) titleContainer.getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // The strip starts centered; the pre-draw listener below may change this to START.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Titles are centered; once laid out, align them to the start if they are wider than the screen
        titleContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    // The title positions are private to CommonNavigator, so they are read through
                    // reflection.
                    Field mPositionDataListField = CommonNavigator.class.getDeclaredField("mPositionDataList");
                    mPositionDataListField.setAccessible(true);
                    List<PositionData> positionDataList = (List<PositionData>) mPositionDataListField.get(commonNavigator);
                    DisplayMetrics metrics = commonNavigator.getResources().getDisplayMetrics();
                    int screenContentWidth = metrics.widthPixels;
                    if (positionDataList != null && positionDataList.size() > 0) {
                        PositionData positionData = positionDataList.get(positionDataList.size() - 1);
                        // mRight of the last title is taken as the width of the whole title row.
                        // For example, a row ending at 1200 px on a 1080 px wide screen switches
                        // to START, while a row ending at 900 px stays centered.
                        int allTitleContentWidth = positionData.mRight;
                        if (allTitleContentWidth > screenContentWidth) {
                            FrameLayout frameLayout = (FrameLayout) titleContainer.getParent();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                            params.gravity = Gravity.START;
                            // requestLayout is needed because editing the params object in place
                            // does not by itself start a new layout pass.
                            frameLayout.requestLayout();
                        }
                    }
                    // Removing the listener after a successful check makes the measurement happen
                    // once. If reflection throws, the listener stays attached and this pass
                    // returns false.
                    titleContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Binding comes last and forwards pager scroll and selection events to the indicator,
        // which already has its navigator set.
        ViewPagerHelper.bind(navigateTab, viewPager);
    }


}
