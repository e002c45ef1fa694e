/*
 * Drives the app's settings screen: account actions, toggles for video autoplay, sharing comment
 * location and push notifications, the image cache size, and links to sub-pages. Autoplay,
 * location and push each have two widgets, a Switchview and a platform Switch, that are kept in
 * step. Autoplay and location state are written to AppConfig, while the push widgets only mirror
 * the system notification setting. BufferCacheActionTask runs once at creation to show the cache
 * size and runs again in clear mode when the clear-cache row is tapped. onResume refreshes the
 * font label and the push switches, and the exit dialog calls back into onLoginOut, which tears
 * down every login session and closes the screen.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.EditInfoActivity;
import com.fenralia.app.appfactory.activity.sign.UserAgreementDetailActivity;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.dialog.DialogUtils;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.clickutils.NoDoubleClickUtils;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.DataCleanManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.youzan.androidsdk.YouzanSDK;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionUtils;

/**
 * Acts as the single click listener for every settings row and as the logout callback that the
 * exit dialog calls.
 */
public class SettingHomeActivity extends BaseBackActivity4NoDetail implements View.OnClickListener, DialogUtils.IOnLoginOutCallback {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting_home;
    }

    /**
     * 关于我们
     */
    protected View aboutUpLayout;

    /**
     * 声明
     */
    protected View declareLayout;
    /**
     * 清除缓存
     */
    protected View clearCacheLayout;
    /**
     * 意见反馈
     */
    protected View suggesstionLayout;
    /**
     * app升级
     */
    protected View appUpdateLayout;
    /***
     * 当前字体大小
     */
    protected TextView currentFontSize;
    /**
     * 图文新闻字体设置
     */
    protected View imgTxtNewsDetailFont;
    /**
     * Created in initViewChild and read in onResume to turn the saved font level into the label
     * shown in currentFontSize.
     */
    protected ImgTxtNewsFontControl imgTxtNewsFontControl;
    /**
     * Switchview counterpart of autoPlayswitch; both are seeded from and write to the same
     * autoplay flag in AppConfig.
     */
    Switchview autoplay_switch;
    /**
     * 评论位置开关
     */
    Switchview comment_location;
    /**
     * 推送开关
     */
    Switchview push_switch;

    /**
     * 评论位置分享开关
     */
    Switch commentLocationShareSwitch;
    /**
     * 自动播放开关
     */
    Switch autoPlayswitch;

    /**
     * 消息通知开关
     */
    Switch messageNotifySwitch;

    /**
     * Must be assigned before initViewChild runs, because setShowArea → setAreaSwitch reads it and
     * would otherwise throw a NullPointerException.
     */
    AppConfig appConfig;
    /**
     * Shows the cache size in MB; only BufferCacheActionTask.onPostExecute writes it.
     */
    protected TextView setting_cache;
    /**
     * 语言选择
     */
    protected View language_choose;
    protected TextView statement_name;

    /**
     * Visible and clickable only when a user is logged in at creation time.
     */
    Button exitAccount;
    protected View editInfo;
    protected View countSetting;

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //缓存大小查询与清除
    class BufferCacheActionTask extends AsyncTask<Void, Void, Double> {

        /**
         * False means measure only. clearBufferHandle sets it to true before execution, so the
         * task clears first and then measures. It must be set before executeOnExecutor, because
         * onPreExecute reads it on the UI thread.
         */
        boolean isClearFlag = false;
        /**
         * Created only in clear mode; onPostExecute uses a non-null value to tell a clear run from
         * the initial size query.
         */
        SimpleDialog dialog;

        BufferCacheActionTask() {
        }

        @Override
        protected void onPreExecute() {
            // WebView clearing happens here rather than in doInBackground, because a WebView must
            // be created and used on the main thread.
            if (isClearFlag) {
                looperClearWebView();
                dialog = new SimpleDialog(SettingHomeActivity.this);
                // Not cancelable, so the user waits until onPostExecute dismisses it.
                dialog.setCancelable(false);
                dialog.updateText(R.string.clearcachetips);
                dialog.show();
            }
        }

        @Override
        protected Double doInBackground(Void... params) {
            // The directory is resolved once and measured after any clearing, so the size shown
            // reflects the state after the clear.
            File photoCacheDir = Glide.getPhotoCacheDir(SettingHomeActivity.this);
            if (isClearFlag) {
                // Glide requires disk-cache clearing off the main thread, which doInBackground
                // provides.
                Glide.get(SettingHomeActivity.this).clearDiskCache();

                // Any Throwable from the deletions is logged and swallowed, so the size is still
                // measured and the dialog still gets dismissed.
                try {
                    // Deleting and then recreating leaves an empty CACHE directory in place for
                    // later writers.
                    FileUtil.delDirectory(FileUtil.CACHE);
                    FileUtil.createDirectory(FileUtil.CACHE);

                    // deleteDatabase removes app-private databases by name and returns false,
                    // rather than failing, when one does not exist.
                    deleteDatabase("webview.db");
                    deleteDatabase("webviewCache.db");
                    deleteDatabase("webviewCookiesChromium.db");
                    deleteDatabase("webviewCookiesChromiumPrivate.db");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                // Two divisions by 1024 give megabytes for the label; for example, 5,242,880
                // becomes 5.0.
                double cacheSize = DataCleanManager.getFolderSize(photoCacheDir);
                cacheSize = cacheSize / 1024 / 1024;
                return cacheSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when measuring fails, so the label then reads "0MB".
            return 0d;
        }

        /**
         * A throwaway WebView clears the app's shared WebView cache, history and form data and is
         * destroyed at once; cookies are cleared separately through WebBrowserCookie.
         */
        protected void looperClearWebView() {
            WebView webView = new WebView(SettingHomeActivity.this);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            WebBrowserCookie.clearCookie(SettingHomeActivity.this);
        }

        @Override
        protected void onPostExecute(Double result) {
            super.onPostExecute(result);
            // The toast appears only after a clear run, never after the initial query, because
            // only clear runs create the dialog.
            if (dialog != null) {
                dialog.dismiss();
                ToastUtil.show(SettingHomeActivity.this, R.string.clearcachecomplete);
            }
            // Prints at most two decimals with no trailing zeros: 12.3456 shows as "12.35MB", 3.0
            // as "3MB".
            DecimalFormat format = new DecimalFormat("0.##");
            setting_cache.setText(format.format(result) + "MB");
        }
    }

    /**
     * Static but weak, so finishActivity can close the current screen without keeping a finished
     * activity alive; each onCreate replaces it.
     */
    public static WeakReference<SettingHomeActivity> weak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weak = new WeakReference<>(this);
        appConfig = new AppConfig(this);
        initViewChild();
    }

    @Override
    protected void setRootViewBackground() {
        super.setRootViewBackground();
        // Replaces whatever background the base class set with a fixed light gray.
        mRootView.setBackgroundColor(Color.parseColor("#F9F9FA"));
    }

    protected void initViewChild() {
        exitAccount = findViewById(R.id.exitAccount);
        editInfo = findViewById(R.id.rl_edit_info);
        countSetting = findViewById(R.id.rl_count_setting);
        setTitle(R.string.setting);
        editInfo.setOnClickListener(this);
        countSetting.setOnClickListener(this);
        // Login state is read once here. When logged out, only the exit button is hidden, and the
        // edit-info and account rows keep their layout visibility; their clicks re-check login.
        if (UserInfo.isLogin(SettingHomeActivity.this)) {
            exitAccount.setVisibility(View.VISIBLE);
            exitAccount.setOnClickListener(this);
            editInfo.setVisibility(View.VISIBLE);
            countSetting.setVisibility(View.VISIBLE);
        } else {
            exitAccount.setVisibility(View.GONE);
        }
        comment_location = findViewById(R.id.comment_location);
        commentLocationShareSwitch = findViewById(R.id.comment_location_share_switch);
        // Called only after both location widgets are found, because setAreaSwitch seeds them and
        // attaches their listeners.
        setShowArea();
        statement_name = findViewById(R.id.statement_name);
        suggesstionLayout = findViewById(R.id.suggesstionLayout);
        clearCacheLayout = findViewById(R.id.clearCacheLayout);
        appUpdateLayout = findViewById(R.id.appUpdateLayout);
        declareLayout = findViewById(R.id.declareLayout);
        aboutUpLayout = findViewById(R.id.aboutUpLayout);
        setting_cache = findViewById(R.id.setting_cache);
        autoplay_switch = findViewById(R.id.autoplay_switch);
        autoPlayswitch = findViewById(R.id.auto_playswitch);
        // Tint color for the on state and opaque white for the other color argument.
        autoplay_switch.setColor(DefaultBgUtil.getTintColor(this),  0xffffffff);

        push_switch = findViewById(R.id.push_switch);
        messageNotifySwitch = findViewById(R.id.message_notify_switch);
        push_switch.setColor(DefaultBgUtil.getTintColor(this),  0xffffffff);
        imgTxtNewsDetailFont = Utility.findViewById(mRootView, R.id.imgTxtNewsDetailFont);
        currentFontSize = (TextView) Utility.findViewById(mRootView, R.id.currentFontSize);
        language_choose = Utility.findViewById(mRootView, R.id.language_choose);
        imgTxtNewsFontControl = new ImgTxtNewsFontControl(SettingHomeActivity.this);
        // The autoplay listeners below write through this instance.
        AppConfig appConfig = new AppConfig(this);
        // isChecked already holds the new state when the click arrives. Neither branch changes a
        // setting directly: each opens a dialog that leads to the system notification settings.
        messageNotifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageNotifySwitch.isChecked()) {
                    showOpenPushDialog();
                } else {
                    showClosePushDialog();
                }
            }
        });
        // Same dialogs as the platform switch, so both push widgets behave alike.
        push_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview sender) {
                showOpenPushDialog();
            }

            @Override
            public void toggleToOff(Switchview sender) {
                showClosePushDialog();
            }


        });
        // Read once and used to seed both autoplay widgets.
        Boolean autoPlay = appConfig.isAutoplay();
        autoPlayswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoPlayswitch.isChecked()) {
                    appConfig.setAutoplay(true);
                    appConfig.isSettedAutoPlay();
                } else {
                    appConfig.setAutoplay(false);
                    appConfig.isSettedAutoPlay();
                }
            }
        });
        autoplay_switch.toggleSwitch(autoPlay);
        autoplay_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview sender) {
                appConfig.setAutoplay(true);
                appConfig.isSettedAutoPlay();
                // Sets the widget explicitly to the value just stored, so what is shown matches
                // AppConfig.
                autoplay_switch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview sender) {
                appConfig.setAutoplay(false);
                appConfig.isSettedAutoPlay();
                autoplay_switch.toggleSwitch(false);
            }


        });
        // Seeded before the checked-change listener is attached, so setting the initial state does
        // not write back to AppConfig.
        autoPlayswitch.setChecked(autoPlay);
        autoPlayswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    appConfig.setAutoplay(true);
                    appConfig.isSettedAutoPlay();
                } else {
                    appConfig.setAutoplay(false);
                    appConfig.isSettedAutoPlay();
                }
            }
        });
        //缓存查询
        new BufferCacheActionTask().executeOnExecutor(Executors.newCachedThreadPool());

        suggesstionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        declareLayout.setOnClickListener(this);
        aboutUpLayout.setOnClickListener(this);
        imgTxtNewsDetailFont.setOnClickListener(this);
        language_choose.setOnClickListener(this);
        // The language row is shown only when this string resource is exactly "1".
        if ("1".equals(getResources().getString(R.string.is_bird_language))) {
            language_choose.setVisibility(View.VISIBLE);
        } else {
            language_choose.setVisibility(View.GONE);
        }
        // The server-provided name replaces the layout text only when it is non-empty.
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name)) {
            statement_name.setText(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        }

        // The agreement and privacy rows are handled in onClick, which passes type 0 or 1 to
        // UserAgreementDetailActivity.
        findViewById(R.id.re_user_agreement_layout).setOnClickListener(this);
        TextView tv_user_agreement = findViewById(R.id.tv_user_agreement);

        findViewById(R.id.re_privacy_policy_layout).setOnClickListener(this);
    }

    protected void setShowArea() {
        // When is_area is 0, the location widgets keep their layout state and get no listeners.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_area() != 0) {
            setAreaSwitch();
        }
    }

    protected void setAreaSwitch() {
        Boolean showArea = appConfig.isShowArea();
        // The saved preference counts only when both coordinates are known; without them, both
        // widgets show off even if true was saved.
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
            comment_location.toggleSwitch(showArea);
            commentLocationShareSwitch.setChecked(showArea);
        } else {
            comment_location.toggleSwitch(false);
            commentLocationShareSwitch.setChecked(false);
        }
        // Turning sharing on saves true only when coordinates exist. Otherwise the Switchview is
        // reset and a location permission check starts, and nothing is saved.
        commentLocationShareSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentLocationShareSwitch.isChecked()) {
                    if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                        appConfig.saveShowAreaStatus(true);
                        comment_location.toggleSwitch(true);
                    } else {
                        comment_location.toggleSwitch(false);
                        checkLocationPermission();
                    }
                } else {
                    appConfig.saveShowAreaStatus(false);
                    comment_location.toggleSwitch(false);
                }
            }
        });

        // Applies the same rules as the platform switch above, so both widgets store the same
        // preference.
        comment_location.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview sender) {
                if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                    appConfig.saveShowAreaStatus(true);
                    comment_location.toggleSwitch(true);
                } else {
                    comment_location.toggleSwitch(false);
                    checkLocationPermission();
                }
            }

            @Override
            public void toggleToOff(Switchview sender) {
                appConfig.saveShowAreaStatus(false);
                comment_location.toggleSwitch(false);
            }

        });
    }

    /**
     * 弹出显示说明
     */
    protected PopupWindow popWindow;

    //弹出框
    protected void iniDialog() {
        // The notice text is built as dialog_notice_1, the app name and dialog_notice_2, joined by
        // single spaces.
        View view = View.inflate(this, R.layout.dialog_layout, null);
        TextView sureButton = (TextView) view.findViewById(R.id.sureButton);
        TextView dialogNotice = (TextView) view.findViewById(R.id.dialog_notice);
        Resources resources = getResources();
        dialogNotice.setText(resources.getString(R.string.dialog_notice_1) + " " + resources.getString(R.string.app_name) + " " + resources.getString(R.string.dialog_notice_2));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingHomeActivity.this.popWindow.dismiss();
            }
        });
        // Passing true makes the popup focusable, so it takes key and touch input until the sure
        // button dismisses it.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        // A fully transparent background gives the popup a drawable without painting anything
        // behind the dialog layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);

    }

    /**
     * On API 23 and above, all permissions from getSplashNormalPermissions must already be granted
     * to call getLocation; otherwise the explanation popup is shown. An empty list does nothing.
     * Below API 23 permissions are granted at install, so getLocation runs directly.
     */
    protected void checkLocationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {//Android 6.0以上
            String[] permissions = AppfactoryPermissionUtils.getSplashNormalPermissions(this);
            if (permissions.length > 0) {
                if (PermissionUtils.hasSelfPermissions(this, permissions)) {
                    getLocation();
                } else {
                    iniDialog();
                }
            }
        } else {
            getLocation();
        }
    }

    protected void getLocation() {
    }


    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped before any branch runs.
        if (NoDoubleClickUtils.isDoubleClick()) return;

        // A single Intent is reused; each branch sets only its target class.
        Intent intent = new Intent();
        int i = v.getId();
        if (i == R.id.mTop_back) {
            finish();

        } else if (i == R.id.aboutUpLayout) {// 关于我们
            intent.setClass(SettingHomeActivity.this, AboutUsActivity.class);
            startActivity(intent);

        } else if (i == R.id.declareLayout) {//声明
            intent.setClass(SettingHomeActivity.this, DeclareActivity.class);
            startActivity(intent);
        } else if (i == R.id.clearCacheLayout) {//清除缓存
            clearBufferHandle();

        } else if (i == R.id.suggesstionLayout) {// 意见反馈
            // When the server config demands login for feedback, logged-out users are sent to the
            // login flow instead.
            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin) {
                if (UserInfo.isLogin(this)) {
                    intent.setClass(SettingHomeActivity.this, SuggesstionActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtils.invokeLogin(this);
                }
            } else {
                intent.setClass(SettingHomeActivity.this, SuggesstionActivity.class);
                startActivity(intent);
            }
        } else if (i == R.id.appUpdateLayout) {// app升级，无操作
        } else if (i == R.id.imgTxtNewsDetailFont) {//图文新闻字体大小设置
            intent.setClass(SettingHomeActivity.this, FontSizeSettingActivity.class);
            startActivity(intent);
        } else if (i == R.id.language_choose) {
            intent.setClass(SettingHomeActivity.this, LanguageChooseActivity.class);
            startActivity(intent);
        } else if (i == R.id.re_user_agreement_layout) {
            // Type 0 opens the user-agreement page; type 1 on the privacy row below opens the
            // privacy policy.
            UserAgreementDetailActivity.startActivity(this, 0, UserAgreementDetailActivity.class);
        } else if (i == R.id.re_privacy_policy_layout) {
            UserAgreementDetailActivity.startActivity(this, 1, UserAgreementDetailActivity.class);
        } else if (v == exitAccount) {
            // Passes this activity as the callback, so confirming the dialog leads to onLoginOut.
            DialogUtils.showExitDialog(this, this);
        } else if (v == editInfo) {
            // Login is checked again here because it may have changed since initViewChild hid or
            // showed the rows.
            if (UserInfo.isLogin(SettingHomeActivity.this)) {
                intent.setClass(SettingHomeActivity.this, EditInfoActivity.class);
                startActivity(intent);
            } else {
                LoginUtils.invokeLogin(this);
            }
        } else if (v == countSetting) {
            if (UserInfo.isLogin(SettingHomeActivity.this)) {
                intent.setClass(SettingHomeActivity.this, CountSetting.class);
                startActivity(intent);
            } else {
                LoginUtils.invokeLogin(this);
            }
        }

    }


    @Override
    protected void onResume() {
        // Runs on every return to the screen, so changes made in FontSizeSettingActivity or in the
        // system notification settings show up.
        super.onResume();
        setCurrentFontSize();
        checkPush();
    }


    protected void setCurrentFontSize() {
        ImgTxtNewsFontControl.TYPE systemSavedLevel = imgTxtNewsFontControl.getWebViewFont(this);
        String levelLabel = imgTxtNewsFontControl.getWebViewFontLabel(systemSavedLevel, this);
        currentFontSize.setText(levelLabel);
    }

    private void clearBufferHandle() {
        // A new task each time, because an AsyncTask instance can be executed only once.
        BufferCacheActionTask task = new BufferCacheActionTask();
        task.isClearFlag = true;
        // A fresh cached pool lets the clear run even while another AsyncTask is busy on the
        // default serial executor.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onLoginOut() {
        // Called while the user is still logged in, before UserInfo.loginOut, so the live module
        // gets the current user info.
        AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(SettingHomeActivity.this), false);

        UserInfo.loginOut(this);

        ToolBarIconUtilsKt.noLoginUI();
        SDKUserTransfer.mofunLoginOut();
        YouzanSDK.userLogout(this);
        // The extra sign-out runs only for that tenant.
        if (JiNanTenant.isJiNanQunCheng(this)) {
            JiNanLiveSDKRefelect.signOut();
        }
        // Other components are told about the logout through a broadcast carrying an empty
        // UserInfo and then through an EventBus LoginEvent. Only after both is the screen closed.
        LoginBroadcast.sendLoginStatusBorad(new UserInfo(), this, true);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    protected void checkPush() {
        // Mirrors the system's app-level notification setting into both push widgets; nothing is
        // stored in AppConfig.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (enabled) {
            push_switch.toggleSwitch(true);
            messageNotifySwitch.setChecked(true);
        } else {
            push_switch.toggleSwitch(false);
            messageNotifySwitch.setChecked(false);
        }
    }

    /**
     * Confirming opens the system notification settings, where the actual change is made; onResume
     * → checkPush picks up the result when the user comes back.
     */
    protected void showOpenPushDialog() {
        Utility.showMessage(this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.open_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utility.jumpNotificationSetting(SettingHomeActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // On cancel, both notification switches are resynced with the system setting to
                // undo the tap that opened this dialog.
                checkPush();
            }
        }, false);
    }

    /**
     * Same title and buttons as the open dialog, with only the message different; the path and the
     * resync on cancel are the same.
     */
    protected void showClosePushDialog() {
        Utility.showMessage(this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.close_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utility.jumpNotificationSetting(SettingHomeActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // On cancel, both notification switches are resynced with the system setting to
                // undo the tap that opened this dialog.
                checkPush();
            }
        }, false);
    }


    /**
     * Does nothing when no instance has been created or the last one has been garbage-collected.
     */
    public static void finishActivity() {
        if (weak != null && weak.get() != null) {
            weak.get().finish();
        }
    }
}
