/*
 * Account settings page: it shows the user's mobile number and sends taps on its rows to the
 * phone, password, social-binding, biometrics and account-removal screens, and also handles
 * logout. Every listener goes through one onClick, which drops taps that NoDoubleClickUtils
 * reports as repeats. Logout clears the session across the app's modules and SDKs, broadcasts the
 * logged-out state, and closes both this page and SettingHomeActivity. The biometrics and
 * account-removal rows are hidden in initView even though they are still given listeners.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.BiometricsActivity;
import com.fenralia.app.appfactory.activity.sign.ModifyPhoneActivity;
import com.fenralia.app.appfactory.activity.sign.RestPswActivity;
import com.fenralia.app.appfactory.activity.sign.SocialAccountBindingActivity;
import com.fenralia.app.assembly.clickutils.NoDoubleClickUtils;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.youzan.androidsdk.YouzanSDK;

import org.greenrobot.eventbus.EventBus;

public class CountSetting extends BaseBackActivity implements View.OnClickListener {

    /**
     * 生物识别
     */
    private LinearLayout frameClickBiologic;
    /**
     * 社交账号绑定
     */
    private LinearLayout frameClickSocialCount;
    /**
     * 修改密码
     */
    private LinearLayout frameClickFixPassword;
    /**
     * 修改电话
     */
    private LinearLayout frameClickPhone;

    private Button btnLogout;

    private TextView remover_account;

    private TextView mTvPhoneNumber;

    private ImageButtonX breakButton;

    @Override
    protected void setRootViewBackground() {
        super.setRootViewBackground();
        // Runs after the base background is applied, so this fixed light gray replaces it.
        mRootView.setBackgroundColor(Color.parseColor("#F9F9FA"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The user info is read once here, and only to fill in the mobile number.
        UserInfo userInfo=UserInfo.getUserInfo(CountSetting.this);
        setTitle("账号设置");
        frameClickPhone = findViewById(R.id.ll_phone_number);
        mTvPhoneNumber = findViewById(R.id.tv_phone_number);
        frameClickFixPassword = findViewById(R.id.ll_fix_password);
        frameClickSocialCount = findViewById(R.id.ll_social_count);
        frameClickBiologic = findViewById(R.id.ll_biologic_identify);
        // Hidden here, although it still gets a click listener below.
        frameClickBiologic.setVisibility(View.GONE);
        btnLogout = findViewById(R.id.btnLogout);
        remover_account = findViewById(R.id.count_setting_remover_account);


        frameClickPhone.setOnClickListener(this);
        frameClickFixPassword.setOnClickListener(this);
        frameClickSocialCount.setOnClickListener(this);
        frameClickBiologic.setOnClickListener(this);
        remover_account.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

        mTvPhoneNumber.setText(userInfo.getMobile());

        // Hiding the container row also hides remover_account, which keeps its listener.
        findViewById(R.id.ll_count_setting_remover_account).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // The repeat-tap check comes before the switch, so it applies to every row and to logout
        // alike.
        if(!NoDoubleClickUtils.isDoubleClick()){
            // One intent is shared, and each case sets its own target class.
            Intent intent = new Intent();

            switch (view.getId()) {
                case R.id.ll_phone_number:
                    intent.setClass(CountSetting.this, ModifyPhoneActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_fix_password:
                    intent.setClass(CountSetting.this, RestPswActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_social_count:
                    intent.setClass(CountSetting.this, SocialAccountBindingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_biologic_identify:
                    intent.setClass(CountSetting.this, BiometricsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btnLogout:
                    // The live module receives the user info read here, before UserInfo.loginOut
                    // on the next line runs.
                    AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(this), false);
                    UserInfo.loginOut(this);
                    ToolBarIconUtilsKt.noLoginUI();//通知toolbar修改头像
                    SDKUserTransfer.mofunLoginOut();
                    YouzanSDK.userLogout(this);
                    // The separate live SDK sign-out runs only when the tenant check passes.
                    if (JiNanTenant.isJiNanQunCheng(this)){
                        JiNanLiveSDKRefelect.signOut();
                    }
                    // The logged-out status is broadcast with a new, empty UserInfo.
                    LoginBroadcast.sendLoginStatusBorad(new UserInfo(),this,true);

                    // A LoginEvent on EventBus lets subscribers react to the change in login
                    // state.
                    EventBus.getDefault().post(new LoginEvent());

                    // The settings home screen is closed as well as this page, so the user lands
                    // below both.
                    SettingHomeActivity.finishActivity();
                    finish();
                    break;
                case R.id.count_setting_remover_account:
                    // The stored origin data is parsed with fastjson, and the type is read from
                    // its nested originData object.
                    String spider_user_type = JSONObject.parseObject(UserInfo.getUserInfo(this).getOriginData())
                            .getJSONObject("originData")
                            .getString("spider_user_type");
                    // A type of "2" blocks removal with a toast; any other value, or a missing
                    // one, opens RemoverAccountHintActivity.
                    if (spider_user_type != null && spider_user_type.equals("2")) {
                        Toast.makeText(this, "该账号为“闪视频”媒体号，暂无法注销", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(CountSetting.this, RemoverAccountHintActivity.class);
                        startActivity(intent);
                    }
                    break;

                default:
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_count_setting;
    }
}
