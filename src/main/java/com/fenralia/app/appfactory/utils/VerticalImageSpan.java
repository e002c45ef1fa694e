/*
 * An ImageSpan that centers its image on the vertical middle of the text line, rather than resting
 * it on the baseline.
 */
package com.fenralia.app.appfactory.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable){
        super(drawable);
    }

    public VerticalImageSpan(Bitmap bitmap){super(bitmap);}

    //将图片相对文字垂直居中绘制
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //得到绘制img
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        //文字中线位于 (y + ascent) 与 (y + descent) 的中点, ascent为负数
        int tansY=(fontMetricsInt.descent + y + y + fontMetricsInt.ascent)/2;
        // For example, with y=100, ascent=-30 and descent=10, tansY is (10+100+100-30)/2=90. With
        // bounds bottom 40, draY is 70, so the image spans 70 to 110, centered at 90. Integer
        // division rounds odd sums down.
        int draY = tansY- drawable.getBounds().bottom/2;
        //绘制之前保存当前画布状态
        canvas.save();
        //平移坐标系
        canvas.translate(x, draY);
        //绘制
        drawable.draw(canvas);
        //绘制完成后 -> 恢复画布状态
        canvas.restore();
    }
}
