/*
 * A checkable bottom-navigation tab that inflates an icon-and-title layout and loads its pressed
 * and normal icons through Glide. Once both loads have finished, it merges the two icons into one
 * selection-state drawable. Selection comes from setChecked, toggle and performClick, or from a
 * parent group through onCheckedChanged, and it is mirrored into the View selected state. That
 * state switches both the title colour and the icon. Checking also animates the content scroll to
 * the origin with a Scroller, and unchecking animates it back to the saved offset. Big-icon
 * modules get taller dimensions, receive FuwuChanged icon events through EventBus while attached,
 * and paint a tinted arc background behind the children.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.torvarex.project.shanshipin.bean.FuwuChanged;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.FuwuData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ICustomRadioButton so a parent group can drive selection. The only visible effect of
 * a check is setSelected, which both the title ColorStateList and the icon StateListDrawable key
 * on.
 */
public class HomeNavigateLinearV2 extends LinearLayout implements ICustomRadioButton {
    private ImageView imageCommonTop;
    private ImageView imageCommonBottom;
    private TextView tvTitle;
    private boolean isChecked;
    private Drawable imageCommonTopDrawable;    // 选中图标
    private Drawable imageCommonTopUnCheckDrawable;   // 未选中图标
    private ICustomRadioButton.OnCheckedChangeListener mOnCheckedChangeWidgetListener;
    private ICustomRadioButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Set true when the matching icon load finishes, whether it succeeds or fails, and never
     * reset. During updateIcon each callback therefore rebuilds at once, pairing one new drawable
     * with the previous other one until both arrive.
     */
    boolean checkImageLoad = false;
    boolean unCheckImageLoad = false;

    private ModuleItem moduleItem;
    private View commonTopItemContainer;
    private View commonBottomItemContainer;
    /**
     * Fills the lower rectangle of the big-icon background; its colour is chosen per draw in
     * drawCircleTitleBg.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleTitleBgColor = Color.WHITE;
    /**
     * When true, the rectangle below the arc is painted transparent instead of circleTitleBgColor.
     */
    private boolean bottomTransparent = true; // 透明还是白色
    private Scroller mScroller;
    /**
     * Scroll offset saved when this tab becomes checked and restored when it is unchecked.
     */
    private int lastX;
    private int lastY;

