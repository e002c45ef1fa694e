/*
 * Shows the details of one movie under its player and passes like and share taps to the hosting
 * MovieVodDetailActivity as empty handler messages. onCreateView inflates the layout, takes the
 * article from the "data" argument unless articleItem was already set, and fills the title, info
 * line and summary. The two buttons are wired whether or not an article was found.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * The part of the movie screen below the player (argument "data": the movie's article): title,
 * time and source, summary, and like and share, which go to the screen's handler (message 2 likes,
 * message 0 opens the share panel). articleItem is the movie shown.
 */
public class MovieDetailFragment extends Fragment {
    public ArticleItem articleItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h6_fragment_movie_detail, container, false);
        // A field set before the view is created wins over the argument, so a caller can hand the
        // article in directly.
        if (articleItem == null && getArguments() != null) {
            articleItem = getArguments().getParcelable("data");
        }
        if (articleItem != null) {
            ((TextView) view.findViewById(R.id.h6_movie_title)).setText(articleItem.getTitle());
            // Joins date and source with two spaces and skips whichever is null. Date D and source
            // S give "D  S"; a null date gives "  S" with the leading spaces; a null source gives
            // "D".
            String info = (articleItem.getPublishdate_format() != null ? articleItem.getPublishdate_format() : "")
                    + (articleItem.getReferName() != null ? "  " + articleItem.getReferName() : "");
            ((TextView) view.findViewById(R.id.h6_movie_info)).setText(info);
            ((TextView) view.findViewById(R.id.h6_movie_summary)).setText(articleItem.getSummary());
        }
        view.findViewById(R.id.h6_movie_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2);
            }
        });
        view.findViewById(R.id.h6_movie_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(0);
            }
        });
        return view;
    }

    /**
     * Does nothing when the fragment is detached or hosted by another activity, so the tap is
     * dropped.
     */
    private void send(int what) {
        if (getActivity() instanceof MovieVodDetailActivity) {
            ((MovieVodDetailActivity) getActivity()).handler.sendEmptyMessage(what);
        }
    }
}
