// Stand-in for a private drawable module (com.google.android.graphics; not a Google library), which
// no registry serves.
package com.google.android.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Shows normal, or select tinted with the given colour while the view is selected. */
public class SelectStateDrawable extends StateListDrawable {
    public SelectStateDrawable(Drawable normal, Drawable select, int selectColor) {
        Drawable tinted = select.mutate();
        tinted.setTint(selectColor);
        addState(new int[]{android.R.attr.state_selected}, tinted);
        addState(new int[]{}, normal);
    }
}
