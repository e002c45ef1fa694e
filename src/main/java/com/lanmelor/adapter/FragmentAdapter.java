package com.lanmelor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter;

import java.util.List;

/** Pages of a ViewPager: the given fragments, in their order (CatalogContentFragmentAdapter's pages). */
public class FragmentAdapter extends CatalogContentFragmentAdapter {

    public FragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm, fragments);
    }
}
