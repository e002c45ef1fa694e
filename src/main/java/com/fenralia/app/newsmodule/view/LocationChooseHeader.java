package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.LBSCityListChooseActivity;

/**
 * The bar above a catalog page that has a place list: shows the chosen place and opens the place
 * chooser (result 10086) for the catalog, naming the page by its tag.
 */
public class LocationChooseHeader extends LinearLayout {
    public CatalogItem catalogItem;
    public String tag;
    private final TextView placeView;

    public LocationChooseHeader(Context context) {
        this(context, null);
    }

    public LocationChooseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        placeView = new TextView(context);
        placeView.setTextColor(Color.parseColor("#333333"));
        placeView.setPadding(24, 0, 24, 0);
        addView(placeView);
        setOnClickListener(v -> {
            if (catalogItem == null) {
                return;
            }
            Intent intent = new Intent(getContext(), LBSCityListChooseActivity.class);
            intent.putExtra("data", catalogItem);
            intent.putExtra("tag", tag);
            ((Activity) getContext()).startActivityForResult(intent, 10086);
        });
    }

    /** Shows the bar at the given height with the catalog's chosen place. */
    public void setVisiableHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
        String place = catalogItem != null && catalogItem.lbsItem != null ? catalogItem.lbsItem.name : null;
        placeView.setText(place == null ? getResources().getString(R.string.h3_choose_location) : place);
    }
}
