/*
 * Draws an icon from the custom iconSrc attribute at the left edge of a text view, scaled to the
 * view's height with its aspect ratio kept. It then shifts the canvas right by the icon's width,
 * so the text is drawn after the icon.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTextView  extends AppCompatTextView {
	public IconTextView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
        // A missing attribute reads as 0, so no bitmap is decoded and only the text is drawn.
        if((resourceId = attributeSet.getAttributeResourceValue(namespace, "iconSrc", 0))>0){
            bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        }
	}

    private final String namespace = "http://com.demo0.nono";

    private int resourceId = 0;

    private Bitmap bitmap;

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        if(bitmap!=null) {
            Rect src = new Rect();
            Rect dst = new Rect();
            // 1. 设置原始图像区
            src.left = 0; // 规定截取区域左边界在原图的位置
            src.top = 0; // 规定截取区域上边界在原图的位置
            src.right = bitmap.getWidth(); // 规定截取区域右边界在原图的位置
            src.bottom = bitmap.getHeight(); // 规定截取区域下边界在原图的位置
            // 2. 设置目标显示区
            dst.top = 0; // 规定截取源图区域在画布上的位置 上边界
            dst.left = 0; // 规定截取源图区域在画布上的位置 左边界
            dst.bottom = getMeasuredHeight(); // 规定截取源图区域在画布上的位置 下边界
            // Example: a 60 px tall view with a 40×20 bitmap gives an icon 60 × 40 / 20 = 120 px
            // wide.
            int textWidth=dst.right = getMeasuredHeight()*bitmap.getWidth() / bitmap.getHeight(); // 规定截取源图区域在画布上的位置 右边界


            // 3. 使用画笔
            Paint paint = getPaint();
            // 绘制图像
            canvas.drawBitmap(bitmap, src, dst, paint);

            canvas.translate(textWidth, 0);  // 确定平移位置
        }

        super.onDraw(canvas);
        // Undoes the translate, so later drawing starts from the original origin.
        canvas.restoreToCount(saveCount);
    }

}
