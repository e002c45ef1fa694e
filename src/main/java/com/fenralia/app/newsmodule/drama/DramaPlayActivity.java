/*
 * Shows a drama article passed in the intent and plays its video. onCreate reads the ArticleItem
 * and fills the title and summary. It builds one VideoPlayObj with one line per address that
 * VideoAddressGet pulls from the article's video JSON, and starts the player at that object.
 * onPause pauses the player, and onDestroy stops it and unregisters its receiver.
 */
package com.fenralia.app.newsmodule.drama;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A drama (list type 14): the article the list hands over (extra "data"; "cdata" is its catalog)
 * played in the player over its poster, with its title and summary.
 */
public class DramaPlayActivity extends BaseBackActivity {
    protected VideoPlayer player;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_drama_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem item = getIntent().getParcelableExtra("data");
        // Without an article there is nothing to show or play, so the screen closes before any
        // view is touched; player stays null, which is why onPause and onDestroy check it.
        if (item == null) {
            finish();
            return;
        }
        setTitle(item.getTitle());
        ((TextView) findViewById(R.id.dramaTitle)).setText(item.getTitle());
        ((TextView) findViewById(R.id.dramaSummary)).setText(item.getSummary());
        player = findViewById(R.id.dramaPlayer);
        player.setPoster(item.getLogo());
        VideoPlayObj obj = new VideoPlayObj();
        obj.setTitle(item.getTitle());
        // If the video text cannot be read, the exception is only logged and the object still
        // reaches the player with whatever lines were added before the failure, possibly none.
        try {
            JSONArray lines = VideoAddressGet.getAddress(new JSONObject(item.getVideo()));
            for (int i = 0; i < lines.length(); i++) {
                VideoPlayObj.VideoLineItem line = new VideoPlayObj.VideoLineItem();
                line.setAddress(lines.optJSONObject(i).optString("url"));
                // The entry's title is shown as the line's quality label.
                line.setQuality(lines.optJSONObject(i).optString("title"));
                obj.getMediaItem().add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.addMediaObjs(obj);
        // Whether playback starts by itself follows the app's autoplay setting.
        player.setAutoPlay(new AppConfig(this).isAutoplay());
        // Index 0 is the only object this screen adds.
        player.playVideobj(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The screen is left for good, so the player is stopped and its receiver unregistered
        // here; onPause only pauses.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
    }
}
