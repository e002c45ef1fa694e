package com.fenralia.app.appfactory.view;

import android.view.ViewGroup;

/**
 * A view that behaves as one button of a radio group: checked state, the listeners told of its
 * changes, and the group's call when the checked id changes.
 */
public interface ICustomRadioButton {
    void setChecked(boolean checked);

    boolean isChecked();

    void toggle();

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener);

    void setOnCheckedChangeListener(OnCheckedChangeListener listener);

    /** Called on every button of the group when the group's checked id changes. */
    void onCheckedChanged(ViewGroup group, int checkedId);

    interface OnCheckedChangeListener {
        void onCheckedChanged(ICustomRadioButton button, boolean isChecked);
    }
}
