package com.fenralia.app.model.activity;

/**
 * BaseBackActivity for pages that are not article details: the title bar keeps the general top
 * colour even when the server sets a detail bar colour.
 */
public abstract class BaseBackActivity4NoDetail extends BaseBackActivity {

    @Override
    protected boolean needSetTopBgColor() {
        return false;
    }
}
