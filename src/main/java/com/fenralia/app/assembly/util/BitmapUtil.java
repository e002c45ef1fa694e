package com.fenralia.app.assembly.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /** The bitmap scaled to width x height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height) {
        Matrix matrix = new Matrix();
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the view (laid out first if it has no size yet) into a new bitmap; of a view group just
     * the part its shown children cover (a poster's card, not the empty area around it).
     */
    public static Bitmap convertViewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Rect part = new Rect();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                part.union(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
        if (part.isEmpty()) {
            part.set(0, 0, view.getWidth(), view.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, part.width()), Math.max(1, part.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-part.left, -part.top);
        view.draw(canvas);
        return bitmap;
    }

    /** The drawable resource (a picture) decoded and scaled to width x height. */
    public static Bitmap zoomImage(Resources res, int resId, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(res, resId);
        if (source == null) {
            return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
        return zoomBitmap(source, width, height);
    }

    /**
     * Saves the bitmap as a JPEG named name.jpg in the app's temporary directory and returns its
     * path, or null when it cannot be written.
     */
    public static String saveMyBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(System.getProperty("java.io.tmpdir"), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
