/*
 * Builds a modal waiting dialog in code, with no layout file: a vertical box with a rounded,
 * translucent black background holds a spinner above a white text line, and updateText sets that
 * text at any time after construction.
 */
package com.fenralia.app.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;

/**
 * Small waiting dialog: a spinner above one line of text.
 */
public class SimpleDialog extends Dialog {

    private final TextView textView;

    public SimpleDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // One 20 dp padding value serves all four sides of the box, and half of it (10 dp)
        // separates the text from the spinner.
        int pad = Utility.dpToPx(context, 20);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(Utility.dpToPx(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, pad / 2, 0, 0);
        box.addView(textView);
        setContentView(box);
        // The window's own background is made transparent so that only the rounded box shows;
        // getWindow can return null, hence the check.
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
    }

    public void updateText(int resId) {
        textView.setText(resId);
    }

    public void updateText(String text) {
        textView.setText(text);
    }
}
