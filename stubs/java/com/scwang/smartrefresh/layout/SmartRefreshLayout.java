// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here:
// a plain pull-to-refresh / pull-up-to-load layout written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one scrolling content child with a header above and a footer below it. Pulling down at the
 * top past the header's trigger height starts a refresh, pulling up at the bottom starts a load;
 * the listeners are called and the callers end them with finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected int mReboundDuration = 300;
    protected int mFloorDuration = 1000;
    protected int mSpinner;
    protected float mTouchY;
    protected boolean mIsBeingDragged;
    protected RefreshState mState = RefreshState.None;
    protected RefreshState mViceState = RefreshState.None;
    protected RefreshKernel mKernel = new RefreshKernelImpl();
    protected RefreshContent mRefreshContent;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected ValueAnimator reboundAnimator;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = true;
    protected boolean mNoMoreData;
    protected boolean mDisableContentWhenRefresh;
    protected boolean mDisableContentWhenLoading;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterTriggerRate = 1f;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;

    private final int mTouchSlop;
    private final int mDefaultHeight;
    private float mDownY;
    private boolean mDraggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- setup ----

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mNoMoreData);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /** Part of the header height that a pull must reach to start a refresh. */
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    /** Farthest pull up, as a multiple of the footer height. */
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    // This layout never drags past its content's ends, nor scrolls it after a load: nothing to switch.
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        return this;
    }

    /**
     * The argument is ignored here; in the library, true makes the footer follow the content and
     * stay in view once no more data is set.
     */
    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        return this;
    }

    // ---- refresh and load ----

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Opens the header and calls the refresh listener after the delay, unless busy then. */
    public boolean autoRefresh(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.None) {
                startRefresh();
            }
        }, delayed);
        // This always returns true and checks the state only when the delay ends; the library
        // returns false when it cannot start, for example while a refresh or load is already
        // running.
        return true;
    }

    protected void startRefresh() {
        setNoMoreData(false);
        notifyStateChanged(RefreshState.Refreshing);
        animSpinner(mHeaderHeight > 0 ? mHeaderHeight : mDefaultHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    protected void startLoadMore() {
        notifyStateChanged(RefreshState.Loading);
        animSpinner(-(mFooterHeight > 0 ? mFooterHeight : mDefaultHeight));
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the header closes at once; in the library, false lets
        // the header show a failed look, and the header is given a short time to show its finished
        // state before the spinner goes back.
        if (mState == RefreshState.Refreshing) {
            notifyStateChanged(RefreshState.None);
            animSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        // The success flag is ignored here; the library passes it to the footer, which can show a
        // failed look before the footer closes.
        Runnable finish = () -> {
            if (mState == RefreshState.Loading) {
                notifyStateChanged(RefreshState.None);
                animSpinner(0);
            }
            if (noMoreData) {
                setNoMoreData(true);
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    // ---- state and spinner ----

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        mViceState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    /** The state of a pull in progress, while the main state stays as it is. */
    protected void setViceState(RefreshState state) {
        RefreshState old = mViceState;
        if (old == state) {
            return;
        }
        mViceState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    /** Follows a finger that has moved dragY pixels from where the pull began (damped, capped). */
    protected void moveSpinnerInfinitely(float dragY) {
        float spinner = dragY / 2;
        if (mDraggingDown) {
            int height = mHeaderHeight > 0 ? mHeaderHeight : mDefaultHeight;
            spinner = Math.max(0, Math.min(spinner, height * mHeaderMaxDragRate));
            setViceState(spinner >= height * mHeaderTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int height = mFooterHeight > 0 ? mFooterHeight : mDefaultHeight;
            spinner = Math.min(0, Math.max(spinner, -height * mFooterMaxDragRate));
            setViceState(-spinner >= height * mFooterTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        mKernel.moveSpinner((int) spinner, true);
    }

    /** Animates the spinner to endSpinner; null when it is there already. */
    protected ValueAnimator animSpinner(int endSpinner) {
        if (mSpinner == endSpinner) {
            return null;
        }
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        animator.setDuration(mReboundDuration);
        animator.addUpdateListener(a -> mKernel.moveSpinner((int) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reboundAnimator == animation) {
                    reboundAnimator = null;
                }
                if (endSpinner == 0 && mState == RefreshState.TwoLevel) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        });
        reboundAnimator = animator;
        animator.start();
        return animator;
    }

    private void onRelease() {
        if (mViceState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mViceState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setViceState(RefreshState.None);
            animSpinner(0);
        }
    }

    /** The kernel that headers and subclasses use to drive this layout. */
    public class RefreshKernelImpl implements RefreshKernel {
        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            mSpinner = spinner;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(spinner);
            }
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                ValueAnimator animator = animSpinner(getMeasuredHeight());
                if (animator == null) {
                    notifyStateChanged(RefreshState.TwoLevel);
                } else {
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            notifyStateChanged(RefreshState.TwoLevel);
                        }
                    });
                }
            } else if (animSpinner(0) == null) {
                notifyStateChanged(RefreshState.None);
            }
            return this;
        }
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTouchY = ev.getY();
        View content = mRefreshContent != null ? mRefreshContent.getView() : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mTouchY;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mTouchY - mDownY;
                if (!mIsBeingDragged && mState == RefreshState.None && content != null && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mEnableRefresh && !content.canScrollVertically(-1)) {
                        mDraggingDown = true;
                    } else if (dy < 0 && mEnableLoadMore && !mNoMoreData && !content.canScrollVertically(1)) {
                        mDraggingDown = false;
                    } else {
                        break;
                    }
                    mIsBeingDragged = true;
                    mDownY = mTouchY;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mIsBeingDragged) {
                    moveSpinnerInfinitely(mTouchY - mDownY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- layout ----

    private View findContent() {
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    mRefreshContent = () -> child;
                    break;
                }
            }
        }
        return mRefreshContent != null ? mRefreshContent.getView() : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
        if (mRefreshFooter == null) {
            // With no footer set, this layout adds a ClassicsFooter; the library makes its default
            // footer, and also a default header, from creators that an app can replace, while this
            // layout never adds a header.
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = findContent();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(edgeWidth, free);
            mHeaderHeight = mRefreshHeader.getView().getMeasuredHeight();
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().measure(edgeWidth, free);
            mFooterHeight = mRefreshFooter.getView().getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = findContent();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(0, top - header.getMeasuredHeight(), header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int bottom = b - t - getPaddingBottom();
            footer.layout(0, bottom, footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }
}
