package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenralia.app.newsmodule.R;

/**
 * Comment box at the bottom of a live page: a one-line text field. hide() closes the keyboard
 * and leaves the field; destory() clears what was typed.
 */
public class CommentInputView extends LinearLayout {

    private final EditText input;

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setHint(R.string.comment_input_hint);
        input.setSingleLine(true);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        input.clearFocus();
    }

    public void destory() {
        hide();
        input.setText("");
    }
}
