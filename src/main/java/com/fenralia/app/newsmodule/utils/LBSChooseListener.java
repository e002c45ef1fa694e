package com.fenralia.app.newsmodule.utils;

/**
 * Carries a region choice from the LBS chooser back to the list page that asked for it;
 * hadHandle is cleared when the chooser opens and set once the choice has been taken.
 */
public class LBSChooseListener {
    private static final LBSChooseListener INSTANCE = new LBSChooseListener();

    public boolean hadHandle;

    public static LBSChooseListener getInstance() {
        return INSTANCE;
    }
}
