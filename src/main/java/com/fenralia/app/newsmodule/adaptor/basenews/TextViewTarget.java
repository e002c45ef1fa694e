/*
 * Shows a picture that Glide loads as one compound drawable of a TextView. Glide calls
 * onResourceReady, onLoadFailed or onLoadCleared, and all three go through set(), which sizes the
 * drawable and puts it in the chosen slot. The size array is read twice: its first two entries are
 * the width and height asked of Glide, and again when each drawable is given its bounds.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that puts the loaded picture, at the given size, as a compound drawable of a TextView.
 */
public class TextViewTarget extends CustomTarget<Drawable> {
    public enum DrawableDirection {START, TOP, END, BOTTOM}

    private final TextView textView;
    private final int[] size;
    private final DrawableDirection direction;

    public TextViewTarget(TextView textView, int[] size, DrawableDirection direction) {
        // Needs at least two entries, width first; the array is kept, not copied, so later changes
        // to it alter the bounds but not the requested size.
        super(size[0], size[1]);
        this.textView = textView;
        this.size = size;
        this.direction = direction;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        set(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        set(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        set(errorDrawable);
    }

    private void set(Drawable d) {
        if (d != null) {
            // setCompoundDrawablesRelative draws a drawable at the bounds it already has, so
            // without this the picture would not show at the given size.
            d.setBounds(0, 0, size[0], size[1]);
        }
        // Start and end follow the layout direction; the other three slots are set to null, so any
        // compound drawable the TextView had before is removed.
        textView.setCompoundDrawablesRelative(direction == DrawableDirection.START ? d : null,
                direction == DrawableDirection.TOP ? d : null,
                direction == DrawableDirection.END ? d : null,
                direction == DrawableDirection.BOTTOM ? d : null);
    }
}
