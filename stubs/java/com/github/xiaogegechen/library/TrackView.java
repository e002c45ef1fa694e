// Stand-in for TrackView (com.github.xiaogegechen.library), which no registry serves: a floating
// image button that follows the finger and, when let go, rests at the nearer side edge, keeping
// the given blank distances from the parent's edges.
package com.github.xiaogegechen.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TrackView extends FrameLayout {
    private final ImageView imageView;
    private int mBlankLeft;
    private int mBlankTop;
    private int mBlankRight;
    private int mBlankBottom;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public TrackView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setmBlankLeft(int blank) {
        mBlankLeft = blank;
    }

    public void setmBlankTop(int blank) {
        mBlankTop = blank;
    }

    public void setmBlankRight(int blank) {
        mBlankRight = blank;
    }

    public void setmBlankBottom(int blank) {
        mBlankBottom = blank;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX() - getTranslationX();
                mDownY = event.getRawY() - getTranslationY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mDragging || Math.abs(dx - getTranslationX()) > slop || Math.abs(dy - getTranslationY()) > slop) {
                    mDragging = true;
                    if (parent != null) {
                        dx = clamp(getLeft() + dx, mBlankLeft, parent.getWidth() - mBlankRight - getWidth()) - getLeft();
                        dy = clamp(getTop() + dy, mBlankTop, parent.getHeight() - mBlankBottom - getHeight()) - getTop();
                    }
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                } else if (parent != null) {
                    float center = getLeft() + getTranslationX() + getWidth() / 2f;
                    float edge = center < parent.getWidth() / 2f ? mBlankLeft : parent.getWidth() - mBlankRight - getWidth();
                    animate().translationX(edge - getLeft()).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        return max < min ? min : Math.max(min, Math.min(value, max));
    }
}
