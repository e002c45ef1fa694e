/*
 * Lists an album's videos and drives the player of the host AlbumPlayActivity. onCreateView builds
 * the list and requests up to 100 articles of the album's catalog. success refills the shared
 * videos list and plays the first one. play stores the chosen video in item, redraws the list so
 * that row takes the app's main colour, and passes the video to the activity's call. The host must
 * be an AlbumPlayActivity and the arguments must be set, since both are read without checks.
 */
package com.fenralia.app.newsmodule.fragment.album;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.AlbumPlayActivity;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of an album (arguments "id": the album's catalog, "title": its name). Once loaded,
 * the first video is handed to the player screen; a tap hands over the tapped one. item is the
 * video now playing, which the list marks.
 */
public class AlbumFragment extends Fragment implements DataInvokeCallBack<ArticleListData> {
    /**
     * getView compares this by id; while it is null no row is highlighted.
     */
    public ArticleItem item;

    /**
     * This list backs the adapter directly, so changes show only after notifyDataSetChanged.
     */
    private final List<ArticleItem> videos = new ArrayList<>();
    private NewsListDataInvoker invoker;
    private ArrayAdapter<ArticleItem> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h6_fragment_album, container, false);
        ((TextView) view.findViewById(R.id.h6_album_title)).setText(getArguments().getString("title"));
        ListView listView = view.findViewById(R.id.h6_album_list);
        final int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
        adapter = new ArrayAdapter<ArticleItem>(getActivity(), android.R.layout.simple_list_item_1, videos) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                ArticleItem video = getItem(position);
                row.setText(video.getTitle());
                // The row whose id matches the playing video uses the main colour, and every other
                // row uses dark grey.
                row.setTextColor(item != null && item.getId() == video.getId() ? mainColor : Color.DKGRAY);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                play(videos.get(position));
            }
        });
        invoker = new NewsListDataInvoker(this);
        // Only page 1 is requested, with up to 100 entries per page.
        invoker.getArticleListById(getArguments().getString("id"), 1, 100);
        return view;
    }

    private void play(ArticleItem video) {
        // This is set before the redraw so that getView already sees the new selection.
        item = video;
        adapter.notifyDataSetChanged();
        ((AlbumPlayActivity) getActivity()).call.clickItem(video);
    }

    @Override
    public void success(ArticleListData data) {
        // The answer can arrive after the fragment has left its activity; in that case it is
        // dropped.
        if (getActivity() == null) return;
        // The list is cleared even when the answer is unsuccessful or has no articles, so such an
        // answer leaves an empty list and the no-video toast.
        videos.clear();
        if (data.state && data.articleList != null) {
            videos.addAll(data.articleList);
        }
        adapter.notifyDataSetChanged();
        if (videos.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.null_video_resource);
        } else {
            // Once the list is filled, the first video plays without a tap.
            play(videos.get(0));
        }
    }

    @Override
    public void fault(Object error) {
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), R.string.null_video_resource);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The invoker is released with the fragment.
        if (invoker != null) {
            invoker.destory();
        }
    }
}
