/*
 * Pages over the fragment list it was given. Titles live in a separate map keyed by position, so a
 * position with no entry in titile gets a null title.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tabs of the micro live page (live text, comments): one fragment per tab, titled from titile by
 * position.
 */
public class MicroLiveTableAdaptor extends FragmentPagerAdapter {

    public final Map<Integer, String> titile = new HashMap<>();
    private final List<Fragment> fragments;

    public MicroLiveTableAdaptor(FragmentManager fm, List<Fragment> fragments) {
        // Pages that are off screen are held at STARTED and are not resumed; only the current page
        // is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titile.get(position);
    }

    /**
     * Clears the caller's own fragment list (the list passed in, not a copy) and the titles, then
     * tells the pager there are no pages.
     */
    public void removeAllItem() {
        fragments.clear();
        titile.clear();
        notifyDataSetChanged();
    }
}
