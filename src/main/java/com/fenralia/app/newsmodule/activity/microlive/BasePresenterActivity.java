package com.fenralia.app.newsmodule.activity.microlive;

import android.os.Bundle;

import com.fenralia.app.newsmodule.activity.StyleSetActivity4NX;

/**
 * Detail page with a presenter: the presenter is made by createPresenter() when the page is
 * created.
 */
public abstract class BasePresenterActivity<P> extends StyleSetActivity4NX {

    protected P presenter;

    abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }
}
