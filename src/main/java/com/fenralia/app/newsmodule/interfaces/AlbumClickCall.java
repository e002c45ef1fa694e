package com.fenralia.app.newsmodule.interfaces;

import android.os.Parcelable;

/** Told which entry of an album the user picked. */
public interface AlbumClickCall {
    void clickItem(Parcelable item);
}
