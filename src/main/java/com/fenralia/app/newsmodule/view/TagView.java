/*
 * Builds its three children in code in a fixed row order: a colour bar, then the title, then the
 * "more" label at the far end. The public setters only change the title text, the bar's
 * visibility, the title's boldness or the label's visibility.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Section header of the related items under an article: a short bar in the theme colour, the
 * title and a "more" label.
 */
public class TagView extends LinearLayout {
    private final View vtag;
    private final TextView title;
    private final TextView more;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        vtag = new View(context);
        // The colour is read from the server config once, at construction, so a later config
        // change does not recolour an existing bar.
        vtag.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        // The bar is 3 by 16 dp, converted to pixels by the screen density. At density 2 that
        // gives a 6 by 32 px bar with a 12 px gap before the title.
        LayoutParams barParams = new LayoutParams((int) (3 * density), (int) (16 * density));
        barParams.setMarginEnd((int) (6 * density));
        addView(vtag, barParams);
        title = new TextView(context);
        title.setTextColor(0xFF000000);
        title.setTextSize(16);
        // Width 0 with weight 1 makes the title fill the space between the bar and the label,
        // which keeps the label at the right end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        more = new TextView(context);
        more.setTextColor(0xFF999999);
        more.setTextSize(12);
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitles(String text) {
        title.setText(text);
    }

    /**
     * Takes a View visibility constant. GONE also drops the bar's end margin, so the title moves
     * to the left edge.
     */
    public void setVtagVisiable(int visibility) {
        vtag.setVisibility(visibility);
    }

    public void setTileBold(boolean bold) {
        title.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setMoreVisibility(int visibility) {
        more.setVisibility(visibility);
    }
}
