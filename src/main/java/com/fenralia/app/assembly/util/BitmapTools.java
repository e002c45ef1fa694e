package com.fenralia.app.assembly.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmaps read from files. */
public class BitmapTools {
    /** The picture at path, scaled by scale (0.1 = a tenth of each side); null when unreadable. */
    public static Bitmap getBitmap(String path, float scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.round(1 / scale));
        return BitmapFactory.decodeFile(path, options);
    }
}
