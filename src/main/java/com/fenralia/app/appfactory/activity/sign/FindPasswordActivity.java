/*
 * Starts password recovery by sending a verification code to a phone number. The send button is
 * enabled only while the typed text passes Utility.isMobileNO. A tap RSA-encrypts the number with
 * the public key resource and requests a captcha with type "2". On a successful response the plain
 * number is passed as "mobile" to VerificationActivity and this screen finishes. Otherwise a toast
 * shows the server's error description, or a generic failure message.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

import org.json.JSONObject;

public class FindPasswordActivity extends BaseSignActivity implements View.OnClickListener {
    //发送验证码按钮
    private Button btSendVerificationCode;
    //手机号的输入框
    private EditText etPhoneNumber;

    /**
     * Built in onCreate before initView, so it exists before the send button can be clicked.
     */
    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    /**
     * Kept current by the text watcher. It is read both for the request and for the extra passed
     * to VerificationActivity.
     */
    private String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(new DataInvokeCallBack<BaseMessageReciver>(){

            @Override
            public void success(BaseMessageReciver o) {
                if (o.state == true) {
                    ToastUtil.show(FindPasswordActivity.this, R.string.getinvalidatanum_success);
                    Intent it = new Intent(FindPasswordActivity.this,VerificationActivity.class);
                    it.putExtra("mobile",phoneNumber);
                    startActivity(it);
                    finish();
                } else {
                    String info = "";
                    // The failure text comes from the "error" object's "description". The generic
                    // string is used when either the object or the field is missing.
                    JSONObject error = o.orginData.optJSONObject("error");
                    if (error != null) {
                        info = error.optString("description", getString(R.string.getinvalidatanum_failed));
                    } else {
                        info = getString(R.string.getinvalidatanum_failed);
                    }
                    Utility.showToast(FindPasswordActivity.this, info);
                    Log.d(TAG, o.orginData.toString());
                }
            }

            @Override
            public void fault(Object o) {
                ToastUtil.show(FindPasswordActivity.this, R.string.getinvalidatanum_failed);
            }
        });
        initView();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        btSendVerificationCode = (Button) findViewById(R.id.bt_send_verification_code);
        btSendVerificationCode.setOnClickListener(this);
        // The button starts disabled and becomes clickable only once a valid number is typed.
        resetButtonState(false);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit, so deleting a digit disables the button again.
                phoneNumber = etPhoneNumber.getText().toString();
                if (Utility.isMobileNO(phoneNumber)) {
                    resetButtonState(true);
                } else {
                    resetButtonState(false);
                }
            }
        });
        FrameLayout fBackLayout = (FrameLayout) findViewById(R.id.public_tool_bar_back);
        fBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // phoneNumber is set here, because the click only arrives while the button is enabled,
        // which needs a number that passed isMobileNO.
        String middleResult = phoneNumber;
        try {
            middleResult = RSAUtils.encrypt(middleResult, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is handled by the callback given to the invoker in onCreate.
        getMobileCaptchaDataInvoker.getMobileCaptcha(middleResult, "2");
    }

    // 根据按钮是否可用，修改内容
    protected void resetButtonState(boolean enbaled) {
        // Alpha 127 shows the background at about half opacity for the disabled state, and 255
        // fully opaque. Clickability follows the same flag.
        GradientDrawable loginButtonDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!enbaled) {
            loginButtonDrawable.setAlpha(127);
        } else {
            loginButtonDrawable.setAlpha(255);
        }
        btSendVerificationCode.setBackground(loginButtonDrawable);
        btSendVerificationCode.setClickable(enbaled);
    }
}
