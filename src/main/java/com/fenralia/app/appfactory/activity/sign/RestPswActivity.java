/*
 * Changes the signed-in user's password by proving ownership of the stored mobile number with an
 * SMS code. The number comes from UserInfo and is shown masked. Tapping the code button builds a
 * fresh captcha invoker, starts a 60-second countdown that relabels the button every second, and
 * requests a code. The submit button is clickable only while the new password's length is within
 * the configured range. On click, the code and password are checked for emptiness, RSA-encrypted
 * together with the phone number, and passed to findpswDate, which is built with
 * FindpswDateCallback. That callback opens the success screen or makes submit clickable again.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.TextWatcherImpl;
import com.fenralia.app.appfactory.utils.FindpswDate;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.utils.RestPswDate;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;

//重置密码也得要手机验证码的
public class RestPswActivity extends BaseBackActivity implements TextWatcher {
    protected View pswgap;
    protected View validataegap;
    private TextView fix_discrib;
    //获取验证码
    private TextView bt_verification;
    private Button enter_fix;
    /**
     * Set when a code request starts and cleared in resetGetInvalidataBtn.
     */
    protected boolean invokeGetMobileCaptcha = false;
    /**
     * One 60-second countdown with one-second ticks, reused for every code request. It is
     * cancelled when a request fails and in onDestroy.
     */
    protected CountDown countDownTimer = new CountDown(60000L);
    /**
     * Both this invoker and its callback are recreated on each tap of the code button before
     * invokeGetInvalidataNum uses them, so they are null until the first tap.
     */
    GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    GetMobileCaptchaDataCallBack getMobileCaptchaDataCallBack;

    /**
     * Holds the SMS verification code typed by the user. The submit handler and login send it as
     * the code, and resetGetInvalidataBtn checks its length.
     */
    protected EditText currentpsw;
    protected EditText password;//新密码
    protected EffButton submitbtn;

    //等待进度条
    SimpleDialog progressDialog;
     private TextView tvSave;

    //手机号,验证码,密码
    private String phone;
    private String verification;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }


    private void initData() {
        //获取用户手机号
        UserInfo user = UserInfo.getUserInfo(this);
        phone = user.getMobile();
        if (!TextUtils.isEmpty(phone)) {
            //把中间四位数替换为****
            String replace = phone.substring(0, 3) + "****" + phone.substring(7);
            String gettext = "您正在修改手机号为" + replace + "的账号密码";
            fix_discrib.setText(gettext);
        }
    }


    protected void initView() {
        setTitle(R.string.modifyPsw);
        progressDialog = new SimpleDialog(this);

        fix_discrib = (TextView) Utility.findViewById(mRootView, R.id.fix_discrib);

        bt_verification = (TextView) Utility.findViewById(mRootView, R.id.bt_verification);
        enter_fix = (Button) Utility.findViewById(mRootView, R.id.enter_fix);

        // enter_fix must already be looked up here. Submit starts unclickable until a password of
        // valid length is typed.
        resetButtonState(false);
        // findpswDate must exist before login runs. It is constructed with the inner
        // FindpswDateCallback.
        findpswDateCallback = new FindpswDateCallback();
        findpswDate = new FindpswDate(findpswDateCallback);

        currentpsw = (EditText) Utility.findViewById(mRootView, R.id.currentpsw);
        password = (EditText) Utility.findViewById(mRootView, R.id.password);
        pswgap = findViewById(R.id.pswgap);
        validataegap = Utility.findViewById(mRootView, R.id.validataegap);
        Utility.setViewBackGroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor(), pswgap, validataegap);

        // The password field gets two watchers: TextWatcherImpl, and this activity below, whose
        // afterTextChanged controls the submit button.
        password.addTextChangedListener(new TextWatcherImpl());
        bt_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMobileCaptchaDataCallBack = new GetMobileCaptchaDataCallBack();//绑定回调接口
                getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaDataCallBack);
                invokeGetInvalidataNum();//执行获取验证码
            }
        });
        password.addTextChangedListener(this);//监听输入框内容变化
        enter_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty.
                verification = currentpsw.getText().toString().trim();
                pwd = password.getText().toString().trim();
                if (TextUtils.isEmpty(verification)) {
                    ToastUtil.show(RestPswActivity.this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(RestPswActivity.this, "请输入密码");

                    return;

                }
                //如果没问题就直接执行登陆逻辑
                login();
            }
        });


    }


    /**
     * The code button is made unclickable and the countdown started before the request goes out,
     * so repeated taps cannot send several requests. The button comes back through
     * resetGetInvalidataBtn, either on failure or when the countdown ends.
     */
    protected void invokeGetInvalidataNum() {
        invokeGetMobileCaptcha = true;
        bt_verification.setClickable(false);
        countDownTimer.start();
        progressDialog.updateText(R.string.isgetinvalidatanum_wait);
        progressDialog.show();
        String encryptedPhone = phone;
        try {
            encryptedPhone = RSAUtils.encrypt(phone, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMobileCaptchaDataInvoker.getMobileCaptcha(encryptedPhone, "2");
    }


    @Override
    public void afterTextChanged(Editable s) {
        int min_password_len = getResources().getInteger(R.integer.min_password_len);
        int max_password_len = getResources().getInteger(R.integer.max_password_len);
        if ((password.getText().toString().trim().length() >= min_password_len
                && password.getText().toString().trim().length() <= max_password_len)) {
            resetButtonState(true);
        } else {
            resetButtonState(false);
        }
    }



    class GetMobileCaptchaDataCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver dataParser) {
            progressDialog.dismiss();
            // A false state means the server refused. The countdown is stopped and the button
            // restored at once, so the user can ask again without waiting out the minute.
            if (dataParser.state) {
                ToastUtil.show(RestPswActivity.this, R.string.getinvalidatanum_success);
            } else {
                ToastUtil.show(RestPswActivity.this, R.string.getinvalidatanum_failed);
                countDownTimer.cancel();
                resetGetInvalidataBtn();
                Log.d(TAG, dataParser.orginData.toString());
            }

        }

        @Override
        public void fault(Object ex) {
            progressDialog.dismiss();
            ToastUtil.show(RestPswActivity.this, R.string.getinvalidatanum_failed);
            countDownTimer.cancel();
            resetGetInvalidataBtn();
        }
    }

    protected class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 45,300 ms remaining shows 45
            // followed by the reget text.
            int second = (int) (millisUntilFinished / 1000);
            String reget = RestPswActivity.this.getResources().getString(R.string.reget);
            bt_verification.setText(second + reget);
        }

        @Override
        public void onFinish() {
            // When the minute runs out, the button's label and clickability are restored.
            resetGetInvalidataBtn();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_resetpsw;
    }


    RestPswDate restPswDate;

    FindpswDate findpswDate;
    FindpswDateCallback findpswDateCallback;

    protected void resetButtonState(boolean enable) {
        // Only clickability changes here; there is no alpha dimming as on the forgotten-password
        // screen.
        enter_fix.setClickable(enable);
    }

    protected void login() {
        // Submit is made unclickable first, so a second tap cannot resend while the request is
        // pending. FindpswDateCallback makes it clickable again on failure.
        resetButtonState(false);
        progressDialog.updateText(R.string.resetpsw);
        progressDialog.show();
        // The code and new password are read again from the fields, with the same trimming, rather
        // than taken from the verification and pwd fields.
        String yangli = currentpsw.getText().toString().trim();
        String trim = password.getText().toString().trim();
        String encryptedPhone = phone;
        try {
            yangli = RSAUtils.encrypt(yangli, getResources().getString(R.string.rsa_public_key));
            trim = RSAUtils.encrypt(trim, getResources().getString(R.string.rsa_public_key));
            encryptedPhone = RSAUtils.encrypt(encryptedPhone, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
       // The new password is passed as both password and confirmation, since this screen has no
       // confirm field. The order is mobile, password, confirmation, code.
       findpswDate.Findpsw(encryptedPhone,trim,trim,yangli,this);
    }


    /**
     * Signs the user out, clears the web cookies, shows the relogin toast, starts the login flow
     * and closes this page.
     */
    protected void intoLogin() {
        UserInfo.loginOut(this);
        WebBrowserCookie.clearCookie(this);
        ToastUtil.show(this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(this);
        finish();
    }

    protected void resetGetInvalidataBtn() {
        bt_verification.setText(R.string.getvalidatenum);
        invokeGetMobileCaptcha = false;
        // The button is re-enabled only when the code field already has text; otherwise its
        // enabled state is left unchanged. Clickability below is restored either way.
        if (currentpsw.getText().length() > 0) {
            bt_verification.setEnabled(true);
        }
        bt_verification .setClickable(true);
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching this page's views after it is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }


    class FindpswDateCallback implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver dataParser) {
            FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_succ.txt", dataParser.orginData + "");
            Log.d(TAG, dataParser.message);
            // Same success rule as the forgotten-password screen: a "data" object in the response
            // means the change went through.
            JSONObject data = dataParser.orginData.optJSONObject("data");
            if (data != null) {
                Utility.showToast(RestPswActivity.this, R.string.modify_success);
                Intent intent = new Intent(RestPswActivity.this, ReSetPasswordSuccessActivity.class);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.show(RestPswActivity.this, R.string.modify_faield);
                Log.d(TAG, dataParser.orginData + "");
                // Makes submit clickable again after login disabled it, so the user can retry.
                resetButtonState(true);

            }


        }

        @Override
        public void fault(Object ex) {
            // The error text is cached to a file, a failure toast is shown, and submit becomes
            // clickable again for a retry.
            FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_failed.txt", ex + "");
            Utility.showToast(RestPswActivity.this, R.string.modify_faield);
            resetButtonState(true);
        }
    }
}
