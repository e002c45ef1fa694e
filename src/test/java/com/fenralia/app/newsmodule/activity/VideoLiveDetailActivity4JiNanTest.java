package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramTableFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The live screen of the Jinan tenant, built with the intent the router makes of a tap on a live row
 * (in a build for that tenant the router sets this class on it; this build's tenant gets the plain live screen).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveDetailActivity4JiNanTest extends ServerTestBase {

    private ArticleItem article(String id) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/articles/" + id).build()).execute()) {
            return ArticleItem.parse(new JSONObject(r.body().string()).getJSONObject("data"));
        }
    }

    private VideoLiveDetailActivity4JiNan open(String id) throws Exception {
        Thread.sleep(1600); // past the router's guard against double taps
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleItem item = article(id);
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid(String.valueOf(item.getCatalogId()));
        NewsItemClickUtils.OpenItemNewsHandle(host, item.getType(), item, catalog);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoLiveDetailActivity.class.getName(), next.getComponent().getClassName());
        next.setClass(app, VideoLiveDetailActivity4JiNan.class);
        return Robolectric.buildActivity(VideoLiveDetailActivity4JiNan.class, next).setup().get();
    }


    @Test
    public void playsTheLineShowsTheGuideAndReplaysAPastProgramme() throws Exception {
        for (String[] live : new String[][]{{"1007", "live1", "5"}, {"6016", "live2", "4"}}) {
            VideoLiveDetailActivity4JiNan a = open(live[0]);
            VideoPlayer player = a.findViewById(R.id.videoPlayer);
            settle(() -> player.getPlayingAddress() != null);
            assertTrue(player.getPlayingAddress().endsWith("media/" + live[1] + ".m3u8"));
            // the guide of the article's channel: a week of days, today's programmes
            LiveProgramTableFragment guide = (LiveProgramTableFragment) a.getSupportFragmentManager().findFragmentById(R.id.liveListContent);
            LinearLayout days = guide.getView().findViewById(R.id.h6_program_days);
            ListView programmes = guide.getView().findViewById(R.id.h6_program_list);
            settle(() -> days.getChildCount() == 7 && programmes.getCount() == Integer.parseInt(live[2]));
            assertTrue(programmes.isShown());
            // a programme of the day before is over: its replay is asked for and played
            days.getChildAt(1).performClick();
            programmes.performItemClick(null, 1, 1);
            settle(() -> player.isLiveReplay);
            assertTrue(player.getPlayingAddress(), player.getPlayingAddress().startsWith(server.baseUrl() + "media/" + live[1] + "-review.m3u8?starttime="));
        }
    }

    @Test
    public void showsTheRecommendedItems() throws Exception {
        VideoLiveDetailActivity4JiNan a = open("1007");
        GridView grid = a.findViewById(R.id.grid_recomd);
        settle(() -> grid.getAdapter().getCount() == 2); // the other channels of the live catalog
        assertTrue(grid.isShown());
        assertEquals("都市频道", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.h6_recomd_title)).getText().toString());
    }

    @Test
    public void liveItemWithoutALinePlaysNothing() throws Exception {
        VideoLiveDetailActivity4JiNan a = open("6017"); // 少儿频道: no live line
        VideoPlayer player = a.findViewById(R.id.videoPlayer);
        settle(() -> player.getMediaObjs().size() == 1);
        assertTrue(player.getMediaObjs().get(0).getMediaItem().isEmpty());
        assertEquals(-1, player.getCurrentIndex()); // nothing is started
    }
}
