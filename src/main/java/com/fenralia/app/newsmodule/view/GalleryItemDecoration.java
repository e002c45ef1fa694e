/*
 * Spaces the items of a horizontal RecyclerView gallery by rewriting each item's margins instead
 * of filling outRect. The first item gets a wide left margin, the last gets a wide right margin,
 * and inner gaps use mPageMargin dp. The wide edge width is worked out from the screen width on
 * the first call and then kept.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import org.xutils.common.util.DensityUtil;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration{
    private int mLeftPageVisibleWidth;
    //图片之间的间距（dp）
    private int mPageMargin = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mLeftPageVisibleWidth == 0) {
            // Example: a 1080 px screen at density 3 gives 1080 − 330 = 750 px, which is 250 dp,
            // halved to 125 dp; dpToPx later turns that into 375 px.
            mLeftPageVisibleWidth = DensityUtil.px2dip((getScreenWidth(view.getContext()) - DensityUtil.dip2px(110))) / 2;
        }

        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        //第一张图片左间距、最后一张图片右间距为 mLeftPageVisibleWidth dp，其余间距为 mPageMargin dp
        int leftMargin = itemPosition == 0 ? dpToPx(mLeftPageVisibleWidth) : dpToPx(mPageMargin);
        // With a single item, both sides get the edge width.
        int rightMargin = itemPosition == itemCount - 1 ? dpToPx(mLeftPageVisibleWidth) : dpToPx(mPageMargin);
        RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The vertical margins of 10 are raw pixels, not dp.
        mParams.setMargins(leftMargin, 10, rightMargin, 10);

        view.setLayoutParams(mParams);
        super.getItemOffsets(outRect, view, parent, state);

    }

    /**
     *
     * 把dp为单位值转换成px
     * @param dpValue :传入dp值
     */
    private int dpToPx(int dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获得屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
