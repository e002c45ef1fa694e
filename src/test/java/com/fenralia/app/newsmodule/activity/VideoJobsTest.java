/*
 * Opens each video-type screen the way a list row tap does. It fetches an item from the test
 * server's api/articles endpoint and routes it through NewsItemClickUtils.OpenItemNewsHandle from
 * a host activity. It checks which activity the router started, builds it, then polls with settle
 * until players and lists fill before checking playing addresses, guides, downloads, resume
 * positions, likes, collections, shares and comments. Helpers: article() fetches items over HTTP,
 * open() does the routing, prepared() fires a video view's prepared callback, related() searches
 * the view tree. Taps through the router come after a 1600 ms sleep, as the router ignores taps
 * that follow too closely.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The video screens, each opened as a tap on a list row of the server's items opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends ServerTestBase {

    private ArticleItem article(String id) throws Exception {
        // A blocking OkHttp call; try-with-resources closes the response, and a body that is not
        // JSON with a "data" object makes the JSONObject calls throw.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/articles/" + id).build()).execute()) {
            return ArticleItem.parse(new JSONObject(r.body().string()).getJSONObject("data"));
        }
    }

    /** Taps the item as a list row does and builds the screen the router starts. */
    private Activity open(String id, Class<?> expected) throws Exception {
        Thread.sleep(1600); // past the router's guard against double taps
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleItem item = article(id);
        CatalogItem catalog = new CatalogItem();
        // The catalog carries the item's own catalog id so the started screen sees the same
        // catalog a real list would pass.
        catalog.setCatid(String.valueOf(item.getCatalogId()));
        NewsItemClickUtils.OpenItemNewsHandle(host, item.getType(), item, catalog);
        // If the router started nothing this is null and the next line throws rather than failing
        // an assertion.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // asSubclass throws ClassCastException when expected is not an Activity type.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }


    @Test
    public void vodScreenShowsTheVideoAndPlaysItsLine() throws Exception {
        // Both ids open the VOD screen; each must show its own title and summary and play
        // media/v<id>.mp4.
        for (String id : new String[]{"1005", "1006"}) {
            ArticleItem item = article(id);
            Activity a = open(id, VideoVodDetailActivity.class);
            VideoPlayer player = a.findViewById(R.id.videoPlayer);
            // The title view can be absent until the screen's content is inflated, so both it and
            // the single media object are waited for.
            settle(() -> a.findViewById(R.id.videoTitile) != null && player.getMediaObjs().size() == 1);
            assertEquals(item.getTitle(), ((TextView) a.findViewById(R.id.videoTitile)).getText().toString());
            assertEquals(item.getSummary(), ((TextView) a.findViewById(R.id.text_jianjie)).getText().toString());
            assertTrue(player.getMediaObjs().get(0).getMediaItem().get(0).getAddress().endsWith("media/v" + id + ".mp4"));
            // the config's download switch is on: the download button opens the download page with the video's lines
            View download = a.findViewById(R.id.downloadVideo);
            assertEquals(View.VISIBLE, download.getVisibility());
            download.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(VideoDownloadActivity.class.getName(), next.getComponent().getClassName());
            VideoDownloadActivity lines = Robolectric.buildActivity(VideoDownloadActivity.class, next).setup().get();
            // The download page lists one line, matching the one address the player was given.
            assertEquals(1, ((ListView) lines.findViewById(R.id.h6_download_lines)).getAdapter().getCount());
        }
    }

    @Test
    public void liveScreenPlaysTheLineShowsTheGuideAndReplaysAPastProgramme() throws Exception {
        // Each row holds the item id, the stream name and today's programme count; for example
        // item 1007 must play media/live1.m3u8 and list 5 programmes.
        for (String[] live : new String[][]{{"1007", "live1", "5"}, {"6016", "live2", "4"}}) {
            Activity a = open(live[0], VideoLiveDetailActivity.class);
            VideoPlayer player = a.findViewById(R.id.videoPlayer);
            settle(() -> player.getPlayingAddress() != null);
            assertTrue(player.getPlayingAddress().endsWith("media/" + live[1] + ".m3u8"));
            // the guide (component 1006): a week of days, today's programmes shown
            ComponentLiveListFragment guide = (ComponentLiveListFragment)
                    ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.liveListContent);
            LinearLayout days = guide.getView().findViewById(R.id.h6_program_days);
            ListView programmes = guide.getView().findViewById(R.id.h6_program_list);
            // Seven day views for the week, and today's list length must match the row's count
            // before anything is tapped.
            settle(() -> days.getChildCount() == 7 && programmes.getCount() == Integer.parseInt(live[2]));
            // a programme of the day before is over: its replay is asked for and played
            days.getChildAt(1).performClick();
            // Taps the programme at position 1 of that day's list, passing no row view.
            programmes.performItemClick(null, 1, 1);
            settle(() -> player.isLiveReplay);
            // The replay address is the server's base URL plus media/<stream>-review.m3u8 with a
            // starttime query; the actual address is the failure message.
            assertTrue(player.getPlayingAddress(), player.getPlayingAddress().startsWith(server.baseUrl() + "media/" + live[1] + "-review.m3u8?starttime="));
        }
    }

    @Test
    public void liveItemWithoutALinePlaysNothing() throws Exception {
        Activity a = open("6017", VideoLiveDetailActivity.class); // 少儿频道: no live line
        VideoPlayer player = a.findViewById(R.id.videoPlayer);
        settle(() -> player.getMediaObjs().size() == 1);
        // One media object with no lines: the screen built its player entry even though the item
        // has no address.
        assertTrue(player.getMediaObjs().get(0).getMediaItem().isEmpty());
        assertEquals(-1, player.getCurrentIndex()); // nothing is started
    }

    @Test
    public void paidVideoStaysBehindTheCheck() throws Exception {
        Activity a = open("6015", VideoVodDetailActivity.class);
        // the player on top of the video area, the one the user sees
        android.view.ViewGroup area = a.findViewById(R.id.videoContainer);
        // The last child of the container is drawn on top of the others, so it is the player the
        // user actually sees.
        VideoPlayer player = (VideoPlayer) area.getChildAt(area.getChildCount() - 1);
        settle(() -> a.findViewById(R.id.videoTitile) != null);
        assertFalse(player.isPlaying());
        // Either no media object or one with no lines: no address reached the visible player.
        assertTrue(player.getMediaObjs().isEmpty() || player.getMediaObjs().get(0).getMediaItem().isEmpty());
        // The pay notice is the player's last child, checked both for the pay-tips text and for
        // being visible.
        View cover = player.getChildAt(player.getChildCount() - 1);
        assertEquals(app.getString(R.string.h6_pay_video_tips), ((TextView) cover).getText().toString());
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    @Test
    public void dramaScreenPlaysTheDrama() throws Exception {
        Activity a = open("1026", com.fenralia.app.newsmodule.drama.DramaPlayActivity.class);
        VideoPlayer player = a.findViewById(R.id.dramaPlayer);
        // No settle here: the drama screen has its playing address in place by the end of setup().
        assertTrue(player.getPlayingAddress().endsWith("media/v1026.mp4"));
        assertEquals("剧集：黄河人家 第一集", ((TextView) a.findViewById(R.id.dramaTitle)).getText().toString());
    }

    @Test
    public void movieScreenPlaysTheFilm() throws Exception {
        // Both ids route to the movie screen and must play media/v<id>.mp4.
        for (String id : new String[]{"6018", "6019"}) {
            Activity a = open(id, MovieVodDetailActivity.class);
            VideoPlayer player = a.findViewById(R.id.videoPlayer);
            settle(() -> player.getPlayingAddress() != null);
            assertTrue(player.getPlayingAddress().endsWith("media/v" + id + ".mp4"));
        }
    }

    /** The stand-in player's video view, prepared as the decoder would with a film of the given length. */
    private static android.widget.VideoView prepared(VideoPlayer player, int duration) {
        // Child 0 of the player is taken as its VideoView; the shadow is given the duration, and
        // its prepared listener is called directly with a new MediaPlayer.
        android.widget.VideoView view = (android.widget.VideoView) player.getChildAt(0);
        shadowOf(view).setDuration(duration);
        shadowOf(view).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        return view;
    }

    @Test
    public void movieAndTelevisionScreensResumeWhereTheVideoWasLeft() throws Exception {
        // Two screen factories, each called twice per round so the second call reopens the same
        // item.
        for (java.util.concurrent.Callable<Activity> page : java.util.Arrays.<java.util.concurrent.Callable<Activity>>asList(
                () -> open("6019", MovieVodDetailActivity.class),
                () -> Robolectric.buildActivity(VideoTelevisionDetailActivity.class, televisionIntent()).setup().get())) {
            // Resetting toasts makes the latest toast below belong to this round only.
            org.robolectric.shadows.ShadowToast.reset();
            Activity a = page.call();
            VideoPlayer player = a.findViewById(R.id.videoPlayer);
            settle(() -> player.getPlayingAddress() != null);
            // A film of 600000 ms (10:00) watched to 125000 ms.
            prepared(player, 600000).seekTo(125000); // watched to 2:05
            a.finish(); // what the back button ends in
            // The reopened screen must pick up the position left by the finished one.
            Activity again = page.call();
            VideoPlayer replay = again.findViewById(R.id.videoPlayer);
            settle(() -> replay.getPlayingAddress() != null);
            android.widget.VideoView view = prepared(replay, 600000);
            // Advancing the main looper by a second lets delayed work on the reopened screen run
            // before the position is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(125000, view.getCurrentPosition());
            // 125000 ms formats as 02:05 (2 minutes, 5 seconds), appended to the resume tip
            // string.
            assertEquals(app.getString(R.string.seek_last_position_tips) + "02:05", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** The TV screen as a search result opens it. */
    private Intent televisionIntent() throws Exception {
        // Only type 3, title, id and catalog id are copied over from the fetched item; everything
        // else stays at its default.
        ArticleItem found = new ArticleItem(); // what SearchResultFragment makes of a TV result
        ArticleItem item = article("1007");
        found.setType(3);
        found.setTitle(item.getTitle());
        found.setId(item.getId());
        found.setCatalogId(item.getCatalogId());
        // The screen reads the catalog, the type and the item from these three extras.
        return new Intent(app, VideoTelevisionDetailActivity.class).putExtra("catalog", new CatalogItem())
                .putExtra("type", 3).putExtra("data", found);
    }

    @Test
    public void televisionScreenFromASearchResultShowsTheChannelsGuide() throws Exception {
        Activity a = Robolectric.buildActivity(VideoTelevisionDetailActivity.class, televisionIntent()).setup().get();
        VideoPlayer player = a.findViewById(R.id.videoPlayer);
        androidx.recyclerview.widget.RecyclerView days = a.findViewById(R.id.recycler_horizontal_table);
        androidx.recyclerview.widget.RecyclerView programmes = a.findViewById(R.id.recycler_content);
        // The guide is loaded once there are 7 days and 5 programmes for the first day.
        settle(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7 && programmes.getAdapter().getItemCount() == 5);
        assertTrue(player.getMediaObjs().get(0).getMediaItem().get(0).getAddress().endsWith("media/live1.m3u8"));
        // a sign-in meanwhile asks for the guide again, in place of the one shown
        com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter dayList = (com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter) days.getAdapter();
        // Keeps the first day's object so the reload can be detected by identity: a fresh answer
        // replaces it with a new object.
        Object shown = dayList.getItem(0);
        signIn();
        // The login event goes through the default EventBus, as a sign-in elsewhere in the app
        // would post it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.fenralia.app.model.eventbus.event.LoginEvent());
        // settle ends once the first day is a different object, i.e. the guide was asked for and
        // shown again.
        settle(() -> dayList.getItem(0) != shown);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(5, programmes.getAdapter().getItemCount());
        // Lets queued UI work after the reload finish before the dates are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the first day (shown as today) is today, with today's guide
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()),
                ((com.fenralia.app.model.news.LiveProgramListReciver.ProgramWeekItem)
                        ((com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter) days.getAdapter()).getItem(0)).getDate());
        com.fenralia.app.model.news.ProgramListItem first = (com.fenralia.app.model.news.ProgramListItem)
                ((com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter) programmes.getAdapter()).getItem(0);
        // A programme's starttime is a "yyyy-MM-dd ..." string, so today's date must be its
        // prefix; the actual value is the failure message.
        assertTrue(first.starttime, first.starttime.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // the title bar's more button opens the share grid
        a.findViewById(R.id.mTitlebar_MoreContainer).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.fenralia.app.newsmodule.view.PosterShareGridPop);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void microLiveOfVideoKindPlaysItsStream() throws Exception {
        Activity a = open("1025", com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity.class);
        // Both the player view and its address are checked, since the view may not exist until the
        // page's layout is in place.
        settle(() -> a.findViewById(R.id.player) != null && ((VideoPlayer) a.findViewById(R.id.player)).getPlayingAddress() != null);
        VideoPlayer player = a.findViewById(R.id.player);
        assertTrue(player.getPlayingAddress().endsWith("media/v1025.mp4"));
        // the ended live waits behind its poster, which shows; a tap plays its look-back
        assertTrue(a.findViewById(R.id.placeholder_poster).isShown());
        a.findViewById(R.id.placeholder_poster).performClick();
        // Tapping the poster starts playback.
        assertTrue(player.isPlaying());
        // the article's detail reaches the page: its read count shows
        settle(() -> ((TextView) a.findViewById(R.id.readNumb)).getText().length() > 0);
    }

    @Test
    public void audioAlbumFromTheCollectionsPlaysItsAudio() throws Exception {
        // Signs in through api/user/login with both form fields passed through rsa(); the returned
        // user is stored with saveUserInfo so later screens see it.
        JsonObject answer = post("api/user/login", new FormBody.Builder().add("mobile", rsa("13800000000")).add("password", rsa("123456")).build());
        com.fenralia.app.user.net.AppfacUserSDK.gson.fromJson(answer.get("data").toString(), com.fenralia.app.user.model.UserInfo.class).saveUserInfo(app);
        // UserCentre(app).tap(label) supplies the intent that tapping that user-centre entry would
        // start.
        Activity page = Robolectric.buildActivity(com.fenralia.app.appfactory.activity.collection.UserCollectionListActivity.class,
                new com.fenralia.app.appfactory.fragment.home.UserCentre(app).tap("我的收藏")).setup().get();
        ListView list = page.findViewById(R.id.mCatalogContentItemListView);
        // The signed-in user's collections hold exactly one item.
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Thread.sleep(1600); // past the router's guard against double taps
        // A real row view from getView is passed so the click handler receives the view a user's
        // tap would give it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumAudioActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AlbumAudioActivity.class, next).setup().get();
        VideoPlayer player = a.findViewById(R.id.albumPlayer);
        settle(() -> player.getMediaObjs().size() == 1);
        // The collected audio album plays media/a1028.mp3.
        assertTrue(player.getPlayingAddress().endsWith("media/a1028.mp3"));
    }

    @Test
    public void microLiveScreenShowsTheLivesEntries() throws Exception {
        Activity a = open("1024", com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity.class);
        // The list may not exist or have an adapter yet, so each step is checked before the count
        // of 3.
        settle(() -> a.findViewById(R.id.h12_micro_live_list) != null
                && ((android.widget.ListView) a.findViewById(R.id.h12_micro_live_list)).getAdapter() != null
                && ((android.widget.ListView) a.findViewById(R.id.h12_micro_live_list)).getAdapter().getCount() == 3);
    }

    @Test
    public void albumScreenPlaysTheAlbumsFirstVideo() throws Exception {
        // Each row: the album catalog id and the id of the album's first video, e.g. catalog 1061
        // must play media/v1020.mp4.
        for (String[] album : new String[][]{{"1061", "1020"}, {"1062", "1022"}}) {
            // a catalog of the album type (10010), as the live screen's recommended albums open it
            CatalogItem catalog = new CatalogItem();
            catalog.setCatid(album[0]);
            Thread.sleep(1600);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // Type 10010 routes the catalog itself as the item.
            NewsItemClickUtils.OpenItemNewsHandle(host, 10010, catalog, new CatalogItem());
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(AlbumPlayActivity.class.getName(), next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(AlbumPlayActivity.class, next).setup().get();
            VideoPlayer player = a.findViewById(R.id.albumPlayer);
            settle(() -> player.getMediaObjs().size() == 1);
            assertTrue(player.getMediaObjs().get(0).getMediaItem().get(0).getAddress().endsWith("media/v" + album[1] + ".mp4"));
        }
    }

    @Test
    public void vodScreenLikesTheVideo() throws Exception {
        signIn();
        Activity a = open("1005", VideoVodDetailActivity.class);
        settle(() -> a.findViewById(R.id.likeBadgeView2) != null);
        // One second of main-looper time before the tap lets the like view finish its setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.likeBadgeView2).performClick();
        // Polls the server until the article's support count is 1; a failed request counts as not
        // yet.
        settle(() -> {
            try {
                return article("1005").getSupportCount() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The list of a related-videos component (grid or row) under the video. */
    private static androidx.recyclerview.widget.RecyclerView related(View v) {
        // Depth-first search that returns the list of the first related-videos grid or row found,
        // or null when the tree has none.
        if (v instanceof com.fenralia.app.newsmodule.view.RelatedVideoGrid) return v.findViewById(R.id.recycler);
        if (v instanceof com.fenralia.app.newsmodule.view.RelatedVideoH) return v.findViewById(R.id.hListView1);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = related(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void vodScreenShowsRelatedVideosThatOpenTheirScreen() throws Exception {
        // the other videos of the catalog, as a grid (1005) or a row (1006)
        for (String[] video : new String[][]{{"1005", "1006"}, {"1006", "1005"}}) {
            Activity a = open(video[0], VideoVodDetailActivity.class);
            androidx.recyclerview.widget.RecyclerView[] list = new androidx.recyclerview.widget.RecyclerView[1];
            // The found list is stored in the array from inside the lambda so it can be used after
            // settle returns.
            settle(() -> (list[0] = related(a.getWindow().getDecorView())) != null && list[0].getAdapter().getItemCount() == 4);
            // Two seconds of main-looper time let the related list lay out, since
            // findViewHolderForAdapterPosition returns null for rows not laid out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(1600); // past the router's guard against double taps
            list[0].findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(VideoVodDetailActivity.class.getName(), next.getComponent().getClassName());
            // The tapped related video is handed to the new screen as its "data" extra.
            assertEquals(Long.parseLong(video[1]), ((ArticleItem) next.getParcelableExtra("data")).getId());
        }
    }

    @Test
    public void vodScreenCollectsSharesAndOpensTheComments() throws Exception {
        // signIn returns the user whose id keys the collection query below.
        String user = signIn().getUserid();
        VideoVodDetailActivity a = (VideoVodDetailActivity) open("1005", VideoVodDetailActivity.class);
        settle(() -> a.findViewById(R.id.collectionVideo) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.collectionVideo).performClick();
        settle(() -> {
            // Polls the user's collections until the title appears as a quoted JSON string; a
            // failed request counts as not yet.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/collections?user_id=" + user).build()).execute()) {
                return r.body().string().contains("\"短视频：清晨的渡口\"");
            } catch (Exception e) {
                return false;
            }
        });
        // the share panel; its copy-link entry puts the video's page on the clipboard
        a.findViewById(R.id.shareBtn).performClick();
        // Runs the queued UI work so the share popup is showing before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.sharePopGridWindow.isShowing());
        int copy = -1;
        // Finds the copy-link entry by label; if more than one matched, the last one wins.
        for (int i = 0; i < a.shareGridDataUtil.BaseShareGridData.size(); i++) {
            if (com.fenralia.app.share.utils.ShareGridDataUtil.CopyLink.equals(a.shareGridDataUtil.BaseShareGridData.get(i).label)) copy = i;
        }
        // Calls the activity's item-click handler directly, with the found index as both position
        // and id.
        a.onItemClick(null, null, copy, copy);
        String link = ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must start with the video page address with articleId=1005 followed by
        // further parameters; the link itself is the failure message.
        assertTrue(link, link.startsWith("https://web.example/h5/videoenjoy.html?articleId=1005&"));
        // the comment badge opens all the video's comments
        a.findViewById(R.id.badgeView_comments).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen receives the same article, id 1005, under "data".
        assertEquals(1005, ((ArticleItem) comments.getParcelableExtra("data")).getId());
    }
}
