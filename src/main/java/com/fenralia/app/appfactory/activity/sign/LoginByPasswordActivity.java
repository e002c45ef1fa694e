/*
 * Signs the user in: onClick checks both fields, encrypts them with the RSA public key from
 * resources and hands them to LoginData with this page as callback, while a progress dialog shows.
 * The answer returns in success or fault, each of which closes the dialog first; success parses
 * the user from the answer's data object, saves it and announces the sign-in before the page
 * closes.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.LoginData;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.utils.RSAUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Login with mobile and password (ModuleReferenceConfig.LoginActivity). Both are sent RSA-encrypted;
 * on success the returned user is saved as UserInfo, the sign-in broadcast and a LoginEvent go out,
 * and the page closes with RESULT_OK. 忘记密码 leads to the password reset (FindPasswordActivity).
 */
public class LoginByPasswordActivity extends BaseSignActivity implements View.OnClickListener, DataInvokeCallBack<BaseMessageReciver> {

    private EditText etMobile, etPassword;
    private LoginData loginData;
    private SimpleDialog progressDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etMobile = findViewById(R.id.et_login_mobile);
        etPassword = findViewById(R.id.et_login_password);
        Button btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        findViewById(R.id.public_tool_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> startActivity(new Intent(this, FindPasswordActivity.class)));
        loginData = new LoginData(this);
        progressDialog = new SimpleDialog(this);
        progressDialog.updateText(R.string.login_ing);
    }

    @Override
    public void onClick(View v) {
        // The mobile is trimmed but the password is taken as typed, so spaces are part of it and
        // count toward its length.
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (!Utility.isMobileNO(mobile)) {
            ToastUtil.show(this, R.string.login_mobile_error);
            return;
        }
        // The bounds come from integer resources and are inclusive: a password whose length equals
        // either bound passes, one character fewer or more is rejected.
        if (password.length() < getResources().getInteger(R.integer.min_password_len)
                || password.length() > getResources().getInteger(R.integer.max_password_len)) {
            ToastUtil.show(this, R.string.login_password_error);
            return;
        }
        String key = getString(R.string.rsa_public_key);
        // If either encryption fails the method returns before any request, so nothing goes out
        // unencrypted.
        try {
            mobile = RSAUtils.encrypt(mobile, key);
            password = RSAUtils.encrypt(password, key);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, R.string.login_failed);
            return;
        }
        // Shown before the request and closed first in both success and fault, so it does not stay
        // up after an answer.
        progressDialog.show();
        loginData.login(mobile, password, this);
    }

    @Override
    public void success(BaseMessageReciver reciver) {
        progressDialog.dismiss();
        // A true state alone is not enough: without a data object there is no user to save, so it
        // is shown as a failure, using the server's message when there is one.
        JSONObject data = reciver.orginData == null ? null : reciver.orginData.optJSONObject("data");
        if (!reciver.state || data == null) {
            ToastUtil.show(this, TextUtils.isEmpty(reciver.message) ? getString(R.string.login_failed) : reciver.message);
            return;
        }
        UserInfo userInfo = AppfacUserSDK.gson.fromJson(data.toString(), UserInfo.class);
        // The raw JSON of the user is kept alongside the parsed fields.
        userInfo.originData = data.toString();
        userInfo.saveUserInfo(this);
        LoginBroadcast.sendLoginStatusBorad(userInfo, this, false);
        EventBus.getDefault().post(new LoginEvent());
        ToastUtil.show(this, R.string.login_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void fault(Object data) {
        progressDialog.dismiss();
        ToastUtil.show(this, R.string.login_failed);
    }

    @Override
    protected void onDestroy() {
        // The request helper is released before the activity's own teardown.
        loginData.destory();
        super.onDestroy();
    }
}
