package com.fenralia.app.model.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * View helpers: the activity behind a view's context, the status bar height, grid managers.
 */
public class ViewUtils {

    /**
     * The activity a context belongs to, looking through wrappers (such as a tint wrapper); null
     * when there is none.
     */
    public static FragmentActivity searchTintContextHostActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void showToast(Context context, String msg) {
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A vertical grid of spanCount columns; noScroll makes it not scroll by itself (for grids
     * inside a scrolling page).
     */
    public static GridLayoutManager generateRecyclerGridLayoutManager(Context context, final boolean noScroll, int spanCount) {
        return new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return !noScroll && super.canScrollVertically();
            }
        };
    }
}
