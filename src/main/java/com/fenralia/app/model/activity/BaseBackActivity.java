package com.fenralia.app.model.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.IUserInfo;

/**
 * Screen with a title bar (back button, title, "more" button or text) above the layout of
 * getLayoutResID(). The bar takes the server's top colour, its icons turn black or white to stay
 * readable, and a loading / no-content / network-error state view can cover the content.
 */
public abstract class BaseBackActivity extends AppCompatActivity implements InterfaceLayout {

    public final String TAG = this.getClass().getName();

    protected final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected final String TYPE_NO_CONTENT = "noContent";
    protected final String TYPE_LOADING = "loading";

    protected View mRootView;
    protected View mTitileBar;
    protected ImageButtonX mTop_back;
    protected TextView mBackText;
    protected TextView mTitlebar_name;
    protected View mTitlebar_MoreContainer;
    protected ImageButtonX mTitlebar_More;
    protected TextView mMoreText;
    protected View textSizeCtl;

    protected String currentState = TYPE_LOADING;
    protected View loadingView;
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;

    /** Set once the page starts finishing; callbacks check it before touching views. */
    protected boolean isFinish;

    private LoginBroadcast signOutReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);
        mRootView = findViewById(R.id.baseRootView);
        ViewGroup content = findViewById(R.id.baseContent);
        LayoutInflater.from(this).inflate(getLayoutResID(), content, true);

        mTitileBar = findViewById(R.id.mTitileBar);
        mTop_back = findViewById(R.id.mTop_back);
        mBackText = findViewById(R.id.mBackText);
        mTitlebar_name = findViewById(R.id.mTitlebar_name);
        mTitlebar_MoreContainer = findViewById(R.id.mTitlebar_MoreContainer);
        mTitlebar_More = findViewById(R.id.mTitlebar_More);
        mMoreText = findViewById(R.id.mMoreText);
        textSizeCtl = findViewById(R.id.textSizeCtl);

        View.OnClickListener back = v -> onBackPressed();
        mTop_back.setOnClickListener(back);
        mBackText.setOnClickListener(back);
        View.OnClickListener more = v -> moreClicked();
        mTitlebar_MoreContainer.setOnClickListener(more);
        mTitlebar_More.setOnClickListener(more);
        mMoreText.setOnClickListener(more);
        mTitlebar_name.setText(getTitle());

        setRootViewBackground();
        mTitileBar.setBackgroundColor(getTitleBarColor());
        renderTitleBarIconColor();
        applyStatusBar();

        if (whenOfflineFinishPage()) {
            signOutReceiver = new LoginBroadcast();
            signOutReceiver.userInfoChanged = new LoginBroadcast.UserInfoChanged() {
                @Override
                public void userSignIn(IUserInfo userInfo) {
                }

                @Override
                public void userSignOut(Intent intent) {
                    finish();
                }
            };
            IntentFilter filter = new IntentFilter(LoginBroadcast.SIGN_OUT);
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(signOutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(signOutReceiver, filter);
            }
        }
    }

    @Override
    public abstract int getLayoutResID();

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitlebar_name != null) mTitlebar_name.setText(title);
    }

    public void setMoreText(String text) {
        mMoreText.setText(text);
    }

    /** Title mode 0 of the detail pages (the frame's own title): the app's name. */
    protected void setFrameTypeTitle() {
        setTitle(getString(R.string.app_name));
    }

    /** Fades the page in once its views are set up. */
    protected void showPageTransition() {
        mRootView.setAlpha(0f);
        mRootView.animate().alpha(1f).setDuration(300).start();
    }

    /** The "more" button or text of the title bar was tapped. */
    protected void moreClicked() {
    }

    protected void setRootViewBackground() {
        mRootView.setBackgroundColor(Color.WHITE);
    }

    /** True for pages of a logged-in user: they close when the user signs out. */
    protected boolean whenOfflineFinishPage() {
        return false;
    }

    /** Detail pages take the server's detail bar colour when one is set. */
    protected boolean needSetTopBgColor() {
        return true;
    }

    /** The title bar colour as "#rrggbb", from the server config. */
    protected String getContent_show_top_color() {
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        String detail = config.getCustomDetailNavigateBgColor();
        if (needSetTopBgColor() && !TextUtils.isEmpty(detail) && detail.startsWith("#")) {
            return detail;
        }
        return config.getContent_show_top_color();
    }

    protected int getTitleBarColor() {
        try {
            return Color.parseColor(getContent_show_top_color());
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    public int getStatusBarColor() {
        return getTitleBarColor();
    }

    /** False lets the content run under the status bar. */
    protected boolean getFitSystemWindow() {
        return true;
    }

    /** Black icons and texts on a light title bar, white ones on a dark bar. */
    protected void renderTitleBarIconColor() {
        int color = isLight(getTitleBarColor()) ? Color.BLACK : Color.WHITE;
        mTop_back.setTint(color, color);
        mTitlebar_More.setTint(color, color);
        mTitlebar_name.setTextColor(color);
        mMoreText.setTextColor(color);
        mBackText.setTextColor(color);
    }

    private static boolean isLight(int color) {
        return Color.alpha(color) < 128 || ColorUtils.calculateLuminance(color) > 0.5;
    }

    /** Applies the status bar colour and fit again (after the page changed what they depend on). */
    public void refreshStatusBarColor() {
        applyStatusBar();
    }

    /**
     * Whether the title bar takes the server's top background picture. The title bar here is drawn
     * in the top colour only; pages that never take the picture answer false.
     */
    protected boolean needLoadTopBgSkin() {
        return false;
    }

    private void applyStatusBar() {
        boolean fit = getFitSystemWindow();
        mRootView.setFitsSystemWindows(fit);
        int statusColor = getStatusBarColor();
        getWindow().setStatusBarColor(statusColor);
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (!fit) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isLight(statusColor)) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    protected void initStateView() {
        if (mRootView != null && loadingView == null) {
            loadingView = mRootView.findViewById(R.id.loadingLayout);
        }
        if (loadingView != null && (loadingImage == null || loadingProgress == null)) {
            loadingImage = loadingView.findViewById(R.id.image_loading);
            loadingProgress = loadingView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Shows the state view: "loading" (spinner), "network" (error picture and a toast) or any other
     * type as "noContent". The picture is the server's one for the state, else the bundled one;
     * setImg shows the bundled one at once.
     */
    protected void showStateView(String type, boolean setImg) {
        initStateView();
        if (loadingView == null) {
            Log.w(TAG, "showStateView loadingView is null");
            return;
        }
        currentState = type;
        loadingView.setVisibility(View.VISIBLE);
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        boolean loading = TYPE_LOADING.equals(type);
        int placeHolderRes;
        String imgUrl;
        if (loading) {
            placeHolderRes = R.drawable.lib_custom_progress_dialog;
            imgUrl = config.getLoading();
        } else if (TYPE_NET_NOT_GIVE_FORCE.equals(type)) {
            placeHolderRes = R.drawable.net_not_give_force;
            imgUrl = config.getNetwork();
            Toast.makeText(this, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
        } else {
            placeHolderRes = R.drawable.no_content;
            imgUrl = config.getNoContent();
        }
        if (loadingImage == null || loadingProgress == null) return;
        loadingImage.setVisibility(loading ? View.GONE : View.VISIBLE);
        loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        final Drawable drawable = ContextCompat.getDrawable(this, placeHolderRes);
        if (setImg || TextUtils.isEmpty(imgUrl)) {
            loadingImage.setImageDrawable(drawable);
            return;
        }
        loadingImage.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        GlideUtils.loadUrl(imgUrl, this, new GlideUtils.SimpleGlidelistener() {
            @Override
            public void success(Drawable d) {
                loadingImage.setImageDrawable(d);
            }

            @Override
            public void failed() {
                boolean stillLoading = TYPE_LOADING.equals(currentState);
                loadingProgress.setVisibility(stillLoading ? View.VISIBLE : View.GONE);
                loadingImage.setVisibility(stillLoading ? View.GONE : View.VISIBLE);
                if (!stillLoading) loadingImage.setImageDrawable(drawable);
            }
        });
    }

    protected void closeStateView() {
        initStateView();
        if (loadingView == null) {
            Log.w(TAG, "closeStateView loadingView is null");
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isFinish = true;
        if (signOutReceiver != null) {
            unregisterReceiver(signOutReceiver);
            signOutReceiver = null;
        }
        super.onDestroy();
    }

    /** Whether the page takes the server's second (detail page) top skin. */
    protected boolean needLoadTopSecondBgSkin() {
        return subClassgetNeedTopSecondBgSkin();
    }

    /** The base answer of needLoadTopSecondBgSkin, for subclasses that override it. */
    protected boolean subClassgetNeedTopSecondBgSkin() {
        return needSetTopBgColor();
    }

    /** Navigation bar style of a detail page in the server config; none by default. */
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return null;
    }

    /** False for pages whose bar texts are not drawn in the default colours. */
    public boolean getBarTextColorIsDefault() {
        return true;
    }
}
