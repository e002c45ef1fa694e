// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A line at the bottom of the title row that slides (and stretches) from title to title. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = Collections.emptyList();
    private List<PositionData> mPositions = Collections.emptyList();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Any mode is stored here, and every value other than MODE_EXACTLY places the line by the
     * title's edges; the library's setMode throws IllegalArgumentException for a mode it does not
     * support.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    /** Moves the left edge. */
    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator;
    }

    /** Moves the right edge. */
    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator;
    }

    /** One colour per page, cycled; the line blends between neighbours while scrolling. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    private float left(PositionData data) {
        return mMode == MODE_EXACTLY ? data.horizontalCenter() - mLineWidth / 2 : data.mLeft;
    }

    private float right(PositionData data) {
        return mMode == MODE_EXACTLY ? data.horizontalCenter() + mLineWidth / 2 : data.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        PositionData current = mPositions.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositions.get(Math.max(0, Math.min(position + 1, last)));
        if (!mColors.isEmpty()) {
            int from = mColors.get(Math.abs(position) % mColors.size());
            int to = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, from, to));
        }
        mLineRect.left = left(current) + (left(next) - left(current)) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = right(current) + (right(next) - right(current)) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius here is always half the line height, and this stub has no
        // setRoundRadius; the library's indicator draws with a radius that is set through
        // setRoundRadius.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
