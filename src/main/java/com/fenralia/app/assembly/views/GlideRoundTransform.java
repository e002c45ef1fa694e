/*
 * A Glide bitmap transformation that centre-crops to the target size and then paints the crop
 * through a shader into a rectangle with a fixed corner radius in pixels. The radius alone sets
 * its cache identity.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture and rounds its corners by the given radius (px).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransform(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop has the requested size, so the corners are cut on the final picture: 400x300
        // into 200x200 is cropped to 200x200 first.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the crop pixel for pixel; anti-aliasing smooths the corner curves.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text carries the radius, so radius 8 adds GlideRoundTransform8.0 and each radius
        // gets its own disk entries.
        messageDigest.update(("GlideRoundTransform" + radius).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Instances with equal radius count as equal, so Glide's memory cache can share their
        // results; hashCode follows the same value.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Float.valueOf(radius).hashCode();
    }
}
