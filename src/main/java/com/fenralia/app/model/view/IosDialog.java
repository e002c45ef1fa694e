/*
 * Shows a three-row dialog with two action rows and a cancel row, built from a layout in onCreate,
 * and passes each row's click to an optional ClickListener. Action text given through setText
 * before the dialog is created is held in fields and applied once the views exist. The dialog is
 * made non-cancelable, so it closes only through code that calls dismiss.
 */
package com.fenralia.app.model.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.reslib.R;

public class IosDialog extends Dialog {
    /**
     * May stay null; clicks on any row are then ignored.
     */
    ClickListener listener;
    private TextView text_action1;
    private TextView text_action2;
    private TextView text_cancel;

    /**
     * Holds text set before onCreate, because the TextViews are null until initView finds them.
     */
    private String text1;
    private String text2;

    public IosDialog(Context context) {
        this(context, R.style.red_envelope_theme_dialog);
    }

    public IosDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IosDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ios);
        // Must follow setContentView, because findViewById in initView returns null until the
        // layout is inflated.
        initView();
    }

    private void initView() {
        text_action1 = findViewById(R.id.text_action1);
        text_action2 = findViewById(R.id.text_action2);
        // Empty or null text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(text1)) {
            text_action1.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            text_action2.setText(text2);
        }
        text_cancel = findViewById(R.id.text_cancel);
        text_action1.setOnClickListener(view -> {
            if (listener != null) {
                listener.action1Click();
            }
        });
        text_action2.setOnClickListener(view -> {
            if (listener != null) {
                listener.action2Click();
            }
        });
        text_cancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.cancelClick();
            }
        });
        // Back key and outside touches do not close the dialog, so a ClickListener or the caller
        // has to dismiss it.
        setCancelable(false);
    }

    public TextView getText_action1() {
        return text_action1;
    }

    public TextView getText_action2() {
        return text_action2;
    }

    /**
     * After creation it writes both views directly, even with empty text; before creation it only
     * stores the text for initView.
     */
    public void setText(String s1, String s2) {
        text1 = s1;
        text2 = s2;
        if (text_action1 != null) {
            text_action1.setText(s1);
        }
        if (text_action2 != null) {
            text_action2.setText(s2);
        }
    }

    /**
     * Needs text_cancel, so call it only after onCreate has run; it replaces the listener that
     * forwards to cancelClick.
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        text_cancel.setOnClickListener(cancelClickListener);
    }

    public interface ClickListener {
        void action1Click();

        void action2Click();

        void cancelClick();
    }
}
