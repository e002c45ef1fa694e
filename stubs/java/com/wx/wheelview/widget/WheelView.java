// Stand-in for WheelView (com.wx.wheelview), which no registry serves.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A picker list: the tapped (or set) row is the selection, drawn in the style's selected text
 * colour while the other rows use its text colour.
 */
public class WheelView<T> extends ListView {
    private BaseWheelAdapter<T> mAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private int mSelection;

    /** Text colours of the rows. */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        // In this stub a row becomes the selection only by tapping it or through setSelection,
        // while the library's wheel takes the row scrolled to its centre as the selection.
        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        refreshColors();
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        mAdapter.setData(data);
        mSelection = Math.min(mSelection, Math.max(0, data.size() - 1));
        setItemChecked(mSelection, true);
    }

    /** Selects the row and scrolls to it. */
    @Override
    public void setSelection(int position) {
        mSelection = position;
        setItemChecked(position, true);
        super.setSelection(position);
        refreshColors();
    }

    public T getSelectionItem() {
        return mAdapter == null || mSelection >= mAdapter.getCount() ? null : mAdapter.getItem(mSelection);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        refreshColors();
    }

    private void refreshColors() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = firstText(getChildAt(i));
            if (text != null) {
                text.setTextColor(getFirstVisiblePosition() + i == mSelection ? mStyle.selectedTextColor : mStyle.textColor);
            }
        }
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
