package com.fenralia.app.newsmodule.fragment.video.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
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
import com.fenralia.app.user.model.UserInfo;
import com.google.gson.JsonObject;
import com.tencent.qcloud.xiaoshipin.videochoose.TCVideoPickerActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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
        waitFor(() -> player.getMCurPos() == 0 && videoView(pager) != null);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> player.getMCurPos() == 1);
        assertEquals(1, ((TiktokAdapter.ViewHolder) ((View) videoView(pager).getParent()).getTag()).getMPosition());

        View play = player.findViewById(com.fenralia.app.newsmodule.R.id.play);
        TiktokAdapter.ViewHolder shown = (TiktokAdapter.ViewHolder) ((View) videoView(pager).getParent()).getTag();
        waitFor(() -> videoView(pager).isPlaying());
        shown.getMTikTokView().performClick();
        assertFalse(videoView(pager).isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        shown.getMTikTokView().performClick();
        assertTrue(videoView(pager).isPlaying());
        assertEquals(View.GONE, play.getVisibility());
    }

    @Test
    public void signedInUserPublishesAPickedVideoAsAnUnpublishedOne() throws Exception {
        UserInfo user = signIn();
        PublishSmallVideoActivity publish = publishPage();
        ((EditText) publish.findViewById(com.fenralia.app.newsmodule.R.id.titleEdit)).setText("小视频：雨后的街角");
        publish.findViewById(com.fenralia.app.newsmodule.R.id.submitForm).performClick();
        waitFor(() -> server.rows("revelations").stream().anyMatch(r -> r.has("title") && "小视频：雨后的街角".equals(r.get("title").getAsString())));
        JsonObject row = server.rows("revelations").stream().filter(r -> r.has("title") && "小视频：雨后的街角".equals(r.get("title").getAsString())).findFirst().get();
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
        int before = server.rows("revelations").size();
        publish.findViewById(com.fenralia.app.newsmodule.R.id.submitForm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(before, server.rows("revelations").size());
    }

    /** The grid's record button, 选择视频, the picker's chosen file: the publish page the picker hands it to. */
    private PublishSmallVideoActivity publishPage() throws Exception {
        SmallVideoNewsListFragment grid = openTab();
        grid.getView().findViewById(com.fenralia.app.newsmodule.R.id.img_record).performClick();
        grid.getIosDialog().findViewById(com.fenralia.app.newsmodule.R.id.text_action2).performClick();
        Intent pick = shadowOf(grid.requireActivity()).getNextStartedActivity();
        assertEquals(TCVideoPickerActivity.class.getName(), pick.getComponent().getClassName());
        TCVideoPickerActivity picker = Robolectric.buildActivity(TCVideoPickerActivity.class, pick).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        File video = new File(app.getCacheDir(), "picked.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PublishSmallVideoActivity.class.getName(), next.getComponent().getClassName());
        // the stand-in retriever knows the handed file's first frame
        ShadowMediaMetadataRetriever.addFrame(next.getStringExtra("key_video_editer_path"), 0, Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        PublishSmallVideoActivity publish = Robolectric.buildActivity(PublishSmallVideoActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return publish;
    }

    private static VideoView videoView(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TiktokAdapter.ViewHolder h = (TiktokAdapter.ViewHolder) pager.getChildAt(i).getTag();
            for (int j = 0; j < h.getMPlayerContainer().getChildCount(); j++) {
                if (h.getMPlayerContainer().getChildAt(j) instanceof VideoView) return (VideoView) h.getMPlayerContainer().getChildAt(j);
            }
        }
        return null;
    }

    private SmallVideoNewsListFragment openTab() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        View tab = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView t = bar.getChildAt(i).findViewById(R.id.tv_nav_common_title);
            if (t != null && "小视频".contentEquals(t.getText())) tab = bar.getChildAt(i);
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return (SmallVideoNewsListFragment) f;
        }
        return null;
    }
}
