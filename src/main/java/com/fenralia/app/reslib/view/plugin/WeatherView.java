/*
 * Shows a weather widget in a top bar. Each constructor adds a centred ViewStub, which initWeather
 * inflates on its first call and then fills with the weather icon, temperature and description
 * from a JSON response. The last successful data object is cached in a static field shared by all
 * instances. As a result, a later initWeather call shows that data at once while its own request
 * is still running. Tapping the view opens a weather detail activity by class name, passing the
 * URL from the data.
 */
package com.fenralia.app.reslib.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.common.BaseIJsonParseable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.TopBarItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

public class WeatherView extends RelativeLayout {
    protected ImageView weatherIcon;
    protected LinearLayout weatherLayout;
    /**
     * Holds the ViewStub until initWeather inflates it, then holds the inflated layout. The
     * instanceof check tells the two apart, so inflation happens only once.
     */
    protected View weatherContentView = null;

    public WeatherView(Context context) {
        super(context);
        initWeatherResId(context);

    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeatherResId(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWeatherResId(context);
    }

    protected void initWeatherResId(Context context) {
        weatherContentView = new ViewStub(context, R.layout.layout_weather);
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.alignWithParent = true;
        param.addRule(CENTER_IN_PARENT);
        addView(weatherContentView, param);
    }

    /**
     * createTimes counts initWeather calls across all instances, and buffer keeps the last
     * successful data object for later calls to replay.
     */
    TopBarItem topBarItem;
    static int createTimes;
    static JSONObject buffer;

    public void initWeather(TopBarItem topBarItem) {
        this.topBarItem = topBarItem;
        if (weatherContentView != null && weatherContentView instanceof ViewStub) {
            weatherContentView = ((ViewStub) weatherContentView).inflate();
            weatherIcon = (ImageView) Utility.findViewById(weatherContentView, R.id.weatherIcon);
            weatherLayout = (LinearLayout) Utility.findViewById(weatherContentView, R.id.linear);
        }
        // The cache is replayed only from the second call on. For example, a second WeatherView
        // shows the first view's result before its own request returns.
        if (createTimes > 0 && buffer != null) {
            updateWeather(buffer);
        }
        // Without a location address the layout is hidden, but any later updateWeather call makes
        // it visible again.
        if (AppFactoryGlobalConfig.locationAddress == null) {
            weatherLayout.setVisibility(GONE);
        }
        String latitude = AppFactoryGlobalConfig.latitude, longitude = AppFactoryGlobalConfig.longitude;
        // Fixed coordinates are used when no latitude is known. The longitude is replaced with
        // them even if it was set.
        if (TextUtils.isEmpty(latitude)) {
            latitude = "38.46667";
            longitude = "106.26667";
        }
        DataInvokeUtil.getWeather(latitude, longitude, topBarItem != null ? topBarItem.getStyle() + "" : "", "xinzhi", new LoadNetworkBack<BaseIJsonParseable>() {
            @Override
            public void Suceess(BaseIJsonParseable result) {
                // Only a successful state updates the cache and the views. Failures are just
                // logged and leave any replayed data on screen.
                if (result.state) {
                    JSONObject data = result.orginData.optJSONObject("data");
                    // The cache is written before the views update. It can be null when the
                    // response has no data object, and a null cache is not replayed.
                    buffer = data;
                    updateWeather(data);
                }
            }

            @Override
            public void otherData(String result) {

            }

            @Override
            public void Failure(Object error) {
                Log.e("wy", "error" + error);
            }
        }, new BaseIJsonParseable());
        // The counter is incremented after the request starts, so the very first call never
        // replays the cache.
        createTimes++;
    }

    /**
     * Each lookup falls back to an empty string when data or its today object is null, and
     * optString also returns an empty string for missing keys.
     */
    void updateWeather(JSONObject data) {
        JSONObject json = data != null ? data.optJSONObject("today") : null;
        final String weatherUrl = data != null ? data.optString("xz_weather") : "";
        String iconUrl = json != null ? json.optString("weather_icon") : "";
        GlideUtils.loadUrl(iconUrl, weatherIcon);
        String temperature = json != null ? json.optString("temperature_format") : "";
        String weather = json != null ? json.optString("weather") : "";
        // These lookups search this view's tree, so they find the text views only after
        // initWeather has inflated the stub.
        TextView temperatureView = findViewById(R.id.temperature);
        TextView weatherView = findViewById(R.id.weather);
        // A null topBarItem or an absent or unparsable font colour throws here. The exception is
        // caught, and the text colour stays unchanged.
        try {
            temperatureView.setTextColor(Color.parseColor(topBarItem.getFont_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        weatherLayout.setVisibility(View.VISIBLE);
        temperatureView.setText(temperature);
        weatherView.setText(weather);
        // Each update replaces the click listener, so a tap always opens the URL from the latest
        // data.
        setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(getContext().getPackageName(), "com.fenralia.app.newsmodule.activity.WeatherDetailH5Activity");
            intent.putExtra("WEATHER_URL", weatherUrl);
            getContext().startActivity(intent);
        });


    }

}
