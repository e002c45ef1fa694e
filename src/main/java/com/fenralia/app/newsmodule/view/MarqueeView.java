/*
 * Shows a list as a vertical ticker. startWithList rebuilds one single-line TextView per item and
 * starts the flipping. Each change of child passes through setDisplayedChild, which reports the
 * shown position to the show listener. A click reports the item's position and view to the click
 * listener. Both listeners are read when the event happens, so they can be set before or after
 * startWithList.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line vertical ticker: one TextView per item (its tag is the item's position), flipping to
 * the next every few seconds.
 */
public class MarqueeView<T> extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public interface OnChildShowListener {
        void showChild(int position);
    }

    private OnItemClickListener onItemClickListener;
    private OnChildShowListener onChildShowListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each item stays on screen for 3000 ms before the next one flips in.
        setFlipInterval(3000);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnChildShowListener(OnChildShowListener listener) {
        onChildShowListener = listener;
    }

    public void startWithList(List<T> list) {
        // Stopping and clearing first lets a second call replace the ticker instead of adding to
        // it. The list must not be null. An empty list leaves the view blank.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            // An item's text is its String.valueOf form, so any T works.
            textView.setText(String.valueOf(list.get(i)));
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTag(position);
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        // With a single item there is nothing to flip to, so that item stays put.
        if (list.size() > 1) {
            startFlipping();
        }
    }

    /**
     * ViewFlipper's automatic flips go through this method, so each flip is reported. The index
     * read back after super is the wrapped one, and it equals the item's list position.
     */
    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        // With no children, no position is reported.
        if (onChildShowListener != null && getChildCount() > 0) {
            onChildShowListener.showChild(getDisplayedChild());
        }
    }
}
