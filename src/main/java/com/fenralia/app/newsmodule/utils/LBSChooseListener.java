package com.fenralia.app.newsmodule.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.CatalogItem;

import java.lang.reflect.Field;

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

    /**
     * The first page to receive the chooser's result ("catalog": the catalog rewritten for the
     * region) takes it as its catalog (arguments and field catalogItem) and loads again, or, while
     * its list is loading, once that load is done (isNeedRefreshAgain).
     */
    public void onActivityResult(Intent data, Fragment page) {
        if (hadHandle || data == null || page == null) {
            return;
        }
        CatalogItem catalog = data.getParcelableExtra("catalog");
        if (catalog == null) {
            return;
        }
        hadHandle = true;
        Object args = Utility.invokeMethod(page, "getFragmentArguments", new Object[0], new Class[0]);
        Bundle bundle = args instanceof Bundle ? (Bundle) args : page.getArguments();
        if (bundle != null) {
            bundle.putParcelable("catalog", catalog);
        }
        Field current = field(page, "catalogItem");
        Field loading = field(page, "isLoading");
        Field again = field(page, "isNeedRefreshAgain");
        try {
            if (current != null) {
                current.set(page, catalog);
            }
            // a page still loading its list would skip doRefresh: it loads again once that answer is in
            if (loading != null && again != null && loading.getBoolean(page)) {
                again.setBoolean(page, true);
                return;
            }
        } catch (IllegalAccessException e) {
            // not reachable: the fields are made accessible
        }
        Utility.invokeMethod(page, "doRefresh", new Object[0], new Class[0]);
    }

    /** The page's field of that name, declared in its class or a superclass, or null. */
    private static Field field(Object page, String name) {
        for (Class<?> c = page.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