    public HomeNavigateLinearV2(Context context) {
        super(context);
        // Orientation is set before inflation so the inflated children stack vertically.
        setOrientation(LinearLayout.VERTICAL);
        this.mScroller = new Scroller(context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become direct children of this tab.
        LayoutInflater.from(getContext()).inflate(R.layout.home_nav_common_bottom_item, this, true);
        imageCommonTop = (ImageView) findViewById(R.id.image_nav_common_top);
        imageCommonBottom = (ImageView) findViewById(R.id.image_nav_bottom_common_bottom);
        tvTitle = (TextView) findViewById(R.id.tv_nav_common_title);
        commonTopItemContainer = findViewById(R.id.linear_common_item);
        commonBottomItemContainer = findViewById(R.id.frame_bottom_common_item);
        setClickable(true);
        // LinearLayout skips onDraw by default; without this line the big-icon background would
        // never be painted.
        setWillNotDraw(false);
    }

    /**
     * Precondition: this view must already have layout params, because getLayoutParams is
     * dereferenced below. The casts also require the icon, title and container views to sit inside
     * LinearLayouts.
     */
    public void initByModule(ModuleItem module, boolean hasLabel) {
        this.moduleItem = module;
        // The isRegistered check keeps a repeated initByModule call from registering twice, which
        // EventBus rejects with an exception.
        if (module.isBigIco && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (module.isBigIco) {
            // Big icons make the two containers and this tab 65dp tall, and the icons 43 pixels
            // square in dimen terms.
            LayoutParams commonTopLayoutParams = ((LayoutParams) commonTopItemContainer.getLayoutParams());
            commonTopLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            commonTopItemContainer.setLayoutParams(commonTopLayoutParams);

            LayoutParams commonTopImageParams = (LayoutParams) imageCommonTop.getLayoutParams();
            commonTopImageParams.width = getResources().getDimensionPixelSize(R.dimen.dimen43);
            commonTopImageParams.height = getResources().getDimensionPixelSize(R.dimen.dimen43);
            commonTopImageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen2);
            imageCommonTop.setLayoutParams(commonTopImageParams);

            LayoutParams commonBottomLayoutParams = ((LayoutParams) commonBottomItemContainer.getLayoutParams());
            commonBottomLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            commonBottomItemContainer.setLayoutParams(commonBottomLayoutParams);

            LayoutParams commonBottomImageParams = (LayoutParams) imageCommonBottom.getLayoutParams();
            commonBottomImageParams.width = getResources().getDimensionPixelSize(R.dimen.dimen43);
            commonBottomImageParams.height = getResources().getDimensionPixelSize(R.dimen.dimen43);
            commonBottomImageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen5);
            imageCommonBottom.setLayoutParams(commonBottomImageParams);

            LayoutParams commonTitleParams = (LayoutParams) tvTitle.getLayoutParams();
            commonTitleParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen2);
            tvTitle.setLayoutParams(commonTitleParams);


            ViewGroup.LayoutParams ownLayoutParams = getLayoutParams();
            ownLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            setLayoutParams(ownLayoutParams);
        } else {
            // Ordinary tabs only fix their own height to dimen49.
            ViewGroup.LayoutParams ownLayoutParams = getLayoutParams();
            ownLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen49);
            setLayoutParams(ownLayoutParams);
        }

        if (hasLabel) {
            tvTitle.setText(module.name);
            // The title colour follows the selected state: the server main colour when selected,
            // the label colour otherwise.
            int titleColor = getResources().getColor(R.color.home_bottom_label_color);
            int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
            tvTitle.setTextColor(
                    new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_selected},
                                    new int[]{-android.R.attr.state_selected}
                            },
                            new int[]{mainColor, titleColor}
                    )
            );
        } else {
            // Without a label, the title is hidden and both icons are centred with no top margin,
            // so they fill the freed space.
            tvTitle.setVisibility(GONE);
            ((LinearLayout) commonTopItemContainer).setGravity(Gravity.CENTER);

            LayoutParams commonTopImageParams = (LayoutParams) imageCommonTop.getLayoutParams();
            commonTopImageParams.topMargin = 0;
            imageCommonTop.setLayoutParams(commonTopImageParams);

            ((LinearLayout) commonBottomItemContainer).setGravity(Gravity.CENTER);

            LayoutParams commonBottomImageParams = (LayoutParams) imageCommonBottom.getLayoutParams();
            commonBottomImageParams.topMargin = 0;
            imageCommonBottom.setLayoutParams(commonBottomImageParams);

        }
        // The back-to-top container is only kept when the navigate config asks for it.
        if (!module.navigate.getIs_back_top()) {
            commonBottomItemContainer.setVisibility(GONE);
        }


        // Placeholder shown until buildStateDrawable has both load results.
        imageCommonTop.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        imageCommonBottom.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

        // Pressed icon. Failure still marks the load done, so the normal icon alone can serve both
        // states.
        GlideUtils.loadUrl(module.imgPressUrl, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();
                checkImageLoad = true;
                buildStateDrawable();
            }

            @Override
            public void success() {
                super.success();
            }

            @Override
            public void success(Drawable drawable) {
                super.success(drawable);
                imageCommonTopDrawable = drawable;
                checkImageLoad = true;
                buildStateDrawable();
            }
        });
        // Normal icon, handled the same way as the pressed one.
        GlideUtils.loadUrl(module.imgNormalUrl, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();
                unCheckImageLoad = true;
                buildStateDrawable();
            }

            @Override
            public void success() {
                super.success();
            }

            @Override
            public void success(Drawable drawable) {
                super.success(drawable);
                imageCommonTopUnCheckDrawable = drawable;
                unCheckImageLoad = true;
                buildStateDrawable();
            }
        });
        // The back-to-top icon goes straight into its ImageView; it has no selection states.
        GlideUtils.loadUrl(module.navigate.getBack_top_icon(), imageCommonBottom, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    /**
     * Runs on the main thread because it writes the drawable fields and rebuilds the ImageView.
     * Only big-icon tabs are registered to receive it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(FuwuChanged fuwuChanged) {
        FuwuData data = fuwuChanged.getData();
        // activeicon replaces the selected drawable and icon replaces the unselected one.
        GlideUtils.loadUrl(data.activeicon, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();
                checkImageLoad = true;
                buildStateDrawable();
            }

            @Override
            public void success() {
                super.success();
            }

            @Override
            public void success(Drawable drawable) {
                super.success(drawable);
                imageCommonTopDrawable = drawable;
                checkImageLoad = true;
                buildStateDrawable();
            }
        });
        GlideUtils.loadUrl(data.icon, getContext(), null, true, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void failed() {
                super.failed();
                unCheckImageLoad = true;
                buildStateDrawable();
            }

            @Override
            public void success() {
                super.success();
            }

            @Override
            public void success(Drawable drawable) {
                super.success(drawable);
                imageCommonTopUnCheckDrawable = drawable;
                unCheckImageLoad = true;
                buildStateDrawable();
            }
        });
        // Forces a redraw one second later, after the asynchronous loads have had time to land.
        postDelayed(this::postInvalidate, 1000);

    }

    /**
     * Runs only after both loads have reported and at least one drawable exists; if both failed,
     * the placeholder stays. A missing drawable borrows the other. For example, if the pressed
     * load failed, both states show the normal icon.
     */
    private void buildStateDrawable() {
        if (unCheckImageLoad && checkImageLoad) {
            if (imageCommonTopUnCheckDrawable != null || imageCommonTopDrawable != null) {
                StateListDrawable drawable = new StateListDrawable();
                if (imageCommonTopUnCheckDrawable == null) {
                    imageCommonTopUnCheckDrawable = imageCommonTopDrawable;
                }
                if (imageCommonTopDrawable == null) {
                    imageCommonTopDrawable = imageCommonTopUnCheckDrawable;
                }
                // Glide GIFs do not animate until started, so both frames are started before use.
                if (imageCommonTopDrawable instanceof GifDrawable) {
                    ((GifDrawable) imageCommonTopDrawable).start();
                }
                if (imageCommonTopUnCheckDrawable instanceof GifDrawable) {
                    ((GifDrawable) imageCommonTopUnCheckDrawable).start();
                }
                // StateListDrawable picks the first matching entry. Selected and not-selected are
                // disjoint here, so exactly one entry applies.
                drawable.addState(new int[]{android.R.attr.state_selected}, imageCommonTopDrawable);
                drawable.addState(new int[]{-android.R.attr.state_selected}, imageCommonTopUnCheckDrawable);
                imageCommonTop.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Bold is applied on every call, even when the checked state is unchanged.
        TextPaint paint = tvTitle.getPaint();
        if (checked) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
        // Listeners fire only on a real change. setSelected also reaches the child views, which
        // swaps both the icon and the title colour.
        if (checked != isChecked) {
            isChecked = checked;
            setSelected(checked);
            if (mOnCheckedChangeListener != null) {
                this.mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
            }
            if (mOnCheckedChangeWidgetListener != null) {
                this.mOnCheckedChangeWidgetListener.onCheckedChanged(this, isChecked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only ever checks, never unchecks, so tapping an already-checked tab keeps it checked, as a
     * radio button does.
     */
    @Override
    public void toggle() {
        if (!isChecked()) {
            setChecked(true);
        }
    }

    @Override
    public boolean performClick() {
        // The tab is checked before super.performClick, so any click listener already sees the new
        // state.
        toggle();
        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    /**
     * Smoothly scroll to the specified position
     *
     * @param x        Position to scroll to
     * @param y        Position to scroll to
     * @param duration Duration of the scroll animation
     */
    public void smoothScrollTo(int x, int y, int duration) {
        //滑动使用的距离
        int xDistance = x - getScrollX();
        // Distances are relative to the current scroll. For example, with scrollY 30 and a target
        // of 0, the y distance is -30.
        int yDistance = y - getScrollY();

        int finalXDistance = xDistance;
        int finalYDistance = yDistance;

        // A running animation is stopped so the new one starts from the current offset rather than
        // racing it.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(getScrollX(), getScrollY(), finalXDistance, finalYDistance, duration);
        invalidate();
    }

    /**
     * The scroll takes a default duration of 500 milliseconds.
     *
     * @param x Position to scroll to
     * @param y Position to scroll to
     */
    public void smoothScrollTo(int x, int y) {
        smoothScrollTo(x, y, 500);
    }

    @Override
    public void computeScroll() {
        // Called during drawing. Each step scrolls to the Scroller's current position and requests
        // another frame until computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {
            //第三步，重写computeScroll()方法，并逐步滚动
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            //第四步，通过不断的重绘不断调用computeScroll()
            postInvalidate();
        }
    }

    @Override
    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeWidgetListener = listener;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(ViewGroup group, int checkedId) {
        // Every tab in the group receives this call, and each one decides by comparing checkedId
        // with its own id.
        final boolean checked = checkedId == getId();
        if (checked) {
            // For example, a tab at scrollY 40 records 40 and animates to 0. When another id is
            // checked, it animates back to 40 and clears the saved values. A tab that was never
            // checked restores 0.
            lastX = getScrollX();
            lastY = getScrollY();
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(lastX, lastY);
            lastX = lastY = 0;
        }
        setChecked(checked);
    }

    public void setTypeface(Typeface typeface) {
        tvTitle.setTypeface(typeface);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after re-attachment, since detaching unregisters. A null moduleItem means
        // initByModule has not run yet.
        if (moduleItem != null && moduleItem.isBigIco && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted before super.onDraw. Children are drawn later in dispatchDraw,
        // so they always sit on top of it.
        if (moduleItem != null) {
            if (moduleItem.isBigIco) {
                drawCircleTitleBg(canvas, circleTitleBgColor);
            }
        }

        super.onDraw(canvas);
    }

    /**
     * 图标和文字顶部背景Drawable
     */
    private void drawCircleTitleBg(Canvas canvas, int bgColor) {
        paint.setAntiAlias(true);

        // Only the lower rectangle uses this paint; the arc bitmap is tinted separately below.
        if (bottomTransparent) {
            paint.setColor(Color.TRANSPARENT);
        } else {
            paint.setColor(bgColor);
        }

        paint.setStyle(Paint.Style.FILL);

        int height = getHeight();
        int width = getWidth();

        int scrollX = getScrollX();
        int scrollY = getScrollY();

        // The canvas arrives shifted by the negative scroll offset. Translating by the offset pins
        // the background to the visible bounds while the content scrolls. For example, at scrollY
        // 40 the arc is still drawn at the top of the tab. The second translate undoes the shift.
        if (scrollX == 0 && scrollY == 0) {
            drawCircleTitleBg(canvas, bgColor, height, width);
        } else {
            canvas.translate(scrollX, scrollY);
            drawCircleTitleBg(canvas, bgColor, height, width);
            canvas.translate(-scrollX, -scrollY);
        }
    }

    private void drawCircleTitleBg(Canvas canvas, int bgColor, int height, int width) {
        canvas.save();
        // The arc occupies the band from dime_0_5 down to dimen16; the rectangle fills from
        // dimen16 to the bottom edge.
        int topCutHeight = getResources().getDimensionPixelSize(R.dimen.dimen16);
        BitmapDrawable bg = (BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.top_circle_bg);
        if (bg == null) return;
        // Mutating gives this drawable its own state, so tinting it does not recolour other users
        // of the same resource.
        bg = (BitmapDrawable) bg.mutate();
        // The arc is always tinted with bgColor, even when bottomTransparent makes the rectangle
        // below it transparent.
        DrawableCompat.setTint(DrawableCompat.wrap(bg).mutate(), bgColor);
        bg.setBounds(new Rect(0, getResources().getDimensionPixelSize(R.dimen.dime_0_5), width, topCutHeight));
        // Bottom-centre gravity places the bitmap along the lower edge of its bounds without
        // stretching.
        bg.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        bg.draw(canvas);
        canvas.drawRect(0, topCutHeight, width, height, paint);
        canvas.restore();
    }


    /**
     * 设置底部导航栏图标和文字顶部背景颜色和底部背景颜色
     *
     * @param circleTitleBgColor 图文顶部圆形背景颜色
     * @param bottomTransparent  设置底部是否透明 否则使用指定 circleTitleBgColor
     */
    public void setCircleTitleBgColor(int circleTitleBgColor, boolean bottomTransparent) {
        // Only big-icon tabs use these values, because onDraw paints the background only for them;
        // invalidate triggers that repaint.
        this.circleTitleBgColor = circleTitleBgColor;
        this.bottomTransparent = bottomTransparent;
        invalidate();
    }
}
