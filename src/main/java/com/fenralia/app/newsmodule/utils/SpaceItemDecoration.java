package com.fenralia.app.newsmodule.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (in dp) around the cells of a RecyclerView grid: half the space on each side.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spaceDp;

    public SpaceItemDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = (int) (spaceDp * view.getResources().getDisplayMetrics().density / 2);
        outRect.set(half, half, half, half);
    }
}
