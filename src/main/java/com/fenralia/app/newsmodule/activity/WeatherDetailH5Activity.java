package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;

/**
 * The weather detail page: the weather H5 page whose address comes with the extra WEATHER_URL.
 */
public class WeatherDetailH5Activity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weather_detail_h5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.h3_weather_title));
        WebBrowser webBrowser = findViewById(R.id.weather_web);
        webBrowser.loadUrl(getIntent().getStringExtra("WEATHER_URL"));
    }
}
