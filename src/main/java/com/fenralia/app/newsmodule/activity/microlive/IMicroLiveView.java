package com.fenralia.app.newsmodule.activity.microlive;

import com.fenralia.app.newsmodule.microlive.LivesType3;

import java.util.List;

/** The micro live page as its presenter sees it. */
public interface IMicroLiveView {
    void initView();

    void updateVideoLiveStream(List<LivesType3> data);

    void hideLoadingView();

    void errorCall();

    void destory();
}
