/*
 * Keeps a region-list group header's root view and its title text view, both looked up once when
 * the holder is built.
 */
package com.fenralia.app.newsmodule.adaptor.lbs;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/**
 * A group title row of the region list.
 */
public class LBSGroupTitleHolder {
    public final View rootView;
    public final TextView locationGroupTitle;

    public LBSGroupTitleHolder(View itemView) {
        rootView = itemView;
        locationGroupTitle = itemView.findViewById(R.id.locationGroupTitle);
    }
}
