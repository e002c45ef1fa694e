package com.fenralia.app.newsmodule.fragment.baoliao;

/** Told which row of a report list was tapped. */
public interface OnItemClickListener {
    void onClick(int position);
}
