package com.fenralia.app.assembly.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each. With needDestory false a page that leaves the kept
 * range is not taken down, so the fragment keeps its view and data.
 */
public class CatalogContentFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    public boolean needDestory = true;

    public CatalogContentFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (needDestory) {
            super.destroyItem(container, position, object);
        }
    }
}
