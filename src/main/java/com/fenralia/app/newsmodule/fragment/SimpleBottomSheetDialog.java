/*
 * Builds a bottom sheet whose content is a vertical list of centred text rows, one per choice.
 * Tapping a row closes the sheet and then reports that row's index together with the object given
 * to the constructor.
 */
package com.fenralia.app.newsmodule.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * A bottom sheet of text choices; the chosen index and the sheet's object go to the listener.
 */
public class SimpleBottomSheetDialog extends BottomSheetDialog {

    public interface ItemClickListener {
        void itemClicked(int position, Object o);
    }

    public SimpleBottomSheetDialog(Context context, List<String> choices, Object o, ItemClickListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // This is 14 dp in pixels; at density 2 each row gets 28 px of padding on every side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < choices.size(); i++) {
            // A final copy of the index is kept so that each click lambda remembers its own row.
            final int position = i;
            TextView choice = new TextView(context);
            choice.setText(choices.get(i));
            choice.setTextSize(16);
            choice.setTextColor(0xFF333333);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(pad, pad, pad, pad);
            choice.setOnClickListener(v -> {
                // The sheet closes before the listener runs, and a null listener just closes it.
                dismiss();
                if (listener != null) {
                    listener.itemClicked(position, o);
                }
            });
            list.addView(choice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
    }
}
