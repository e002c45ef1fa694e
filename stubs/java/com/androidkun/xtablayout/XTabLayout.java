// Stand-in for XTabLayout (com.androidkun.xtablayout), which no registry serves here: the Material
// TabLayout already has every member the app calls (setupWithViewPager, setTabTextColors,
// setSelectedTabIndicatorColor, getTabAt(..).select(), setTabMode, MODE_FIXED).
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
