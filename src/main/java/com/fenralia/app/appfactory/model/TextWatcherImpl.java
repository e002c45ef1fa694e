package com.fenralia.app.appfactory.model;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that does nothing; subclasses override the steps they need. */
public class TextWatcherImpl implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
