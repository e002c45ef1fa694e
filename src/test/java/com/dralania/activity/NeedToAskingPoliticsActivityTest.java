/*
 * Robolectric test that drives the politics question page against the test server. It launches the
 * page through its own startActivity helper and checks the title and background. It then submits a
 * title and content and waits for the page to finish. Finally it reads the user's list back from
 * the API to confirm one stored entry with that title and department.
 */
package com.dralania.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NeedToAskingPoliticsActivityTest extends ServerTestBase {
    @Before
    public void setUp() {
        // Runs before each test, so the page submits as a signed-in user.
        signInDemoUser();
    }

    @Test
    public void aWrittenMessageReachesTheServerAndClosesThePage() throws Exception {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("300");
        catalog.setPolitics_type(1);
        catalog.setPolitics_identification("问政");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The catalog id 300 passed here is what the department check at the end compares against.
        NeedToAskingPoliticsActivity.startActivity(from, "", "", "", true, catalog);
        // The page is built from the intent its helper would start, so it receives the real
        // extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        NeedToAskingPoliticsActivity activity = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
        assertEquals("我要问政", ((android.widget.TextView) activity.findViewById(R.id.mTitlebar_name)).getText().toString());
        assertEquals(0xfff5f5f5, ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.baseRootView).getBackground()).getColor());

        ((EditText) activity.findViewById(R.id.edit_politics_title)).setText("路灯不亮");
        ((EditText) activity.findViewById(R.id.edit_politics_content)).setText("河堤路的路灯坏了一周");
        activity.findViewById(R.id.btn_politics_submit).performClick();
        // Waiting for the page to finish holds the server query back until the submit is done.
        waitFor(activity::isFinishing);

        JSONObject mine = DataInvokeUtil.getLanmeLorApi().getMyPoliticsList("9001", "", 1, 20, "", 1).blockingFirst();
        JSONArray meta = mine.getJSONObject("data").getJSONArray("meta");
        // Exactly one entry shows the message was stored once.
        assertEquals(1, meta.length());
        assertEquals("路灯不亮", meta.getJSONObject(0).getString("title"));
        assertEquals("300", meta.getJSONObject(0).getString("department"));
    }
}
