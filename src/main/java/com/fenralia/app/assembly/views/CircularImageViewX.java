/*
 * Clips a network image view to an oval taken from the view's size, so a square view shows a
 * circle. It also fills the default picture from a resource id the first time one is needed.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A NetImageViewX clipped to a circle (user avatars). */
public class CircularImageViewX extends NetImageViewX {
    /** The picture shown while no avatar is loaded. */
    public int defaultRes;

    public CircularImageViewX(Context context) {
        this(context, null);
    }

    public CircularImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The oval is rebuilt from the current width and height each time the outline is asked
        // for, so a view that is not square shows an ellipse.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected Drawable buildDefault() {
        // The resource is loaded only while defaultDrawable is still null, so set defaultRes
        // before the first load; changing it afterwards has no effect.
        if (defaultRes != 0 && defaultDrawable == null) {
            defaultDrawable = getContext().getResources().getDrawable(defaultRes);
        }
        return super.buildDefault();
    }
}
