/*
 * Carries out the permanent logoff when the user taps the confirm button. It posts the user id,
 * the RSA-encrypted mobile number and the "verify" extra from LogoutCheckSmsActivity. When the
 * server reports success, it signs the user out of the app's modules, notifies listeners and opens
 * the home screen on a chosen page.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.utils.RSAUtils;
import com.youzan.androidsdk.YouzanSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LogoutConfirmActivity extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("确认注销");
        findViewById(R.id.logout_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoff();
            }
        });
    }

    private void logoff() {
        UserInfo info = UserInfo.getUserInfo(this);
        String userid = info.getUserid();
        String mobile = info.getMobile();
        String encrypt;
        try {
            encrypt = RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
            // When encryption throws, mobile keeps its unencrypted value.
            mobile = encrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String,Object> params = new HashMap<>();
        params.put("user_id",userid);
        params.put("mobile",mobile);
        // This is the already-encrypted code set by LogoutCheckSmsActivity, or null if the
        // activity was started without that extra.
        params.put("verify",getIntent().getStringExtra("verify"));
        DataInvokeUtil.getLanmeLorApi().postLogoff(userid,params).compose(RxUtils.schedulersTransformer()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject object) {
                Log.d(TAG,"postLogoff success");
                // Only a true "state" counts as success; a missing field reads as false through
                // optBoolean and shows the failure toast.
                if(object.optBoolean("state")){
                    Log.d(TAG,"永久注销成功");
                    Toast.makeText(LogoutConfirmActivity.this, "注销成功！", Toast.LENGTH_SHORT).show();
                    // Each module is signed out in turn, then a blank UserInfo is broadcast and a
                    // LoginEvent is posted so listeners can refresh to the logged-out state.
                    AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(LogoutConfirmActivity.this), false);
                    UserInfo.loginOut(LogoutConfirmActivity.this);
                    ToolBarIconUtilsKt.noLoginUI();
                    SDKUserTransfer.mofunLoginOut();
                    YouzanSDK.userLogout(LogoutConfirmActivity.this);
                    if(JiNanTenant.isJiNanQunCheng(LogoutConfirmActivity.this)){
                        JiNanLiveSDKRefelect.signOut();
                    }
                    LoginBroadcast.sendLoginStatusBorad(new UserInfo(), LogoutConfirmActivity.this, true);
                    EventBus.getDefault().post(new LoginEvent());
                    Intent intent = new Intent(LogoutConfirmActivity.this, AppHome21Style.class);
                    // Opens the home screen with the "page" extra set to 3. This activity itself
                    // is not finished here.
                    intent.putExtra("page", 3);
                    startActivity(intent);
                }else{
                    Toast.makeText(LogoutConfirmActivity.this, "注销失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are only logged, and the user sees no message.
                e.printStackTrace();
                Log.e(TAG,"postLogoff onError "+ e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_logout_confirm;
    }

}
