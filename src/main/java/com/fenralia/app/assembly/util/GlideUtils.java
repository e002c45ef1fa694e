/*
 * Wraps Glide loads of two kinds: into an ImageView, where the placeholder also serves as the
 * error image, and into a CustomTarget or a caller's Target, whose outcome reaches a
 * GlideLoadListener. The short overloads fill in defaults and hand off to the fullest ImageView or
 * Context variant. shaped() builds the crop and transformation chain for the ImageView and Target
 * loads, and requestListener() turns Glide callbacks into listener calls. Every load passes
 * canLoad first, so a null context or a destroyed Activity does nothing. On success a listener
 * gets success(Drawable) and then success().
 */
package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Image loading through Glide: into an ImageView with a placeholder, or into a Drawable handed to a
 * {@link GlideLoadListener}.
 */
public class GlideUtils {

    /**
     * On each successful load both success methods run, the one with the drawable first; failed()
     * runs on a load error or an empty url.
     */
    public interface GlideLoadListener {
        void success(Drawable drawable);

        void success();

        void failed();
    }

    /**
     * Empty implementation, so a caller overrides only the callbacks it needs.
     */
    public static class SimpleGlidelistener implements GlideLoadListener {
        @Override
        public void success(Drawable drawable) {
        }

        @Override
        public void success() {
        }

        @Override
        public void failed() {
        }
    }

    /**
     * Defaults: no listener, no placeholder, no crop, no transformation, fade-in kept.
     */
    public static void loadUrl(String url, ImageView imageView) {
        loadUrl(url, imageView, null, null, false, false, null, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener) {
        loadUrl(url, imageView, listener, null, false, false, null, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder) {
        loadUrl(url, imageView, listener, placeholder, false, false, null, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder,
                               boolean centerCrop, boolean circle) {
        loadUrl(url, imageView, listener, placeholder, centerCrop, circle, null, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder,
                               boolean centerCrop, boolean circle, Transformation<Bitmap> transformation) {
        loadUrl(url, imageView, listener, placeholder, centerCrop, circle, transformation, false);
    }

    /**
     * An empty url shows the placeholder. centerCrop and circle crop the image, transformation is
     * applied after them, and dontAnimate drops the fade-in (for views drawn to a bitmap).
     */
    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholder,
                               boolean centerCrop, boolean circle, Transformation<Bitmap> transformation, boolean dontAnimate) {
        // The view's own context is checked, so a view whose Activity is destroyed is skipped
        // without reporting to the listener.
        if (imageView == null || !canLoad(imageView.getContext())) return;
        if (TextUtils.isEmpty(url)) {
            // Cancels any request still running for this view, so a late result from an earlier
            // url cannot replace the placeholder.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(placeholder);
            if (listener != null) listener.failed();
            return;
        }
        // The same placeholder is shown while loading and when the load fails.
        RequestBuilder<Drawable> rb = Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder);
        rb = shaped(rb, centerCrop, circle, transformation);
        if (dontAnimate) rb = rb.dontAnimate();
        if (listener != null) rb = rb.listener(requestListener(listener));
        // Glide sizes the image to the ImageView, so no explicit size is needed here.
        rb.into(imageView);
    }

    /**
     * Fetches the image only (to have it cached); nothing is shown.
     */
    public static void loadUrl(String url, Context context) {
        // With no listener and no view the only effect is the fetch into Glide's caches.
        loadUrl(url, context, false, null);
    }

    public static void loadUrl(String url, Context context, GlideLoadListener listener) {
        loadUrl(url, context, false, listener);
    }

    /**
     * asBitmap makes the drawable handed to the listener a BitmapDrawable (an animated image gives
     * its first frame).
     */
    public static void loadUrl(String url, Context context, boolean asBitmap, GlideLoadListener listener) {
        loadUrl(url, context, null, asBitmap, listener);
    }

    /**
     * size, when given, is the {width, height} the image is decoded at.
     */
    public static void loadUrl(String url, Context context, int[] size, boolean asBitmap, final GlideLoadListener listener) {
        if (!canLoad(context)) return;
        if (TextUtils.isEmpty(url)) {
            if (listener != null) listener.failed();
            return;
        }
        // Glide keeps the original size when size is null or has fewer than two entries; a
        // one-entry array is ignored.
        int w = size != null && size.length > 1 ? size[0] : Target.SIZE_ORIGINAL;
        int h = size != null && size.length > 1 ? size[1] : Target.SIZE_ORIGINAL;
        if (asBitmap) {
            // asBitmap() decodes a still bitmap, so an animated image yields its first frame.
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>(w, h) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        // Wrapped with the context's resources so the drawable is scaled for the
                        // screen's density.
                        listener.success(new BitmapDrawable(context.getResources(), resource));
                        listener.success();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null) listener.failed();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            Glide.with(context).load(url).into(new CustomTarget<Drawable>(w, h) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (listener != null) {
                        listener.success(resource);
                        listener.success();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null) listener.failed();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Loads into any target (for example a compound drawable of a TextView), resized to size when
     * given.
     */
    public static void loadUrl(String url, Context context, Target<Drawable> target, int[] size, GlideLoadListener listener,
                               Drawable placeholder, boolean centerCrop, boolean circle, Transformation<Bitmap> transformation) {
        if (target == null || !canLoad(context)) return;
        // An empty url becomes a null model, so Glide fails the request, the target shows the
        // error drawable (the placeholder) and the listener's failed() runs.
        RequestBuilder<Drawable> rb = Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).placeholder(placeholder).error(placeholder);
        // Resizes only when both width and height are given.
        if (size != null && size.length > 1) rb = rb.override(size[0], size[1]);
        rb = shaped(rb, centerCrop, circle, transformation);
        if (listener != null) rb = rb.listener(requestListener(listener));
        rb.into(target);
    }

    /**
     * The crop, circle over center, with transformation applied after it (a later transform alone
     * would replace the crop).
     */
    private static RequestBuilder<Drawable> shaped(RequestBuilder<Drawable> rb, boolean centerCrop, boolean circle,
                                                   Transformation<Bitmap> transformation) {
        // Without a transformation these two calls alone shape the image.
        if (centerCrop) rb = rb.centerCrop();
        if (circle) rb = rb.circleCrop();
        if (transformation != null) {
            // The crop and the transformation are passed to one transform call so both apply in
            // order; circle takes precedence, e.g. circle=true, centerCrop=true, transformation T
            // gives transform(CircleCrop, T).
            if (circle) rb = rb.transform(new CircleCrop(), transformation);
            else if (centerCrop) rb = rb.transform(new CenterCrop(), transformation);
            else rb = rb.transform(transformation);
        }
        return rb;
    }

    /**
     * True when the url's data is already in Glide's disk cache.
     */
    public static boolean hasCached(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) return false;
        File dir = Glide.getPhotoCacheDir(context);
        if (dir == null) return false;
        // Builds the key from a GlideUrl of the url string and looks in Glide's photo cache folder
        // for a file named that key plus ".0".
        String key = new SafeKeyGenerator().getSafeKey(new GlideUrl(url));
        return new File(dir, key + ".0").exists();
    }

    private static RequestListener<Drawable> requestListener(final GlideLoadListener listener) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                listener.failed();
                // Returning false lets Glide go on and set the error drawable on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                listener.success(resource);
                listener.success();
                // false again, so the target still receives the resource after the listener is
                // told.
                return false;
            }
        };
    }

    private static boolean canLoad(Context context) {
        if (context == null) return false;
        // Glide.with throws for a destroyed Activity, so such contexts are refused; any context
        // that is not an Activity passes.
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
