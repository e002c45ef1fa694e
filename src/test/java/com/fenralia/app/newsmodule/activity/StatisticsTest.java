/*
 * Checks that user actions reach the test server's "collected" rows: app start, opening an article
 * and leaving it, playing a video, sharing, liking and following an author. Each test drives real
 * screens under Robolectric, then polls with waitFor until records of a given kind and field value
 * appear, and checks their fields. Before each test the CollectApi singleton's private init flag
 * is reset by reflection and app.onCreate runs again, so every test starts from a fresh app start
 * pointed at server.baseUrl().
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.util.collect.CollectApi;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.google.gson.JsonObject;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** What the user does leaves its record on the server's data collector. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends ServerTestBase {

    /** The app starts with the stand-in server as its server setting. */
    @Before
    public void appStart() throws Exception {
        // The singleton keeps this private flag across tests; it is forced back to false before
        // onCreate so each test begins with the collector uninitialised.
        Field inited = CollectApi.class.getDeclaredField("isInited");
        inited.setAccessible(true);
        inited.setBoolean(CollectApi.INSTANCE, false);
        app.onCreate();
    }

    /**
     * Keeps rows whose "kind" equals kind and whose field is present and equals value as a string;
     * rows lacking the field are skipped rather than failing in getAsString. Example:
     * records("behavior", "biz_item_id", "article_1002") finds the click on article 1002.
     */
    private List<JsonObject> records(String kind, String field, String value) {
        return server.rows("collected").stream()
                .filter(r -> kind.equals(r.get("kind").getAsString()) && r.has(field) && value.equals(r.get(field).getAsString()))
                .collect(Collectors.toList());
    }

    /**
     * A bare activity serves as the launching screen, so getNextStartedActivity on it shows which
     * screen the router started.
     */
    private Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The same type is passed separately to OpenItemNewsHandle, so the router's choice of screen
     * and the recorded item type both follow from it.
     */
    private static ArticleItem article(long id, int type, String title) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        item.setType(type);
        item.setTitle(title);
        item.setUrl("http://127.0.0.1/h5/article/" + id);
        return item;
    }

    @Test
    public void appStartAndOpeningAnArticleAreRecorded() throws Exception {
        assertEquals(server.baseUrl(), CollectApi.INSTANCE.getUrl());
        // The app-start record is sent asynchronously, so this waits for a row of kind "app"
        // instead of checking at once.
        waitFor(() -> !server.rows("collected").stream().filter(r -> "app".equals(r.get("kind").getAsString())).collect(Collectors.toList()).isEmpty());

        Activity list = from();
        NewsItemClickUtils.OpenItemNewsHandle(list, 1, article(1002, 1, "城市公交新增三条线路"), new CatalogItem());
        // Waiting for a count of exactly one means a duplicate record keeps the wait going until
        // it times out, so double recording fails the test.
        waitFor(() -> records("behavior", "biz_item_id", "article_1002").size() == 1);
        assertEquals("click", records("behavior", "biz_item_id", "article_1002").get(0).get("action_type").getAsString());
        // The same tap also yields a separate record of kind "click", keyed by the plain id rather
        // than the "article_" form.
        waitFor(() -> records("click", "item_id", "1002").size() == 1);
        // leaving the article records the time it was read
        Robolectric.buildActivity(ImageTextDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().destroy();
        waitFor(() -> records("behavior", "action_type", "view").size() == 1);
        assertEquals("article_1002", records("behavior", "action_type", "view").get(0).get("biz_item_id").getAsString());
        // A type 1 article is recorded with item type "graphic".
        assertEquals("graphic", records("behavior", "action_type", "view").get(0).get("item_type").getAsString());
    }

    @Test
    public void playingAVideoIsRecorded() throws Exception {
        Activity list = from();
        NewsItemClickUtils.OpenItemNewsHandle(list, 5, article(1005, 5, "短视频：清晨的渡口"), new CatalogItem());
        Intent intent = shadowOf(list).getNextStartedActivity();
        waitFor(() -> records("behavior", "biz_item_id", "article_1005").size() == 1);
        // For a type 5 item the recorded item type differs from the article case and is checked as
        // stored.
        assertEquals("vedio", records("behavior", "biz_item_id", "article_1005").get(0).get("item_type").getAsString());
        assertEquals(VideoVodDetailActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(VideoVodDetailActivity.class, intent).setup();
        // The read_enter record only comes once the video screen itself is set up, not from the
        // tap.
        waitFor(() -> records("read_enter", "item_id", "1005").size() == 1);
    }

    @Test
    public void sharingAnArticleToWeChatIsRecorded() throws Exception {
        // a phone with WeChat, the platform the server's config offers for sharing
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package in the shadow package manager makes it count as present on the
        // device when the share grid is built.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Activity list = from();
        NewsItemClickUtils.OpenItemNewsHandle(list, 1, article(1002, 1, "城市公交新增三条线路"), new CatalogItem());
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        page.findViewById(R.id.image_bottom_share).performClick();
        // The share grid is the dialog the share button just opened; getLatestDialog returns the
        // most recently shown one.
        GridView grid = ((PosterShareGridPop) ShadowDialog.getLatestDialog()).getContentView().findViewById(R.id.shareGrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The entry is found by its label rather than its position, since the grid's order
            // comes from the server's config.
            if (ShareGridDataUtil.WeiXinFriend.equals(((ShareGridItem) grid.getAdapter().getItem(i)).label)) grid.performItemClick(null, i, i);
        }
        waitFor(() -> records("behavior", "action_type", "share").size() == 1);
        assertEquals("article_1002", records("behavior", "action_type", "share").get(0).get("biz_item_id").getAsString());
        // action_value carries the platform's label as the share grid names it.
        assertEquals("微信", records("behavior", "action_type", "share").get(0).get("action_value").getAsString());
        // WeChat answers that the share is done
        Intent sent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", sent.getPackage());
        // The share starts an activity for result aimed at that package; feeding RESULT_OK back
        // produces the separate record of kind "share".
        shadowOf(page).receiveResult(sent, Activity.RESULT_OK, null);
        waitFor(() -> records("share", "item_id", "1002").size() == 1);
    }

    @Test
    public void likingATextArticleIsRecorded() throws Exception {
        signIn();
        Activity list = from();
        NewsItemClickUtils.OpenItemNewsHandle(list, 1, article(1002, 1, "城市公交新增三条线路"), new CatalogItem());
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        // Waits until the like badge has a click listener attached; a click before that would do
        // nothing.
        waitFor(() -> page.getLikeBadgeView().getBadgeImageView().hasOnClickListeners());
        page.getLikeBadgeView().performClick();
        waitFor(() -> records("behavior", "action_type", "like").size() == 1);
        assertEquals("article_1002", records("behavior", "action_type", "like").get(0).get("biz_item_id").getAsString());
        // Starting from no likes, one tap shows a count of 1.
        assertEquals("1", page.getLikeBadgeView().getBadgeTextView().getText().toString());
    }

    @Test
    public void followingAnAuthorIsRecorded() throws Exception {
        signIn();
        Activity article = from();
        MediaAuthorDetailActivity.start(article, "501");
        MediaAuthorDetailActivity author = Robolectric.buildActivity(MediaAuthorDetailActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        View follow = author.findViewById(R.id.media_author_attention_main);
        TextView name = author.findViewById(R.id.media_author_name_main);
        // the author's header has loaded (its name shown) before the tap
        waitFor(() -> follow.getTag() != null && follow.isEnabled() && name.getText().length() > 0);
        follow.performClick();
        waitFor(() -> records("behavior", "action_type", "follow").size() == 1);
        // action_value holds the author id the screen was started with.
        assertEquals("501", records("behavior", "action_type", "follow").get(0).get("action_value").getAsString());
    }
}
