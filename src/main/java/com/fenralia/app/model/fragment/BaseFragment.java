/*
 * Provides a shared base for the app's fragments: it inflates the root layout, merges the
 * arguments with any saved state, and then runs the subclass hooks initArgs, initView and
 * initOther in that order. It also shows a loading, no-content or network-error overlay, loading
 * its image from the server config URL or a placeholder path and falling back to a local drawable.
 * Other shared behaviour covers the login status recorded at attach time, a disposed flag, a key
 * listener and cleanup of the root view. The views in the state overlay are found lazily and
 * cached in fields, and the Glide callback reads currentState at the time it fires.
 */
package com.fenralia.app.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.utils.PlaceHolderImageUtilsKt;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.FragmentTag;
import com.fenralia.app.user.model.UserInfo;

import java.util.Calendar;

public abstract class BaseFragment extends Fragment {
    /**
     * 用来调试的TAG
     */
    public final String TAG = this.getClass().getName();

    /**
     * These are the state keys for showStateView; any other string falls to its default branch,
     * which behaves the same as the no-content state.
     */
    protected final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected final String TYPE_NO_CONTENT = "noContent";
    protected final String TYPE_LOADING = "loading";
    /**
     * This value is read when the image load fails, to decide whether to show the spinner or the
     * static image.
     */
    protected String currentState = TYPE_LOADING;
    protected View loadingView;
    protected ImageView loadingImage, bgLoadingImg;
    protected ProgressBar loadingProgress;
    protected RelativeLayout contentLayout;

    public boolean isDispose() {
        return isDispose;
    }

    /**
     * It is reset to false in onCreate and set to true only after super.onDestroy has returned.
     */
    boolean isDispose = false;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isDispose = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Before onViewCreated this returns getArguments(). After it, it returns createBundle, which
     * when restoring holds the original arguments with the saved state laid over them, so
     * restored values take priority over the original arguments.
     */
    public Bundle getFragmentArguments() {
        Bundle ret = getArguments();
        if (createBundle != null) {
            ret = createBundle;
        }
        return ret;
    }

    public BaseFragment() {
        super();
        Log.d(TAG, this + "newInstance");
    }
    /**
     * The tag is written into the saved state under the key "FGTag" in onSaveInstanceState.
     */
    public final FragmentTag FGTag = new FragmentTag();
    public ViewGroup mRootView = null;

