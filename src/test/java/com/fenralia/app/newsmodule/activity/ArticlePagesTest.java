/*
 * Opens article pages the way a reader does, by tapping rows of the home list served by the test
 * server, then checks each page: text, gallery, link and politics articles, related items, likes,
 * sharing and collecting, comments, the photo viewer, font size, saving pictures and an article
 * the server does not have. tapRow launches the home activity, finds the row by title with rowOf,
 * clicks it and returns the intent that was started. The tests build that activity from the intent
 * and assert on its views, the shadowed WebView and the rows the server stored. The 1600 ms sleeps
 * keep successive taps apart.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralania.activity.PoliticsItemDetailActivity;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.activity.setting.FontSizeSettingActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRelatedNewsView;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.view.PictureViewX;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.share.model.ShareGridItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest extends ServerTestBase {

    /** Launches the app, taps the home list's row with this title and returns the intent it starts. */
    private Intent tapRow(String title) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        View root = home.getWindow().getDecorView();
        ListView[] list = new ListView[1];
        int[] position = new int[1];
        // The lambda stores the found position and returns whether it is at least 0, so the wait
        // ends as soon as a shown list holds the row.
        waitFor(() -> (position[0] = rowOf(list, root, title)) >= 0);
        // the router drops a tap that comes within 1.5 s of the one before
        Thread.sleep(1600);
        // the row may lie below the list's head (要闻's banner): scrolled to
        list[0].setSelection(position[0]);
        // Runs the main looper for 100 ms so the scroll is laid out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Turns the adapter position into a child index, counting from the first visible row.
        View row = list[0].getChildAt(position[0] - list[0].getFirstVisiblePosition());
        list[0].performItemClick(row, position[0], list[0].getItemIdAtPosition(position[0]));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The position of the row of the article with this title in a shown list (put in list[0]), or -1. */
    private static int rowOf(ListView[] list, View v, String title) {
        // The loop runs only when v is a shown ListView. It scans adapter positions, headers
        // included, and the first matching article wins.
        for (int i = 0; v instanceof ListView && v.isShown() && i < ((ListView) v).getCount(); i++) {
            Object item = ((ListView) v).getItemAtPosition(i);
            if (item instanceof ArticleItem && title.equals(((ArticleItem) item).getTitle())) {
                list[0] = (ListView) v;
                return i;
            }
        }
        // Otherwise it recurses into the children, depth first. A ListView is also a ViewGroup, so
        // a list without the title is searched inside too.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            int r = rowOf(list, ((ViewGroup) v).getChildAt(i), title);
            if (r >= 0) return r;
        }
        return -1;
    }

    private static View findRow(View v, String title) {
        if (v instanceof TextView && v.isShown() && title.equals(((TextView) v).getText().toString())) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
            // Text that is not inside any AbsListView gives null.
            return v.getParent() instanceof AbsListView ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findRow(((ViewGroup) v).getChildAt(i), title);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void textArticleShowsItsPartsReadCountAndBottomBar() throws Exception {
        Intent next = tapRow("黄河沿岸春耕全面展开");
        // A plain text article opens the image-text detail page.
        assertEquals(ImageTextDetailActivity.class.getName(), next.getComponent().getClassName());
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, next).setup().visible().get();
        TextView reads = page.findViewById(R.id.newsHitCountLabel);
        // the page counts this read with the server and shows the count it answers
        waitFor(() -> "1".equals(reads.getText().toString()));

        assertEquals("黄河沿岸春耕全面展开", ((TextView) page.findViewById(R.id.mNewsTitle)).getText().toString());
        assertEquals("来源：本台", ((TextView) page.findViewById(R.id.mNewsSource)).getText().toString());
        // Only the day part of the publish date is checked.
        assertTrue(((TextView) page.findViewById(R.id.mNewsPublishDate)).getText().toString().contains("12-10"));
        WebView body = page.findViewById(R.id.mNewsContentView);
        // The body is loaded asynchronously as HTML data through loadDataWithBaseURL.
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("沿河各县抓住农时"));

        // the server's config turns the weather line on: it shows the server's weather and opens its page
        TextView city = page.findViewById(R.id.city);
        waitFor(() -> "银川".equals(city.getText().toString()));
        assertEquals("晴", ((TextView) page.findViewById(R.id.weather)).getText().toString());
        assertEquals("-3~8℃", ((TextView) page.findViewById(R.id.temperature)).getText().toString());
        page.findViewById(R.id.weatherView).performClick();
        Intent weather = shadowOf(page).getNextStartedActivity();
        assertEquals(WeatherDetailH5Activity.class.getName(), weather.getComponent().getClassName());
        // The weather page URL is the server's base URL plus h5/weather.
        assertEquals(server.baseUrl() + "h5/weather", weather.getStringExtra("WEATHER_URL"));

        // the bottom bar of the server's config: its comments button opens the article's comments
        View comments = page.findViewById(R.id.commentBadgeView);
        assertTrue(comments.isShown());
        assertTrue(page.findViewById(R.id.tv_letme_say).isShown());
        comments.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(XCommentActivity.class.getName(), open.getComponent().getClassName());
        // The comments page gets the article itself as the "data" extra, with id 1001.
        assertEquals(1001, ((ArticleItem) open.getParcelableExtra("data")).getId());
    }

    @Test
    public void relatedItemsUnderAnArticleOpenTheirPagesAndMore() throws Exception {
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("黄河沿岸春耕全面展开")).setup().visible().get();
        ViewGroup related = page.findViewById(R.id.relateLayout);
        View[] row = new View[1];
        // the article's related component lists the other articles of its catalog
        waitFor(() -> (row[0] = findRow(related, "城市公交新增三条线路")) != null);
        assertTrue(related.getChildAt(0) instanceof ComponentRelatedNewsView);
        // The time text is trimmed before it is compared.
        assertEquals("12-11 08:42", ((TextView) row[0].findViewById(R.id.newsPubdate)).getText().toString().trim());
        // Waits past the 1.5 s window that began with the tap that opened this page.
        Thread.sleep(1600);
        AbsListView list = (AbsListView) row[0].getParent();
        // the block is headed by its title and its list is as tall as all its rows
        assertEquals("相关阅读", ((TextView) related.findViewById(R.id.jinghuaTitle)).getText().toString());
        // Every item has a child view, so the list was not cut short.
        assertEquals(list.getCount(), list.getChildCount());
        // The position comes from the row view, because rows may not start at index 0.
        int position = list.getPositionForView(row[0]);
        list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1002, ((ArticleItem) open.getParcelableExtra("data")).getId());

        // The related block's header opens the full related list.
        related.findViewById(R.id.topLayoutRect).performClick();
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(RelatedListActivity.class.getName(), more.getComponent().getClassName());
        RelatedListActivity all = Robolectric.buildActivity(RelatedListActivity.class, more).setup().visible().get();
        AbsListView allList = all.findViewById(R.id.relatedList);
        waitFor(() -> findRow(allList, "外链：防汛知识问答") != null);
    }

    @Test
    public void likeBadgeOfATextArticleLikesItWhereLikesAreOn() throws Exception {
        // 城市公交新增三条线路 is flagged for likes (tagsflag 1): the badge likes it
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("城市公交新增三条线路")).setup().visible().get();
        assertTrue(page.findViewById(R.id.linear_like_layout).isShown());
        // The click listener is set only after the like data arrives, so a click before this wait
        // would do nothing.
        waitFor(() -> page.getLikeBadgeView().getBadgeImageView().hasOnClickListeners());
        page.getLikeBadgeView().performClick();
        // The server stores exactly one like, for article 1002.
        waitFor(() -> server.rows("likes").size() == 1);
        assertEquals("1002", server.rows("likes").get(0).get("articleId").getAsString());
        // an article without the flag shows no like button
        Intent plain = new Intent(app, ImageTextDetailActivity.class).putExtra("data", ArticleItem.parse("{\"id\":1013,\"type\":1}"));
        ImageTextDetailActivity other = Robolectric.buildActivity(ImageTextDetailActivity.class, plain).setup().visible().get();
        assertEquals(View.GONE, other.findViewById(R.id.linear_like_layout).getVisibility());
    }

    @Test
    public void politicsRowOfTheNewsListHeadsItsProgressWithTheCatalogsName() throws Exception {
        PoliticsItemDetailActivity item = Robolectric.buildActivity(PoliticsItemDetailActivity.class, tapRow("问政：小区门口路灯损坏已一月")).setup().get();
        RecyclerView rows = item.findViewById(R.id.politics_detail_list);
        // The politics list must have more than two rows, so that position 2 exists.
        waitFor(() -> rows.getAdapter().getItemCount() > 2);
        // An explicit 20000-pixel height lays out every row. Without layout,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        assertEquals("问政进度", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void shareBlockUnderAnArticleCollectsIt() throws Exception {
        // the server gives 城市公交新增三条线路 a share block (widget 1009); no share app is installed here
        server.rows("articles").stream().filter(a -> "1002".equals(a.get("id").getAsString())).findFirst().get()
                .add("components", com.google.gson.JsonParser.parseString("[{\"id\":29001,\"widget\":1009,\"type\":1009,\"title\":\"- 分享到 -\"}]"));
        // The page is opened by a signed-in reader.
        signIn();
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("城市公交新增三条线路")).setup().visible().get();
        ViewGroup related = page.findViewById(R.id.relateLayout);
        GridView[] grid = new GridView[1];
        // Each poll first advances the main looper by 100 ms, so the grid's delayed addition can
        // happen.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the block adds its grid after 200 ms
            return (grid[0] = related.findViewById(R.id.shareGrid)) != null;
        });
        int collect = -1;
        for (int i = 0; i < grid[0].getAdapter().getCount(); i++) {
            // Finds the 收藏 item by its label. If there is none, collect stays -1.
            if (SBShareUtils.Collection.equals(((ShareGridItem) grid[0].getAdapter().getItem(i)).label)) collect = i;
        }
        // A final copy, so the lambda can capture it.
        int at = collect;
        // The grid must have laid out a child at that index before the tap.
        waitFor(() -> grid[0].getChildCount() > at);
        // a tap on its 收藏 item
        View item = grid[0].getChildAt(collect);
        // getLeft and getTop are relative to the grid, so this is the item's centre in the grid's
        // coordinates.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and up pair at the same point, dispatched to the grid, acts as a tap on that
        // cell.
        grid[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // stored by the server
        waitFor(() -> server.rows("collections").stream().anyMatch(c -> "1002".equals(c.get("source_id").getAsString())));
    }

    @Test
    public void commentBoxSendsTheReaderComment() throws Exception {
        signIn();
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("黄河沿岸春耕全面展开")).setup().visible().get();
        page.findViewById(R.id.tv_letme_say).performClick();
        // Tapping the prompt opens the comment popup.
        assertTrue(page.commentDialogFram.isShowing());
        View box = page.commentDialogFram.getContentView();
        ((TextView) box.findViewById(R.id.commentInput)).setText("春耕好时节");
        box.findViewById(R.id.commentSend).performClick();
        // Passes once the server holds a comment with this text for article 1001.
        waitFor(() -> server.rows("comments").stream().anyMatch(c -> "春耕好时节".equals(c.get("content").getAsString())
                && "1001".equals(c.get("articleId").getAsString())));
    }

    @Test
    public void shareButtonDrawsAndSavesTheArticlesPoster() throws Exception {
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("黄河沿岸春耕全面展开")).setup().visible().get();
        savesThePoster(page.findViewById(R.id.image_bottom_share));
    }


    @Test
    public void galleryArticleSwipesThroughItsPictures() throws Exception {
        Intent next = tapRow("图集：湿地候鸟归来");
        // A gallery article opens the group-photo page.
        assertEquals(GroupPhotoNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        GroupPhotoNewsDetailActivity page = Robolectric.buildActivity(GroupPhotoNewsDetailActivity.class, next).setup().visible().get();
        TextView counter = page.findViewById(R.id.imgPosition);
        TextView caption = page.findViewById(R.id.imageDes);
        // The counter reads position/total, starting at 1/2.
        waitFor(() -> "1/2".equals(counter.getText().toString()));
        assertEquals("候鸟", caption.getText().toString());
        ViewPager pager = findPager(page.getWindow().getDecorView());
        // Moving the pager to index 1 must update both the counter and the caption.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", counter.getText().toString());
        assertEquals("湿地", caption.getText().toString());
    }

    @Test
    public void linkArticleOpensItsWebPage() throws Exception {
        Intent next = tapRow("外链：防汛知识问答");
        assertEquals(WebViewPageActivity.class.getName(), next.getComponent().getClassName());
        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.webViewPage);
        // The page loads the article's URL from the server.
        assertEquals(server.baseUrl() + "h5/pages/flood", shadowOf(web).getLastLoadedUrl());
        // The WebView is shadowed and fetches nothing, so the page body is fetched directly to
        // check its content.
        assertTrue(answer(shadowOf(web).getLastLoadedUrl()).contains("远离河道"));
        // a topic row opens its url in the same page: the topic's articles
        assertTrue(answer(new org.json.JSONObject(answer(server.baseUrl() + "api/articles/1009")).getJSONObject("data").getString("url"))
                .contains("专题稿：果园里的新技术"));
    }

    /** The body of a page the server answers (200). */
    private static String answer(String url) throws Exception {
        // try-with-resources closes the response. A code other than 200 fails the test.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        }
    }

    @Test
    public void pictureInTheBodyOpensThePhotoViewerAtThatPicture() throws Exception {
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("城市公交新增三条线路")).setup().visible().get();
        WebView body = page.findViewById(R.id.mNewsContentView);
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        // each picture of the body sends its tap, with its index, through the page's script to Js2GroupImage
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        // The body's HTML references the page script asset.
        assertTrue(html.contains("file:///android_asset/web/webnews.txt"));
        // Each image carries its index and calls webImgClick when tapped.
        assertTrue(html.contains("android_imgindex=\"1\" onclick=\"webImgClick(this);\""));
        try (java.io.InputStream script = app.getAssets().open("web/webnews.txt")) {
            assertTrue(new String(script.readAllBytes(), "UTF-8").contains("Js2GroupImage.openImgAlbum("));
        }
        Thread.sleep(1600);
        ((ImageTextDetailFragment) shadowOf(body).getJavascriptInterface("Js2GroupImage")).openImgAlbum(0, 300, 320, 180, "1");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupPhotoNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        GroupPhotoNewsDetailActivity viewer = Robolectric.buildActivity(GroupPhotoNewsDetailActivity.class, next).setup().visible().get();
        // The viewer opens at the tapped picture, 2 of 2, with the article title as its caption.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.imgPosition)).getText().toString());
        assertEquals("城市公交新增三条线路", ((TextView) viewer.findViewById(R.id.imageDes)).getText().toString());
    }

    @Test
    public void fontSizeChosenInTheSettingsSizesTheArticleBody() throws Exception {
        FontSizeSettingActivity settings = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        ListView sizes = settings.findViewById(com.fenralia.app.appfactory.R.id.fontSizeList);
        int xlarge = 0;
        while (sizes.getAdapter().getItem(xlarge) != ImgTxtNewsFontControl.TYPE.XLARGE) xlarge++;
        // A click with a null view is enough to choose the row.
        sizes.performItemClick(null, xlarge, xlarge);

        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("黄河沿岸春耕全面展开")).setup().visible().get();
        WebView body = page.findViewById(R.id.mNewsContentView);
        // The article body is opened after the setting is chosen and shows it as a 130 text zoom.
        assertEquals(130, body.getSettings().getTextZoom());
    }

    @Test
    public void galleryPictureIsSavedToTheDevice() throws Exception {
        GroupPhotoNewsDetailActivity page = Robolectric.buildActivity(GroupPhotoNewsDetailActivity.class, tapRow("图集：湿地候鸟归来")).setup().visible().get();
        waitFor(() -> "1/2".equals(((TextView) page.findViewById(R.id.imgPosition)).getText().toString()));
        // a tap on the picture brings up the download bar
        View picture = findPicture(findPager(page.getWindow().getDecorView()));
        long now = SystemClock.uptimeMillis();
        // A down and up 50 ms apart at (10, 10) tap the picture.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the main looper for 400 ms, letting the delayed tap handling show the download bar.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(page.findViewById(R.id.downloadLayout).isShown());
        page.findViewById(R.id.downloadIco).performClick();
        waitFor(() -> page.getString(R.string.image_besaved).equals(ShadowToast.getTextOfLatestToast()));
        // the picture the server sent, named by its format
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
    }

    @Test
    public void articleTheServerDoesNotKnowShowsNoContent() throws Exception {
        ImageTextDetailActivity from = Robolectric.buildActivity(ImageTextDetailActivity.class, tapRow("城市公交新增三条线路")).setup().visible().get();
        WebView body = from.findViewById(R.id.mNewsContentView);
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        Thread.sleep(1600);
        // the body links an article of the server (h5/article/<id>) that it no longer has
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, server.baseUrl() + "h5/article/20999"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The article id comes from the link's path, 20999.
        assertEquals(20999, ((ArticleItem) intent.getParcelableExtra("data")).getId());
        ImageTextDetailActivity page = Robolectric.buildActivity(ImageTextDetailActivity.class, intent).setup().visible().get();
        View progress = page.findViewById(com.fenralia.app.reslib.R.id.progressBar);
        // Waits until loading ends.
        waitFor(() -> !progress.isShown());
        // the state view leaves loading for its error image; no read is counted
        assertTrue(page.findViewById(com.fenralia.app.reslib.R.id.image_loading).isShown());
        // No article data arrived, so the title stays empty.
        assertEquals("", ((TextView) page.findViewById(R.id.mNewsTitle)).getText().toString());
        // The server holds no read for the unknown article.
        assertTrue(server.rows("reads").stream().noneMatch(r -> "20999".equals(r.get("articleId").getAsString())));
    }

    private static View findPicture(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Returns the first picture child of the pager. Having none fails the test.
            if (pager.getChildAt(i) instanceof PictureViewX) return pager.getChildAt(i);
        }
        throw new AssertionError("no picture");
    }

    private static ViewPager findPager(View v) {
        // Depth first. The first ViewPager found in child order is returned, or null.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
