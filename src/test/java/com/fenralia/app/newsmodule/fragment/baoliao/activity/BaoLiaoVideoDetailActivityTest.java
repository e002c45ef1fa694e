/*
 * Builds the report video page under Robolectric with different extras and checks which address
 * its VideoPlayer plays. A "playUrl" extra is played as given. A "meta" extra holding a
 * BaoLiaoMeta is played from the first entry of its video data. The back image finishes the page.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The report video page plays the address it is given, or the first video of the report. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoVideoDetailActivityTest {

    /**
     * setup() runs the activity through creation, start, resume and visibility, so the player has
     * already received its address when the page is returned.
     */
    private BaoLiaoVideoDetailActivity open(Intent intent) {
        ActivityController<BaoLiaoVideoDetailActivity> c = Robolectric.buildActivity(BaoLiaoVideoDetailActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void playsTheGivenAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoVideoDetailActivity.class)
                .putExtra("playUrl", "http://127.0.0.1/media/a.mp4");
        BaoLiaoVideoDetailActivity page = open(intent);
        VideoPlayer player = page.findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1/media/a.mp4", player.getPlayingAddress());
    }

    @Test
    public void playsTheReportsFirstVideoAndBackFinishes() {
        BaoLiaoMeta meta = new BaoLiaoMeta();
        // The video list holds one JSON string whose "ANDROID" array has one entry. The page is
        // expected to take that entry's url.
        meta.setVideo(Collections.singletonList("{\"ANDROID\":[{\"url\":\"http://127.0.0.1/media/b.mp4\",\"title\":\"标清\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoVideoDetailActivity.class)
                .putExtra("meta", meta);
        BaoLiaoVideoDetailActivity page = open(intent);
        VideoPlayer player = page.findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1/media/b.mp4", player.getPlayingAddress());

        page.findViewById(R.id.image_back).performClick();
        // isFinishing is true once finish() has been called, so the back tap must finish the page
        // directly.
        assertTrue(page.isFinishing());
    }
}
