/*
 * End-to-end tests of the small-video tab: the grid, the TikTokActivity player, liking, following,
 * commenting, sharing and collecting, publishing a picked video, choosing a place, the user's own
 * video lists, and what a guest is sent to. Every test starts from openTab, which builds a new
 * home activity and returns the shown fragment. Activity switches are followed by reading the
 * intent the last tap recorded and building that activity with Robolectric. Results for activities
 * started for a result are delivered by hand with receiveResult. publishPage chains the record
 * button, the video picker and a small cache file into a PublishSmallVideoActivity. The server's
 * tables are read through server.rows to check what each action stored.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.torvarex.project.shanshipin.listadpter.TiktokAdapter;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.reslib.R;
import com.torvarex.project.shanshipin.activity.TikTokActivity;

import com.fenralia.app.newsmodule.activity.PublishSmallVideoActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.newsmodule.adaptor.comment.x.HalfCommentActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.view.MarqueeView;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;
import com.google.gson.JsonObject;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.tencent.qcloud.xiaoshipin.videochoose.TCVideoPickerActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoJobsTest extends ServerTestBase {

    @Test
    public void smallVideoTabShowsTheGridAndATapOpensThePlayer() throws Exception {
        SmallVideoNewsListFragment grid = openTab();
        RecyclerView list = grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.recyclerView);
        // The grid fills from the server after the tab opens, and the wait needs at least 3 items
        // so that the position count - 3 used below is never negative.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // The RecyclerView is measured and laid out at 1080 by 1920 by hand because its view
        // holders exist only after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position itemCount - 3 is the row that firstVideo also opens; with 5 items that is
        // position 2.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 3);
        first.itemView.performClick();
        Intent next = shadowOf(grid.requireActivity()).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void playerSwipesToTheNextVideoAndATapPausesAndPlays() throws Exception {
        SmallVideoNewsListFragment grid = openTab();
        RecyclerView list = grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 3).itemView.performClick();
        Intent next = shadowOf(grid.requireActivity()).getNextStartedActivity();

        // the stand-in media player knows the server's videos as one minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, next).setup().visible().get();
        ViewPager pager = player.findViewById(com.fenralia.app.newsmodule.R.id.mViewPager);
        shadowOf(Looper.getMainLooper()).idle();
        // The wait needs both page 0 to be current and a VideoView attached in some page, so the
        // swipe starts from a playing first video.
        waitFor(() -> player.getMCurPos() == 0 && videoView(pager) != null);
        // setCurrentItem(1) moves the pager as a swipe would. The idle lets the page change
        // listener run.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> player.getMCurPos() == 1);
        // Each pager child's tag is its TiktokAdapter.ViewHolder. The VideoView's parent is that
        // holder's player container, so reading its holder's position shows the one player view
        // has moved into page 1.
        assertEquals(1, ((TiktokAdapter.ViewHolder) ((View) videoView(pager).getParent()).getTag()).getMPosition());

        View play = player.findViewById(com.fenralia.app.newsmodule.R.id.play);
        TiktokAdapter.ViewHolder shown = (TiktokAdapter.ViewHolder) ((View) videoView(pager).getParent()).getTag();
        // The wait for playback comes before the first tap so that the tap toggles from playing to
        // paused rather than from a not-yet-started state.
        waitFor(() -> videoView(pager).isPlaying());
        // Each tap on the holder's TikTok view toggles playback, and the play icon is shown only
        // while paused; two taps return the view to playing with the icon gone.
        shown.getMTikTokView().performClick();
        assertFalse(videoView(pager).isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        shown.getMTikTokView().performClick();
        assertTrue(videoView(pager).isPlaying());
        assertEquals(View.GONE, play.getVisibility());
    }

    @Test
    public void playerLikesCommentsSharesAndFollowsTheAuthor() throws Exception {
        // signIn returns the signed-in user, whose id is matched against the server's like and
        // follow rows.
        UserInfo user = signIn();
        TikTokActivity player = firstVideo(openTab());
        assertEquals("小视频：河边的晚霞", ((TextView) player.findViewById(com.fenralia.app.newsmodule.R.id.titleText)).getText().toString());

        // like: the server counts it, the count shows it
        player.findViewById(com.fenralia.app.newsmodule.R.id.likeImage).performClick();
        // The like must reach the server as a row for article 7201 with this user's id before the
        // count is checked.
        waitFor(() -> server.rows("likes").stream().anyMatch(l -> "7201".equals(l.get("articleId").getAsString()) && user.getUserid().equals(l.get("userid").getAsString())));
        TextView likes = player.findViewById(com.fenralia.app.newsmodule.R.id.likeCount);
        // The count shows "1" after one like, so the video starts with no likes in the server
        // data.
        waitFor(() -> "1".contentEquals(likes.getText()));

        // follow the author (塞上文旅, 502)
        View follow = player.findViewById(com.fenralia.app.newsmodule.R.id.attention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // Follow rows are keyed as the user id, a slash, and the author id 502. The button's
        // selected state is updated only after the server answers, so both are waited for.
        waitFor(() -> server.rows("follows").stream().anyMatch(f -> (user.getUserid() + "/502").equals(f.get("key").getAsString())));
        waitFor(follow::isSelected);
        // a second tap unfollows
        follow.performClick();
        // After the unfollow, the follows table is empty and the button is no longer selected. The
        // follow is then repeated so the video ends up followed.
        waitFor(() -> server.rows("follows").isEmpty() && !follow.isSelected());
        follow.performClick();
        waitFor(follow::isSelected);

        // comment in the half-screen comment page
        player.findViewById(com.fenralia.app.newsmodule.R.id.comment).performClick();
        // The comment button starts HalfCommentActivity, which is built from the recorded intent.
        Intent comments = shadowOf(player).getNextStartedActivity();
        assertEquals(HalfCommentActivity.class.getName(), comments.getComponent().getClassName());
        HalfCommentActivity half = Robolectric.buildActivity(HalfCommentActivity.class, comments).setup().visible().get();
        XCommentFragment fragment = (XCommentFragment) half.getSupportFragmentManager().findFragmentById(com.fenralia.app.newsmodule.R.id.commentContent);
        // The comment list callback and the fragment's view are both needed before the comment
        // pop-up can be used.
        waitFor(() -> fragment.getCommentListCallBack() != null && fragment.getView() != null);
        fragment.getCommentPop().isReply = false;
        ((EditText) fragment.getCommentPop().getContentView().findViewById(com.fenralia.app.newsmodule.R.id.commentInput)).setText("晚霞真美");
        // The text is written into the pop-up's input before send is tapped. The server must then
        // store a comment row for 7201 with that content, and the list must show exactly one
        // comment.
        fragment.getCommentPop().getContentView().findViewById(com.fenralia.app.newsmodule.R.id.commentSend).performClick();
        waitFor(() -> server.rows("comments").stream().anyMatch(c -> "7201".equals(c.get("articleId").getAsString()) && "晚霞真美".equals(c.get("content").getAsString())));
        waitFor(() -> fragment.getAdapter().getItemCount() == 1);

        // share: the sheet's copy-link entry puts the video's share page on the clipboard
        assertTrue(tapInShareSheet(player, SBShareUtils.CopyLink));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must contain the share page path with articleId=7201 followed by more
        // query parameters.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("videoenjoy.html?articleId=7201&"));

        // collect it from the sheet; opened again, the player offers to uncollect this video
        assertTrue(tapInShareSheet(player, ShareGridDataUtil.Collection));
        waitFor(() -> server.rows("collections").stream().anyMatch(c -> "7201".equals(c.get("source_id").getAsString())));
        // A new home and player are opened so the collect state is read again from the server.
        // tapInShareSheet is retried inside waitFor because the uncollect entry appears only once
        // that state has loaded.
        TikTokActivity again = firstVideo(openTab());
        waitFor(() -> tapInShareSheet(again, ShareGridDataUtil.CancelCollection));
        // Uncollecting removes every collection row whose source_id is 7201.
        waitFor(() -> server.rows("collections").stream().noneMatch(c -> "7201".equals(c.get("source_id").getAsString())));
    }

    /** Opens the player's share sheet and taps the entry of this label: false (sheet closed) if it has none. */
    private static boolean tapInShareSheet(TikTokActivity player, String label) {
        // Each call opens a new sheet, so the latest dialog is the one just shown.
        player.findViewById(com.fenralia.app.newsmodule.R.id.share).performClick();
        PosterShareGridPop sheet = (PosterShareGridPop) ShadowDialog.getLatestDialog();
        GridView targets = sheet.getContentView().findViewById(com.fenralia.app.newsmodule.R.id.shareGrid);
        for (int i = 0; i < targets.getAdapter().getCount(); i++) {
            // performItemClick passes position i as both position and id, and returns true only
            // when an item click listener handled it.
            if (label.equals(((ShareGridItem) targets.getAdapter().getItem(i)).label)) return targets.performItemClick(null, i, i);
        }
        // The sheet is dismissed when the label is absent, so repeated calls from waitFor do not
        // leave sheets stacked.
        sheet.dismiss();
        return false;
    }

    @Test
    public void signedInUserPublishesAPickedVideoAsAnUnpublishedOne() throws Exception {
        UserInfo user = signIn();
        PublishSmallVideoActivity publish = publishPage();
        ((EditText) publish.findViewById(com.fenralia.app.newsmodule.R.id.titleEdit)).setText("小视频：雨后的街角");
        publish.findViewById(com.fenralia.app.newsmodule.R.id.submitForm).performClick();
        // Rows without a title are skipped by the has() check before the title is read.
        waitFor(() -> server.rows("revelations").stream().anyMatch(r -> r.has("title") && "小视频：雨后的街角".equals(r.get("title").getAsString())));
        JsonObject row = server.rows("revelations").stream().filter(r -> r.has("title") && "小视频：雨后的街角".equals(r.get("title").getAsString())).findFirst().get();
        // The stored row must carry the user's id, type "8", status 1, and exactly one video and
        // one image entry.
        assertEquals(user.getUserid(), row.get("userId").getAsString());
        assertEquals("8", row.get("type").getAsString());
        assertEquals(1, row.get("status").getAsInt());
        assertEquals(1, row.getAsJsonArray("video").size());
        assertEquals(1, row.getAsJsonArray("image").size());
    }

    @Test
    public void publishingWithAnEmptyTitleIsRefused() throws Exception {
        signIn();
        PublishSmallVideoActivity publish = publishPage();
        // The row count is taken before submitting so the test can show that a refused submit
        // stores nothing.
        int before = server.rows("revelations").size();
        publish.findViewById(com.fenralia.app.newsmodule.R.id.submitForm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is read after the looper is idled, since the refusal shows the toast and
        // keeps the page open.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(before, server.rows("revelations").size());
    }

    @Test
    public void thePlacePickerNamesAPositionTheGeocoderDoesNotKnowAndHandsItBack() throws Exception {
        signIn();
        PublishSmallVideoActivity publish = publishPage();
        AppFactoryGlobalConfig.locationAddress = null;
        // The location permissions, an enabled GPS provider and a last known fix at 38.48, 106.23
        // give the picker a position to read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.48);
        here.setLongitude(106.23);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        publish.findViewById(com.fenralia.app.newsmodule.R.id.location).performClick();
        // The location button starts BaoLiaoLocationActivity for a result, so the request is read
        // with its intent, which is later used to deliver the result.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(BaoLiaoLocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        BaoLiaoLocationActivity picker = Robolectric.buildActivity(BaoLiaoLocationActivity.class, pick.intent).setup().get();
        // Robolectric's geocoder names no place: the row 我的位置 shows the position as its address
        waitFor(() -> AppFactoryGlobalConfig.locationAddress != null);
        // With no place name from the geocoder, the address is the latitude and longitude, each
        // with 5 decimals and joined by a comma: 38.48 gives "38.48000".
        assertEquals("38.48000,106.23000", AppFactoryGlobalConfig.locationAddress.address);
        // Tapping mMoreText sets the picker's result and finishes it.
        picker.findViewById(com.fenralia.app.newsmodule.R.id.mMoreText).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are handed to the publish page by hand. The page then shows the same coordinates
        // on its location button.
        shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("38.48000,106.23000", ((TextView) publish.findViewById(com.fenralia.app.newsmodule.R.id.location)).getText().toString());
    }

    @Test
    public void twoPublishedVideosShowInMyVideosAndTheApprovedOneOpensInThePlayer() throws Exception {
        signIn();
        // Each video gets a new publish page, and the loop waits until its row exists so that both
        // rows are stored before the status edit.
        for (String title : new String[]{"小视频：雨后的街角", "小视频：清晨的渡口"}) {
            PublishSmallVideoActivity publish = publishPage();
            ((EditText) publish.findViewById(com.fenralia.app.newsmodule.R.id.titleEdit)).setText(title);
            publish.findViewById(com.fenralia.app.newsmodule.R.id.submitForm).performClick();
            waitFor(() -> revelation(title) != null);
        }
        // the desk approves the first: it is published (status 2), the other still waits
        revelation("小视频：雨后的街角").addProperty("status", 2);

        // the grid's head entry 我的小视频 (component of type 103) opens the user's videos
        SmallVideoNewsListFragment grid = openTab();
        RecyclerView list = grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.recyclerView);
        View[] ticker = new View[1];
        // The ticker is found by id anywhere in the grid's view tree. Its current view must exist
        // before it can be tapped.
        waitFor(() -> (ticker[0] = find(list, com.fenralia.app.newsmodule.R.id.autoPollRecyclerView)) != null
                && ((MarqueeView<?>) ticker[0]).getCurrentView() != null);
        ((MarqueeView<?>) ticker[0]).getCurrentView().performClick();
        Intent mine = shadowOf(grid.requireActivity()).getNextStartedActivity();
        assertEquals(MyBaoLiaoListActivity.class.getName(), mine.getComponent().getClassName());
        MyBaoLiaoListActivity page = Robolectric.buildActivity(MyBaoLiaoListActivity.class, mine).setup().visible().get();
        // The page's title must read "我的小视频" when it is opened from the small-video grid.
        assertEquals("我的小视频", page.getTitle().toString());

        // The page holds one fragment per status filter: "2" for published videos and "1,3,4,5"
        // for the others.
        RecyclerView published = myList(page, "2");
        RecyclerView waiting = myList(page, "1,3,4,5");
        // Header and footer rows are not counted, so each list must hold exactly one video.
        waitFor(() -> rows(published) == 1 && rows(waiting) == 1);
        assertTrue(title(waiting).endsWith("小视频：清晨的渡口"));
        // a video still under review does not open
        while (shadowOf(page).getNextStartedActivity() != null) ; // the screens the publishing opened
        waiting.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A null next intent means the tap on the waiting video started no activity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertTrue(title(published).endsWith("小视频：雨后的街角"));
        published.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), next.getComponent().getClassName());
        // The media info provider is set again before this player is built, so its video also
        // prepares as one minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, next).setup().visible().get();
        ViewPager pager = player.findViewById(com.fenralia.app.newsmodule.R.id.mViewPager);
        shadowOf(Looper.getMainLooper()).idle();
        // Playback starting shows the player opened the published video, whose title is then
        // checked.
        waitFor(() -> videoView(pager) != null && videoView(pager).isPlaying());
        assertEquals("小视频：雨后的街角", ((TextView) player.findViewById(com.fenralia.app.newsmodule.R.id.titleText)).getText().toString());
    }

    @Test
    public void aGuestIsSentToTheLoginForHisVideosAndToFollow() throws Exception {
        SmallVideoNewsListFragment grid = openTab();
        RecyclerView list = grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.recyclerView);
        View[] ticker = new View[1];
        waitFor(() -> (ticker[0] = find(list, com.fenralia.app.newsmodule.R.id.autoPollRecyclerView)) != null
                && ((MarqueeView<?>) ticker[0]).getCurrentView() != null);
        ((MarqueeView<?>) ticker[0]).getCurrentView().performClick();
        // With no user signed in, the ticker's head entry starts the login activity named in
        // ModuleReferenceConfig instead of the user's videos.
        assertEquals(ModuleReferenceConfig.LoginActivity, shadowOf(grid.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        TikTokActivity player = firstVideo(grid);
        player.findViewById(com.fenralia.app.newsmodule.R.id.attention).performClick();
        // The follow button starts the login for a result with request code 119, and no follow row
        // is stored.
        ShadowActivity.IntentForResult login = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(ModuleReferenceConfig.LoginActivity, login.intent.getComponent().getClassName());
        assertEquals(119, login.requestCode);
        assertTrue(server.rows("follows").isEmpty());
    }

    /** The player the grid's first video opens. */
    private TikTokActivity firstVideo(SmallVideoNewsListFragment grid) throws Exception {
        RecyclerView list = grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // Like the grid test, the list is laid out by hand so that the holder at itemCount - 3
        // exists to be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 3).itemView.performClick();
        Intent next = shadowOf(grid.requireActivity()).getNextStartedActivity();
        // The player's media info provider is set before the activity is built, so the video
        // prepares as one minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, next).setup().visible().get();
        // the page's own answers (the video's detail, its like state) land before the test taps
        settle();
        return player;
    }

    /**
     * Returns the first revelations row whose title matches, or null, which lets waitFor poll
     * until the row appears. Rows with no title are skipped.
     */
    private JsonObject revelation(String title) {
        return server.rows("revelations").stream().filter(r -> r.has("title") && title.equals(r.get("title").getAsString())).findFirst().orElse(null);
    }

    /**
     * Subtracts the wrapper's headers and footers from its item count, so 3 items with 1 header
     * and 1 footer give 1 row.
     */
    private static int rows(RecyclerView list) {
        HeaderAndFooterWrapper rows = (HeaderAndFooterWrapper) list.getAdapter();
        return rows.getItemCount() - rows.getHeadersCount() - rows.getFootersCount();
    }

    /** The title the list's first row shows. */
    private static String title(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.fenralia.app.newsmodule.R.id.title)).getText().toString();
    }

    /** The list of the my-videos tab that shows the videos of these states. */
    private static RecyclerView myList(MyBaoLiaoListActivity page, String states) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (states.equals(f.getArguments().getString("status"))) return f.getView().findViewById(com.fenralia.app.newsmodule.R.id.mRecyclerView);
        }
        return null;
    }

    /**
     * Depth-first search that checks the view itself before its children, returning the first view
     * with this id or null.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The grid's record button, 选择视频, the picker's chosen file: the publish page the picker hands it to. */
    private PublishSmallVideoActivity publishPage() throws Exception {
        SmallVideoNewsListFragment grid = openTab();
        grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.img_record).performClick();
        // text_action2 of the grid's choice dialog starts the video picker. The picker in turn
        // starts a chooser for a result.
        grid.getIosDialog().findViewById(com.fenralia.app.newsmodule.R.id.text_action2).performClick();
        Intent pick = shadowOf(grid.requireActivity()).getNextStartedActivity();
        assertEquals(TCVideoPickerActivity.class.getName(), pick.getComponent().getClassName());
        TCVideoPickerActivity picker = Robolectric.buildActivity(TCVideoPickerActivity.class, pick).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A small file is written into the cache directory and returned as the chooser's result,
        // so the picker hands its path on to the publish page.
        File video = new File(app.getCacheDir(), "picked.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PublishSmallVideoActivity.class.getName(), next.getComponent().getClassName());
        // the stand-in retriever knows the handed file's first frame
        ShadowMediaMetadataRetriever.addFrame(next.getStringExtra("key_video_editer_path"), 0, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        PublishSmallVideoActivity publish = Robolectric.buildActivity(PublishSmallVideoActivity.class, next).setup().visible().get();
        // the page's catalog answer lands before the test publishes
        settle();
        return publish;
    }

    /**
     * Each pager child's tag is read as a TiktokAdapter.ViewHolder. The search returns the first
     * VideoView found in any holder's player container, or null while none is attached.
     */
    private static VideoView videoView(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TiktokAdapter.ViewHolder h = (TiktokAdapter.ViewHolder) pager.getChildAt(i).getTag();
            for (int j = 0; j < h.getMPlayerContainer().getChildCount(); j++) {
                if (h.getMPlayerContainer().getChildAt(j) instanceof VideoView) return (VideoView) h.getMPlayerContainer().getChildAt(j);
            }
        }
        return null;
    }

    /**
     * Each call builds a new home activity, so the tests never share a grid.
     */
    private SmallVideoNewsListFragment openTab() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        View tab = null;
        // The tab is found by its title text "小视频" rather than by index. If several tabs match,
        // the last one is kept.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView t = bar.getChildAt(i).findViewById(R.id.tv_nav_common_title);
            if (t != null && "小视频".contentEquals(t.getText())) tab = bar.getChildAt(i);
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tab's transaction has run, the first fragment that is not hidden is taken to
        // be the small-video grid and is cast to SmallVideoNewsListFragment.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return (SmallVideoNewsListFragment) f;
        }
        return null;
    }
}
