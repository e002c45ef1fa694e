/*
 * Inflates the weather line layout, hands it to a new WeatherSetter and waits for the server's
 * answer to fill the city, weather and temperature fields. The no-data view must then be gone. A
 * tap on the line must start WeatherDetailH5Activity with the server's weather page in the
 * WEATHER_URL extra.
 */
package com.fenralia.app.newsmodule.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.WeatherDetailH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The article page's weather line shows the server's weather and opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSetterTest extends ServerTestBase {

    @Test
    public void weatherLineShowsTheServersWeatherAndOpensItsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View line = LayoutInflater.from(activity).inflate(R.layout.layout_weather_setter, null);
        // The WeatherSetter is not kept. Building it is enough for the fields to fill and for the
        // tap below to start the page.
        new WeatherSetter(line);

        TextView city = line.findViewById(R.id.city);
        // The city is the field awaited; once it reads 银川, the other fields are checked at once.
        waitFor(() -> "银川".contentEquals(city.getText()));
        assertEquals("晴", ((TextView) line.findViewById(R.id.weather)).getText().toString());
        assertEquals("-3~8℃", ((TextView) line.findViewById(R.id.temperature)).getText().toString());
        assertEquals(View.GONE, line.findViewById(R.id.noData).getVisibility());

        line.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherDetailH5Activity.class.getName(), next.getComponent().getClassName());
        // The URL is built from the test server's base, so it must come from the server's answer.
        assertEquals(server.baseUrl() + "h5/weather", next.getStringExtra("WEATHER_URL"));
    }
}
