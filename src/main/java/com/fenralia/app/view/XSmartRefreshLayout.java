/*
 * Extends SmartRefreshLayout with a preset header, footer and timing, and exposes internal values
 * such as the header and footer heights, kernel, content and state. It installs its own kernel. In
 * that kernel, opening two-level mode animates the spinner to at least the layout height and
 * enters the TwoLevel state only after the animation ends. touchEnable can turn touch handling off
 * entirely. With appfac set and the state at TwoLevel, touches above a bottom strip are reported
 * as unconsumed.
 */
package com.fenralia.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenralia.app.reslib.R;
import com.fenralia.app.view.basicstyle.BasicStyleHeader;
import com.fenralia.app.view.basicstyle.ClassicsStyleFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class XSmartRefreshLayout extends SmartRefreshLayout {
    /**
     * Guards init so that the setup runs only once per instance.
     */
    boolean isInit = false;
    /**
     * Two-level opening uses this height when it is at least the measured height. For example,
     * 1920 against a measured 1800 opens to 1920.
     */
    public int whenHideNavHeight = 0;
    /**
     * When false, dispatchTouchEvent returns true for every event without passing it to the base
     * class.
     */
    public boolean touchEnable = true;
    Context mContext;
    public String name;
    ClassicsStyleFooter footer;
    BasicStyleHeader header;

    public XSmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public int getFooterHeight() {
        return mFooterHeight;
    }

    private void init(Context context) {
        if (isInit) {
            return;
        }
        isInit = true;
        mReboundDuration = 200;
        // The default kernel is replaced with the subclass kernel, so two-level opening goes
        // through startTwoLevel below.
        mKernel = new XRefreshKernelImpl();
        mContext = context;
        setRefreshHeader(header = new BasicStyleHeader(mContext));
        setRefreshFooter(footer = new ClassicsStyleFooter(mContext));
        setEnableOverScrollDrag(false); // 禁止越界拖动
        setEnableOverScrollBounce(false);

        setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        setEnableFooterFollowWhenNoMoreData(true);

        setHeaderTriggerRate(0.25f);  //触发刷新距离 With 下拉头高度
        setFooterTriggerRate(0.25f);   //触发加载距离 With 上拉尾高度
        // This calls the override below, which sets the footer's primary colour, so footer must
        // already be assigned at this point.
        setFooterBackgroundColor(Color.WHITE);
    }

    /**
     * 分发触摸事件；二楼状态下底部区域以上的触摸不消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnable) {
            // The base class always handles the event first; the code below changes only the value
            // returned.
            boolean value = super.dispatchTouchEvent(ev);
            if (appfac && mState == RefreshState.TwoLevel) {
                // Touches above a bottom strip one dimen10 tall are reported as unconsumed. For
                // example, with height 1000 and a 20-pixel strip, any touch with y below 980
                // returns false.
                if (mTouchY < getMeasuredHeight() - getResources().getDimensionPixelOffset(R.dimen.dimen10)) {
                    return false;
                }
            }
            return value;
        }
        // Returning true without dispatching swallows the whole gesture.
        return true;
    }

    public boolean appfac = false;

    @Override
    protected void setViceState(RefreshState state) {
        // The change from PullUpToLoad to None is reported to the multi-purpose listener before
        // the base class applies the new state.
        if (mViceState == RefreshState.PullUpToLoad && state == RefreshState.None) {
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onStateChanged(this,mViceState, state);
            }
        }
        super.setViceState(state);
    }

    public void isBeingDragged(boolean yn) {
        mIsBeingDragged = yn;
    }

    public RefreshKernel getRefreshKernel() {
        return mKernel;
    }

    public RefreshContent getRefreshContent() {
        return mRefreshContent;
    }

    @Override
    public void moveSpinnerInfinitely(float maxDragHeight) {
        super.moveSpinnerInfinitely(maxDragHeight);
    }

    /**
     * Both the main and the vice state are set directly on the fields, without going through the
     * kernel or calling any listener.
     */
    public void setState(RefreshState state) {
        mState = state;
        mViceState = state;
    }

    public void setHeaderTextColor(int color) {
        header.setTextColor(color);
    }

    public void setHeaderBackgroundColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setFooterTextColor(int color) {
        footer.setTextColor(color);
    }

    public void setFooterBackgroundColor(int color) {
        footer.setPrimaryColor(color);
    }


    class XRefreshKernelImpl extends RefreshKernelImpl {
        @Override
        public RefreshKernel setState(RefreshState state) {
            return super.setState(state);
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            return super.moveSpinner(spinner, isDragging);
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mKernel.setState(RefreshState.TwoLevel);
                    }
                };
                int height = whenHideNavHeight >= getMeasuredHeight() ? whenHideNavHeight : getMeasuredHeight();
                ValueAnimator animator = animSpinner(height);
                // animSpinner may return no animator or a different one. Only the rebound animator
                // that was just started gets the floor duration and the end listener; in any other
                // case TwoLevel is set immediately.
                if (animator != null && animator == reboundAnimator) {
                    animator.setDuration(mFloorDuration);
                    animator.addListener(listener);
                } else {
                    listener.onAnimationEnd(null);
                }
            } else if (animSpinner(0) == null) {
                notifyStateChanged(RefreshState.None);
            }
            return this;
        }
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        return super.finishLoadMore(delayed, success, noMoreData);

    }

}
