/*
 * Shows a draggable overlay view, added straight to the WindowManager, that opens either a catalog
 * or an article when tapped. The constructor builds one LayoutParams object that every later
 * layout update shares, and attaches the click and touch listeners to the single DesktopLayout
 * instance. showFloatWin adds the view only when it has no parent and hides it, then resetPosition
 * reveals it after a delay at a computed spot; closeDesk removes it. Callers must set isAlbum,
 * articleItem and catalogItem before a tap, because the listeners read them only at tap time.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.DesktopLayout;

public class AudioFloatWinUtils {
    protected WindowManager mWindowManager;

    /**
     * Mutated in place by dragging and by resetPosition; every updateViewLayout call passes this
     * object, so x and y carry over between calls.
     */
    protected WindowManager.LayoutParams alertWinLayout;

    Context context;

    public ArticleItem articleItem;

    public CatalogItem catalogItem;

    AppConfig appConfig;

    /**
     * Created once and reused across show and close cycles.
     */
    public final DesktopLayout topFloatWin;

    /**
     * 是否是專輯
     */
    public boolean isAlbum = false;

    //浮窗在最上方需要補的間隔
    public int top;


    public AudioFloatWinUtils(final Context context) {
        this.context = context;
        appConfig = new AppConfig(context);
        mWindowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        alertWinLayout = new WindowManager.LayoutParams();
        // The touch listener checks this field for a different value, so it may be changed after
        // construction.
        alertWinLayout.type = 1999;
        // Not focusable, so key input keeps going to the window underneath.
        alertWinLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        alertWinLayout.format = PixelFormat.RGBA_8888;
        // TOP|START makes x and y offsets from the top-left corner, which the drag arithmetic
        // relies on.
        alertWinLayout.gravity = Gravity.TOP | Gravity.START;
        alertWinLayout.width = WindowManager.LayoutParams.WRAP_CONTENT;
        alertWinLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        topFloatWin = new DesktopLayout(context);
        topFloatWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An album opens the catalog, passed twice, with the fixed type 10011; otherwise
                // the article opens with its own type.
                if (isAlbum) {
                    NewsItemClickUtils.OpenItemNewsHandle(context, 10011, catalogItem, catalogItem);
                } else {
                    // articleItem must be non-null here, or getType throws a NullPointerException.
                    NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, catalogItem, true);
                }
            }
        });

        // Distance in pixels past which a move is treated as a drag.
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        topFloatWin.setOnTouchListener(new View.OnTouchListener() {
            // Touch position inside the view recorded at ACTION_DOWN
            float mTouchStartX;
            float mTouchStartY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, so the window position is the raw
                // point minus the offset inside the view. For example, a touch 30px into the view
                // at raw x 400 puts the window at x 370.
                x = event.getRawX();
                y = event.getRawY();
                // With this type, y is shifted up by top, the gap kept above the overlay.
                if (alertWinLayout.type == 2003) {
                    y -= top;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        alertWinLayout.x = (int) (x - mTouchStartX);
                        alertWinLayout.y = (int) (y - mTouchStartY);
                        mWindowManager.updateViewLayout(v, alertWinLayout);
                        // Returning true consumes the event once the offset passes touchSlop;
                        // returning false lets the view's own click handling go on.
                        if (x - mTouchStartX > touchSlop || y - mTouchStartY > touchSlop) {
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        float end_x = event.getX();
                        float end_y = event.getY();
                        float dx = end_x - mTouchStartX;
                        float dy = end_y - mTouchStartY;
                        // A release at exactly the view-relative point of the down event counts as
                        // a tap. The non-album call here omits the trailing true that onClick
                        // passes.
                        if (dx == 0f && dy == 0f) {
                            if (isAlbum) {
                                NewsItemClickUtils.OpenItemNewsHandle(context, 10011, catalogItem, catalogItem);
                            } else {
                                NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, catalogItem);
                            }
                        }

                        alertWinLayout.x = (int) (x - mTouchStartX);
                        alertWinLayout.y = (int) (y - mTouchStartY);
                        mWindowManager.updateViewLayout(v, alertWinLayout);
                        if (x - mTouchStartX > touchSlop || y - mTouchStartY > touchSlop) {
                            mTouchStartX = mTouchStartY = 0;
                            return true;
                        }
                        // Clearing the start offset keeps one gesture from leaking into the next.
                        mTouchStartX = mTouchStartY = 0;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The last raw touch point, written by the touch listener.
     */
    float x, y;

    public void showFloatWin() {
        // Checking the parent keeps addView from being called twice on the same view.
        if (topFloatWin.getParent() == null) {
            topFloatWin.setDefaultDrawable(context);
            mWindowManager.addView(topFloatWin, alertWinLayout);
            mWindowManager.updateViewLayout(topFloatWin, alertWinLayout);
            // INVISIBLE still lays the view out, so resetPosition can read its measured size.
            topFloatWin.setVisibility(View.INVISIBLE);
            resetPosition();
        }
    }

    public void showImg(String url) {
        // If the image view is not shown, loading waits until it attaches. The listener removes
        // itself on the first attach or detach, so it runs at most once.
        if (topFloatWin.controlFloatImg.isShown()) {
            topFloatWin.controlFloatImg.setDefaultRes();
            topFloatWin.controlFloatImg.load(url);
        } else {
            topFloatWin.controlFloatImg.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    topFloatWin.controlFloatImg.removeOnAttachStateChangeListener(this);
                    // The load is skipped when no host activity is found or it is destroyed or
                    // finishing.
                    Activity activity = ViewUtils.searchTintContextHostActivity(v.getContext());
                    if (activity != null) {
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            topFloatWin.controlFloatImg.setDefaultRes();
                            topFloatWin.controlFloatImg.load(url);
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    topFloatWin.controlFloatImg.removeOnAttachStateChangeListener(this);
                }
            });
        }

    }

    public void closeDesk() {
        if (topFloatWin.getParent() != null) {
            mWindowManager.removeView(topFloatWin);
        }
    }

    public void resetPosition() {
        if (topFloatWin == null) return;
        // The 500ms delay gives the view time to be measured before its width and height are read.
        topFloatWin.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns early if closeDesk ran during the delay.
                if (topFloatWin.getParent() == null) return;
                topFloatWin.setVisibility(View.VISIBLE);
                int padding = context.getResources().getDimensionPixelSize(R.dimen.dime_twenty);
                // Only when the resource string is "1" and isBirdLanguageConfig holds is the
                // overlay pinned at the left padding. Otherwise it hugs the right edge: with width
                // 1080, view 150 and padding 60, x is 870.
                if ("1".equals(context.getResources().getString(R.string.is_bird_language))) {
                    if (Utility.isBirdLanguageConfig(context)) {
                        alertWinLayout.x = padding;
                    } else {
                        alertWinLayout.x = context.getResources().getDisplayMetrics().widthPixels - topFloatWin.getMeasuredWidth() - padding;
                    }
                } else {
                    alertWinLayout.x = context.getResources().getDisplayMetrics().widthPixels - topFloatWin.getMeasuredWidth() - padding;
                }


                int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen40);
                int tabHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen50);

                // With height 2000, tab 150, padding 60, title 120 and view 150, y is
                // 2000-150-120-120-375 = 1235.
                alertWinLayout.y = (int) (context.getResources().getDisplayMetrics().heightPixels - tabHeight - padding * 2 - titleHeight - (topFloatWin.getMeasuredHeight() * 2.5f));
                mWindowManager.updateViewLayout(topFloatWin, alertWinLayout);
            }
        }, 500);
    }


}
