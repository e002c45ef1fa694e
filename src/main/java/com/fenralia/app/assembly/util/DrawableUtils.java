/*
 * Builds a GradientDrawable from a shape resource, then sets its corner radius and fill color
 * through chained calls; create() hands back that same drawable, so later setter calls still
 * change it.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds shape backgrounds from a shape drawable resource.
 */
public class DrawableUtils {

    public static class GradientDrawableBuilder {
        private final GradientDrawable drawable;

        public GradientDrawableBuilder(Context context, int shapeResId) {
            // mutate() gives this builder its own drawable state, so the new radius and color do
            // not reach other drawables loaded from the same resource. The cast throws when the
            // resource is not a shape.
            drawable = (GradientDrawable) ContextCompat.getDrawable(context, shapeResId).mutate();
        }

        public GradientDrawableBuilder setRadius(int radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public GradientDrawableBuilder setColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public GradientDrawable create() {
            return drawable;
        }
    }
}
