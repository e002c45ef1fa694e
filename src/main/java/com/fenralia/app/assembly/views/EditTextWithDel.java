/*
 * A text field that puts a delete picture in its right compound slot while it has focus and holds
 * text, and empties itself when that picture is tapped. The text listener and the focus listener
 * both call updateDel.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end, shown while it holds text and has focus.
 */
public class EditTextWithDel extends AppCompatEditText {

    private final Drawable delDrawable;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delDrawable = ContextCompat.getDrawable(context, com.fenralia.app.reslib.R.drawable.edit_delete);
        if (delDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so without intrinsic
            // bounds here the icon would have zero size.
            delDrawable.setBounds(0, 0, delDrawable.getIntrinsicWidth(), delDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDel();
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> updateDel());
    }

    private void updateDel() {
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // The slot order is left, top, right, bottom; only the right slot changes and the other
        // three keep whatever was set.
        setCompoundDrawables(d[0], d[1], show ? delDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any drawable in the right slot counts. A release whose x lies within the icon's width
        // inside the right padding clears the text: width 400, padding 20 and icon 48 match x
        // above 332.
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            // Consumes the release so the superclass does not handle it as well.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
