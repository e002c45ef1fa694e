/*
 * Shows a bottom sheet with two caller-labelled actions and a cancel row. Labels and the click
 * listener can be set before or after the dialog is built. Action taps only call the listener;
 * closing after an action is left to it.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/** A bottom sheet with two actions and a cancel row (which closes it). */
public class IosDialog extends Dialog {
    private ClickListener listener;
    private String text1, text2;
    private TextView action1, action2;

    public IosDialog(Context context) {
        super(context, R.style.red_envelope_theme_dialog);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Before onCreate, the views do not exist yet, so the labels are stored and applied there;
     * after it, they are set directly.
     */
    public void setText(String s1, String s2) {
        text1 = s1;
        text2 = s2;
        if (action1 != null) {
            action1.setText(s1);
            action2.setText(s2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ios);
        // The window is pinned to the bottom at full screen width, so the dialog sits as a sheet
        // rather than centred.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        action1 = findViewById(R.id.text_action1);
        action2 = findViewById(R.id.text_action2);
        // A null stored label leaves whatever text the layout defines.
        if (text1 != null) action1.setText(text1);
        if (text2 != null) action2.setText(text2);
        action1.setOnClickListener(v -> {
            if (listener != null) listener.action1Click();
        });
        action2.setOnClickListener(v -> {
            if (listener != null) listener.action2Click();
        });
        // Cancel is the only row here that dismisses the dialog.
        findViewById(R.id.text_cancel).setOnClickListener(v -> dismiss());
    }

    public interface ClickListener {
        void action1Click();

        void action2Click();
    }
}
