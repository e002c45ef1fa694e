package com.fenralia.app.newsmodule.activity.microlive;

/**
 * Presenter of the micro live page. It holds the page while the page lives; destory() lets the
 * page release its lists and drops it.
 */
public class MicroLivePrestener {

    private IMicroLiveView view;

    public MicroLivePrestener(IMicroLiveView view) {
        this.view = view;
    }

    public void destory() {
        if (view != null) {
            view.destory();
        }
        view = null;
    }
}
