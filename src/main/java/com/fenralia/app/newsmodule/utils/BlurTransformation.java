/*
 * Blurs images as a Glide transformation: transform scales the bitmap down by sampling, runs blur
 * over the rows and then the columns of the smaller pixels, and returns the result at that reduced
 * size. equals, hashCode and updateDiskCacheKey all derive from radius and sampling, so Glide
 * treats instances with the same pair as the same transformation.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that blurs an image (a box blur on a copy scaled down by sampling). */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.fenralia.app.newsmodule.utils.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context) {
        this(context, 6, 4);
    }

    /** radius of the box blur in pixels of the copy scaled down by sampling. */
    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is divided by sampling and kept at least 1 pixel: a 400x300 source with
        // sampling 4 becomes 100x75, and a 3-pixel-wide one becomes 1 wide.
        int w = Math.max(1, toTransform.getWidth() / sampling);
        int h = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        blur(px, w, h, radius, true);
        blur(px, w, h, radius, false);
        // A bitmap that is both mutable and distinct from the input is written in place; otherwise
        // a mutable ARGB_8888 copy is made, since createScaledBitmap can hand back the source
        // itself when the size does not change.
        Bitmap out = small.isMutable() && small != toTransform ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void blur(int[] px, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = px[horizontal ? l * w + i : i * w + l];
            }
            // Averages a window clamped to the line, read from the copy in line so that earlier
            // outputs don't feed later ones; with radius 6, i = 2 covers 0..8, n = 9.
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                px[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return (ID + radius + "/" + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "/" + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
