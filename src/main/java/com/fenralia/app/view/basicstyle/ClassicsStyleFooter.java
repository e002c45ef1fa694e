/*
 * Adds a public setter for the title text colour to the library's classic footer by reaching its
 * inherited title view directly.
 */
package com.fenralia.app.view.basicstyle;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ClassicsStyleFooter extends ClassicsFooter {
    public ClassicsStyleFooter(Context context) {
        super(context);
    }

    public ClassicsStyleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recolours only the title text view and no other part of the footer.
     */
    public void setTextColor(int color) {
        mTitleText.setTextColor(color);
    }
}