    //跳转前是否处于未登录状态
    boolean isUnLoginBeforeJump = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The flag is recomputed on every attach, so it reflects the login status at the time of
        // the latest attach unless setIsUnLoginBeforeJump changes it afterwards.
        isUnLoginBeforeJump = !UserInfo.isLogin(context);
    }

    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean isBeforeLogin) {
        this.isUnLoginBeforeJump = isBeforeLogin;
    }


    /**
     * 获取布局文件ID
     */
    public abstract int getLayoutResID();

    /**
     * 初始化参数
     */
    protected void initArgs() {
    }

    /**
     * This field stays null until onViewCreated, and it stays null after it too when there are
     * neither arguments nor saved state.
     */
    protected Bundle createBundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout_* attributes of the XML root, and the root
        // is then forced to an opaque white background.
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        mRootView.setBackgroundColor(0xffffffff);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The arguments are copied before putAll, so saved keys replace same-named keys only
            // in the copy. For example, arguments {id=1} with saved state {id=2} give createBundle
            // an id of 2, while getArguments still returns 1.
            createBundle = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
            createBundle.putAll(savedInstanceState);
        } else if (getArguments() != null) {
            // Without saved state, no copy is made and createBundle is the arguments Bundle
            // itself, so changes to one show in the other.
            createBundle = getArguments();
        }
        // The content description combines the class name with the current time.
        mRootView.setContentDescription(this.getClass().getSimpleName() + Calendar.getInstance().getTime());
        // createBundle is set just above, so initArgs can already read merged values through
        // getFragmentArguments before initView builds the views that may depend on them.
        initArgs();

        initView();
        initOther();
    }

    /*
     * 子类可以继续实现,已初始化其他
     * */
    protected void initOther() {
    }

    /**
     * 初始化控件，子类实现
     */
    public abstract void initView();

    protected <T extends View> T findViewById(int id) {
        // This returns null before onCreateView and after onDestroyView, because mRootView is null
        // at those times.
        if (mRootView == null) return null;
        return Utility.findViewById(mRootView, id);
    }

    protected int getThemeColor() {
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity());
        return config.getMainColor();
    }


    /**
     * The method climbs the chain of parent fragments to the topmost one. For example, C nested in
     * B nested in A returns A, and a fragment with no parent returns itself.
     */
    public Fragment getRootFragment() {
        Fragment fm = getParentFragment();
        if (fm == null) {
            return this;
        }
        while (fm != null) {
            if (fm.getParentFragment() != null) {
                fm = fm.getParentFragment();
            } else {
                break;
            }
        }
        return fm;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request is sent through the hosting activity, so the fragment must be attached, and
        // the result goes to the activity's onActivityResult.
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        // Children are removed and the root is detached from its parent before the reference is
        // cleared, so the old view tree is no longer held by this fragment or its container.
        if (mRootView != null) {
            mRootView.removeAllViews();
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            mRootView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The tag is put into outState before the superclass saves its own state.
        outState.putParcelable("FGTag", FGTag);
        super.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        // Only an inflater whose Factory2 is an InflateFactory2 gets the removeDestoryView call,
        // and the fragment is marked disposed only after super.onDestroy.
        if (getActivity() != null && getActivity().getLayoutInflater() != null) {
            if (getActivity().getLayoutInflater().getFactory2() instanceof InflateFactory2) {
                ((InflateFactory2) getActivity().getLayoutInflater().getFactory2()).removeDestoryView();
            }
        }
        super.onDestroy();
        isDispose = true;
    }

    public void onResume() {
        super.onResume();
        Log.w("APPTAG", TAG + " onResume");
    }

    @Override
    public LayoutInflater getLayoutInflater(@Nullable Bundle savedInstanceState) {
        //使用Activity的LayoutInflater
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        return layoutInflater;
    }

    public interface OnKeyClikListener {
        boolean onKey(int keyCode, KeyEvent event);
    }

    /**
     * It returns false when no listener is set, so the caller can treat the key as unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            return mKeyListener.onKey(keyCode, event);
        }
        return false;
    }

    private OnKeyClikListener mKeyListener;

    public void setOnKeyCodeListener(OnKeyClikListener l) {
        mKeyListener = l;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The config is fetched lazily on the first showStateView call and reused after that.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    /**
     * 显示页面状态
     */
    protected void showStateView(String type, boolean setImg) {
        Context context = getContext();
        // Both this method and closeStateView return before calling initStateView when loadingView
        // is null, so loadingView must already be set, for example by a subclass calling
        // initStateView.
        if (loadingView == null || context == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }
        currentState = type;
        loadingView.setVisibility(View.VISIBLE);
        initStateView();
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        }

        int placeHolderRes;
        String imgUrl;
        // Each branch picks a local drawable and a server image URL and sets which views are
        // visible. Only the loading state shows the progress bar and the background image.
        switch (type) {
            case TYPE_NO_CONTENT:
                placeHolderRes = R.drawable.no_content;
                imgUrl = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                if (bgLoadingImg != null) {
                    bgLoadingImg.setVisibility(View.GONE);
                }
                break;
            case TYPE_NET_NOT_GIVE_FORCE:
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                if (bgLoadingImg != null) {
                    bgLoadingImg.setVisibility(View.GONE);
                }
                placeHolderRes = R.drawable.net_not_give_force;
                imgUrl = serverAppConfigInfo.getNetwork();
                //网络异常时弹出toast
                Toast.makeText(context, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
                break;

            case TYPE_LOADING:
                placeHolderRes = R.drawable.lib_custom_progress_dialog;
                loadingImage.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                if (bgLoadingImg != null) {
                    bgLoadingImg.setVisibility(View.VISIBLE);
                }
                imgUrl = serverAppConfigInfo.getLoading();
                break;
            default:
                placeHolderRes = R.drawable.no_content;
                imgUrl = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                if (bgLoadingImg != null) {
                    bgLoadingImg.setVisibility(View.GONE);
                }
                break;
        }
        Drawable drawable = ContextCompat.getDrawable(context, placeHolderRes);

        // With setImg, the local drawable is applied at once and no remote load happens. In the
        // loading state, loadingImage is GONE, so the drawable is set but not visible.
        if (setImg) {
            loadingImage.setImageDrawable(drawable);
            return;
        }

        // An empty config URL falls back to a placeholder path chosen by state type, and that path
        // may also be empty.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = PlaceHolderImageUtilsKt.getPlaceholderPath(context, type);
        }

        // While the remote image loads, the image is shown instead of the progress bar, even in
        // the loading state; the failure callback restores the spinner.
        if (!TextUtils.isEmpty(imgUrl)) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            GlideUtils.loadUrl(imgUrl, context, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    loadingImage.setImageDrawable(drawable);
                }

                @Override
                public void success() {

                }

                @Override
                public void failed() {
                    // currentState is read when the callback fires, so a later showStateView call
                    // decides the fallback, while drawable is still the one from this call.
                    if (TYPE_LOADING.equals(currentState)) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        loadingImage.setVisibility(View.GONE);
                    } else {
                        loadingProgress.setVisibility(View.GONE);
                        loadingImage.setVisibility(View.VISIBLE);
                        loadingImage.setImageDrawable(drawable);
                    }
                }
            });
        } else {
            // With no URL at all, the local drawable is shown directly.
            loadingProgress.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.setImageDrawable(drawable);
        }
    }


    protected void initStateView() {
        // Each lookup runs only while its field is null, so views found once are cached until the
        // fields are cleared.
        if (mRootView != null && loadingView == null) {
            loadingView = mRootView.findViewById(R.id.loadingLayout);
        }

        if (loadingImage == null || loadingProgress == null) {
            if (loadingView != null) {
                loadingImage = loadingView.findViewById(R.id.image_loading);
                loadingProgress = loadingView.findViewById(R.id.progressBar);
            }
        }

        if (contentLayout == null) {
            if (loadingView != null) {
                contentLayout = loadingView.findViewById(R.id.loadingLayout);
            }
        }

        if (bgLoadingImg == null) {
            if (loadingView != null) {
                bgLoadingImg = loadingView.findViewById(R.id.bg_loading);
            }
        }
    }

    /**
     * 关闭页面状态
     */
    protected void closeStateView() {
        // The overlay is hidden but its cached views are kept, so a later showStateView reuses
        // them.
        if (loadingView == null) {
            Log.w(TAG, "closeStateView mLoadingView is null please check");
            return;
        }
        initStateView();
        loadingView.setVisibility(View.GONE);
    }


}
