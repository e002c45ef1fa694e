package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The vertical container that a list puts above (or below) its rows. */
public class AppfacHeaderAndFooterContainer extends LinearLayout {
    public AppfacHeaderAndFooterContainer(Context context) {
        this(context, null);
    }

    public AppfacHeaderAndFooterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
