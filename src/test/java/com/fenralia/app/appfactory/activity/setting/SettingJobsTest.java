/*
 * Runs three settings flows against the test server: sending feedback, turning on the comment
 * location switch without a location permission, and choosing a province and then a city. Each
 * test builds its activities with Robolectric and acts on their views. It then checks what the
 * server stored through server.rows or what the app shows.
 */
package com.fenralia.app.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.user.model.UserInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends ServerTestBase {

    @Test
    public void feedbackReachesTheServerWithTheShownCategory() throws Exception {
        SuggesstionActivity page = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        TextView category = page.findViewById(R.id.suggestion);
        // The category label is filled in after setup, so the wait is for any text before its
        // value is checked.
        waitFor(() -> category.getText().length() > 0);
        assertEquals("功能建议", category.getText().toString());

        ((EditText) page.findViewById(R.id.suggesstion_edt)).setText("the font is too small");
        ((EditText) page.findViewById(R.id.contactNumber)).setText("13900000000");
        page.findViewById(R.id.submitbtn).performClick();

        // The server row must carry the typed content, the contact number and type "1", which is
        // sent for the shown 功能建议 category.
        waitFor(() -> !server.rows("feedback").isEmpty());
        JsonObject sent = server.rows("feedback").get(0);
        assertEquals("the font is too small", sent.get("content").getAsString());
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("13900000000", sent.get("contact").getAsString());
    }

    @Test
    public void turningOnTheLocationWithoutPermissionShowsTheNotice() throws Exception {
        // the server's config turns the location of comments on (is_area 1)
        SettingHomeActivity page = Robolectric.buildActivity(SettingHomeActivity.class).setup().visible().get();
        // no location known yet and the permission not granted: the switch asks for it
        ((Switch) page.findViewById(R.id.comment_location_share_switch)).performClick();
        // visible() on the build attached the window that the popup shows over;
        // getLatestPopupWindow gives null if no popup was shown, and the next line would then
        // throw.
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        assertNotNull(notice.getContentView().findViewById(R.id.dialog_notice));
    }

    @Test
    public void choosingACityStoresItInTheProfile() throws Exception {
        UserInfo user = signIn();
        AreaSelectActivity areas = Robolectric.buildActivity(AreaSelectActivity.class).setup().get();
        ListView areaList = areas.findViewById(R.id.lv_location);
        // The province list loads from the server; two entries are expected, and position 1 is
        // picked.
        waitFor(() -> areaList.getAdapter() != null && areaList.getAdapter().getCount() == 2);
        areaList.performItemClick(null, 1, 1);
        Intent next = org.robolectric.Shadows.shadowOf(areas).getNextStartedActivity();
        // The picked province's id reaches the city page in the id extra; 0 is the default if the
        // extra is missing.
        assertEquals(640000, next.getIntExtra("id", 0));

        CityActivity cities = Robolectric.buildActivity(CityActivity.class, next).setup().get();
        ListView cityList = cities.findViewById(R.id.lv_location);
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 2);
        // Picking the first city closes the page, and the wait on isFinishing covers the save
        // before the server rows are read.
        cityList.performItemClick(null, 0, 0);
        waitFor(cities::isFinishing);

        List<JsonObject> users = server.rows("users");
        // The signed-in user's row is found by id; get() throws if no such row is left.
        JsonObject stored = users.stream().filter(u -> u.get("id").getAsString().equals(user.getUserid())).findFirst().get();
        // The address joins the province and city names with a comma, and city holds the city's
        // code.
        assertEquals("宁夏,银川", stored.get("address").getAsString());
        assertEquals("640100", stored.get("city").getAsString());
    }
}
