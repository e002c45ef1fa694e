// Stand-in for a private layout-inflater factory module (com.google.android.factory2; not a Google
// library), which no registry serves: it leaves view creation to the inflater and tracks no views.
package com.google.android.factory2.view.layoutInflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class InflateFactory2 implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    /** Forgets the views of a destroyed page; this factory keeps none. */
    public void removeDestoryView() {
    }
}
