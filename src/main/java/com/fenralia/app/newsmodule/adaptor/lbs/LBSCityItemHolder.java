/*
 * View holder for a city picker row that switches between five looks: the current location
 * address, that address marked as chosen, a no-location message, a plain city and a chosen city.
 * Each show method sets the visibility of every view it manages, so it fully replaces whatever
 * look the row had before.
 */
package com.fenralia.app.newsmodule.adaptor.lbs;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;

public class LBSCityItemHolder extends BaseViewHolder {
    public final TextView locationItemTitle;
    public final ImageView currentLocationImg;
    public final ImageButtonX currentLocationImgRightMark;
    public final TextView noneLocationTtitle;

    public LBSCityItemHolder(View itemView) {
        super(itemView);
        locationItemTitle = Utility.findViewById(itemView,R.id.locationItemTitle);
        currentLocationImg = Utility.findViewById(itemView,R.id.currentLocationImg);
        currentLocationImgRightMark = Utility.findViewById(itemView,R.id.currentLocationImgRightMark);
        noneLocationTtitle = Utility.findViewById(itemView,R.id.noneLocationTtitle);
        // Starts with only the title visible until one of the show methods picks a look.
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.GONE);
    }

    public void showLocationAddrss(String address){
        currentLocationImg.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.GONE);
        locationItemTitle.setText(address);
        locationItemTitle.setVisibility(View.VISIBLE);
        locationItemTitle.setTextColor(Color.parseColor("#000000"));
    }
    public void setTitleTextColor (){
        locationItemTitle.setTextColor(Color.parseColor("#000000"));
    }
    /**
     * Builds on the address look, then shows the right-hand mark tinted with the theme color for
     * both tint arguments.
     */
    public void showLocationAddrssAndChoosed(String address){
        showLocationAddrss(address);
        currentLocationImgRightMark.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setTint(getThemeColor(), getThemeColor());
    }
    /**
     * Hides the title and shows the no-location text instead.
     */
    public void noneLocation(){
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.VISIBLE);
        locationItemTitle.setVisibility(View.GONE);
    }
    public void showNormalCityListItem(String cityName){
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.GONE);
        noneLocationTtitle.setVisibility(View.GONE);
        locationItemTitle.setText(cityName);
        locationItemTitle.setVisibility(View.VISIBLE);
        // Plain cities use a fixed color literal, unlike the resource color used for chosen
        // cities.
        int textColor = Color.parseColor("#656667");
        locationItemTitle.setTextColor(textColor);
    }
    public void showChoosedCityListItem(String cityName){
        currentLocationImg.setVisibility(View.GONE);
        currentLocationImgRightMark.setVisibility(View.VISIBLE);
        currentLocationImgRightMark.setTint(getThemeColor(), getThemeColor());
        noneLocationTtitle.setVisibility(View.GONE);
        locationItemTitle.setText(cityName);
        locationItemTitle.setVisibility(View.VISIBLE);
        // Chosen cities take their title color from a resource and their mark tint from the theme
        // color.
        int textColor = getContext().getResources().getColor(R.color.lbscity_chooses_color);
        locationItemTitle.setTextColor(textColor);
    }
}
