package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The head of a news list: the catalog's components (banner, grid, scroll news ...), one row each,
 * drawn by the list's row adaptor (a component row is an entry whose type is the component's
 * widget and whose extendField is the component).
 */
public class ComponentContainer extends LinearLayout {

    /** A video player of a component that plays several videos in the list head. */
    public interface MultiVideoPlayer {
        void onPause();

        void onStart();

        void outFullScreen();

        void stop();
    }

    public final NewsListItemStyleAdaptor componentListItemStyleAdaptor;
    /** The component's video player while one plays, else null. */
    public MultiVideoPlayer mMultiVideoPlayer;
    private ListView mListView;
    private View rootView;

    public ComponentContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        componentListItemStyleAdaptor = new NewsListItemStyleAdaptor(context);
    }

    /** Shows the components, replacing those shown before. */
    public void updateComponent(List<ComponentItem> componentItems) {
        stopWindows();
        removeAllViews();
        List<ArticleItem> rows = new ArrayList<>();
        if (componentItems != null) {
            for (ComponentItem component : componentItems) {
                ArticleItem row = new ArticleItem();
                row.setType(component.widget);
                row.extendField = component;
                rows.add(row);
            }
        }
        componentListItemStyleAdaptor.setListContentData(rows);
        for (int i = 0; i < rows.size(); i++) {
            addView(componentListItemStyleAdaptor.getView(i, null, this));
        }
    }

    public void setmListView(ListView listView) {
        this.mListView = listView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /** Stops a component's video. */
    public void stopWindows() {
        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.stop();
        }
    }

    /** Leaves a component video's full screen. */
    public void stopUpSmallVideoUi() {
        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.outFullScreen();
        }
    }

    public void dispose() {
        stopWindows();
        mMultiVideoPlayer = null;
        removeAllViews();
        mListView = null;
        rootView = null;
    }
}
