/*
 * Shows a banner of items through a ViewPager whose adapter maps each pager position to a real
 * item index. With n > 1 items there are n + 2 positions, and an idle stop on either copy jumps
 * without animation to its real twin. Page selection reports both the position and the real index
 * to the handle. Items are added with addItem, and nothing shows until updateLayout is called.
 * Auto switching re-arms on attach and stops on detach.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless banner. With more than one item the pager holds a copy of the last item before the
 * first and a copy of the first after the last (pager position = real index + 1); landing on a copy
 * jumps to the real page. The pages are made by the {@link OnLooperPagerHandle}; with autoSwitch the
 * next page shows every switchInterval ms while the banner is on screen.
 */
public class LoopPager extends FrameLayout {

    /** One banner item: its index among the items and the data it was added with. */
    public static class ImageItem {
        /**
         * The caller's own index passed to addItem; pages report their list position, not this
         * value.
         */
        public int index;
        public Object data;

        public ImageItem(int index, Object data) {
            this.index = index;
            this.data = data;
        }
    }

    public interface OnLooperPagerHandle {
        View createImageView(Context context, ImageItem item);

        void displayImage(Context context, ImageItem item, View view);

        /** The pager position now shown (real index + 1 when looping). */
        void onLoopPageSelected(int index);

        /** The real index of the item now shown. */
        void onLoopPageSelectedReallyReallyIndex(int index);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    public final ViewPager viewPager;
    public final List<ImageItem> items = new ArrayList<>();
    public OnLooperPagerHandle onLooperPagerHandle;
    private OnItemClickListener onItemClickListener;
    private boolean autoSwitch;
    private int switchInterval = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            // Each run advances one page and re-posts itself. The chain stops once autoSwitch is
            // off or there are fewer than two items.
            if (autoSwitch && items.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, switchInterval);
            }
        }
    };

    public LoopPager(Context context) {
        this(context, null);
    }

    public LoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new LoopAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Copy positions report the real index too; for example, with 3 items position 4
                // reports real index 0.
                if (onLooperPagerHandle != null && !items.isEmpty()) {
                    onLooperPagerHandle.onLoopPageSelected(position);
                    onLooperPagerHandle.onLoopPageSelectedReallyReallyIndex(realIndex(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping only when scrolling goes idle keeps the swipe or animation onto the copy
                // from being cut short.
                if (state != ViewPager.SCROLL_STATE_IDLE || items.size() <= 1) return;
                int position = viewPager.getCurrentItem();
                // With 3 items, stopping on position 0 (the copy of item 2) jumps to position 3,
                // and stopping on position 4 (the copy of item 0) jumps to position 1.
                if (position == 0) {
                    viewPager.setCurrentItem(items.size(), false);
                } else if (position == items.size() + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public boolean getAutoSwitch() {
        return autoSwitch;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
        // Pending runs are removed first so a repeated call never leaves two switch chains
        // running. Off screen, nothing posts until onAttachedToWindow.
        handler.removeCallbacks(switcher);
        if (autoSwitch && isAttachedToWindow()) {
            handler.postDelayed(switcher, switchInterval);
        }
    }

    public int getSwitchInterval() {
        return switchInterval;
    }

    public void setSwitchInterval(int switchInterval) {
        // A new interval applies from the next post; the switch already queued keeps its old
        // delay.
        this.switchInterval = switchInterval;
    }

    public void addItem(int index, Object data) {
        items.add(new ImageItem(index, data));
    }

    public void cleanAll() {
        items.clear();
        updateLayout();
    }

    /** Rebuilds the pages from the items and shows the first one. */
    public void updateLayout() {
        // With POSITION_NONE from getItemPosition, this rebuilds every page from the current
        // items.
        viewPager.getAdapter().notifyDataSetChanged();
        // Position 1 is the first real page when looping; a single item sits at position 0.
        viewPager.setCurrentItem(items.size() > 1 ? 1 : 0, false);
        if (onLooperPagerHandle != null && !items.isEmpty()) {
            onLooperPagerHandle.onLoopPageSelected(viewPager.getCurrentItem());
            onLooperPagerHandle.onLoopPageSelectedReallyReallyIndex(0);
        }
    }

    private int realIndex(int position) {
        int n = items.size();
        // Shifts by one for the leading copy and wraps. With n = 3, position 0 → 2, position 1 → 0
        // and position 4 → 0; with zero or one item it is always 0.
        return n <= 1 ? 0 : (position - 1 + n) % n;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the stored flag, restarting the switch chain whenever the banner returns to a
        // window.
        setAutoSwitch(autoSwitch);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the switch chain so no page changes are posted for a banner no longer shown.
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Two extra positions hold the copies; with zero or one item, no copies are added and
            // there is nothing to loop.
            return items.size() > 1 ? items.size() + 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as changed makes notifyDataSetChanged drop and recreate all
            // pages, so edits to items always show.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Copy pages are built from the same ImageItem as their twins, and their clicks report
            // the real index.
            final int index = realIndex(position);
            final ImageItem item = items.get(index);
            View page = onLooperPagerHandle.createImageView(getContext(), item);
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, index, item.data);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
