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
     * region) takes it as its catalog (arguments and field catalogItem) and loads again.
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
        for (Class<?> c = page.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("catalogItem");
                field.setAccessible(true);
                field.set(page, catalog);
                break;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                break;
            }
        }
        Utility.invokeMethod(page, "doRefresh", new Object[0], new Class[0]);
    }
}
