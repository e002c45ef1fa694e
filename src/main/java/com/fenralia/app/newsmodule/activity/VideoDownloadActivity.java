/*
 * Reads a video's lines from the "mp4" extra into two parallel lists (urls and titles) and lists
 * them by title. A tap queues the matching url with the system DownloadManager. The file goes into
 * the app's own external Movies folder, named after the article's title with a .mp4 ending. The
 * manager's notification shows the progress and the finished download.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a video: lists its lines (extra "mp4", the JSON array of {"url", "title"} the player
 * reads) by quality, and a tap hands the chosen line to the system download manager, saved under
 * the article's title (extra "data").
 */
public class VideoDownloadActivity extends BaseBackActivity {
    /**
     * Kept index-aligned with titles: both are filled together, so a list position picks the url
     * of the row that was tapped.
     */
    private final List<String> urls = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArticleItem articleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.h6_download_title));
        articleItem = getIntent().getParcelableExtra("data");
        try {
            JSONArray lines = new JSONArray(getIntent().getStringExtra("mp4"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.optJSONObject(i);
                // Entries that are not objects or have no url are skipped in both lists, so the
                // two lists stay aligned.
                if (line == null || line.optString("url").isEmpty()) continue;
                urls.add(line.optString("url"));
                titles.add(line.optString("title"));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        ListView listView = findViewById(R.id.h6_download_lines);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                download(urls.get(position));
            }
        });
    }

    private void download(String url) {
        // Without a title, the current time in milliseconds serves as the name, so downloads still
        // get distinct names.
        String name = articleItem != null && articleItem.getTitle() != null ? articleItem.getTitle() : String.valueOf(System.currentTimeMillis());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        // The system notification stays up after completion, so the user can open the file from
        // there.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Characters that file names cannot hold are replaced: a title of A/B: C is saved as A_B_
        // C.mp4. This folder needs no storage permission.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_MOVIES, name.replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp4");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns at once; the system service does the download outside this activity.
        manager.enqueue(request);
        ToastUtil.show(this, R.string.h6_download_started);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.h6_activity_video_download;
    }
}
