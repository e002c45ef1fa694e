/*
 * Lets a signed-out user choose a new password once the mobile number and verification code have
 * been checked on an earlier screen and passed in as the "mobile" and "verify" intent extras. Both
 * password fields share one text watcher, which enables the confirm button only when both lengths
 * are inside the configured range. The click handler then checks that the two passwords match,
 * RSA-encrypts all four values with the same public key, and hands them to FindpswDate with this
 * activity as the callback. The success and fault methods report the outcome, and on success they
 * move to the success screen.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.FindpswDate;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

import org.json.JSONObject;

/**
 * 未登录状态下忘记密码进入重置密码页;
 * 手机号和验证码在忘记密码页中填写并检查，此页只填写新密码和确认密码
 */
public class ResetPasswordWithForgetActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver>, View.OnClickListener, TextWatcher {
    private EditText etPassword, etConfirmPassword;
    private Button btConfirmChange;
    /**
     * Built in initView. Its Findpsw call is given this activity as the callback.
     */
    FindpswDate findpswDate;
    /**
     * Copied from the launching intent in initView. getStringExtra returns null when an extra is
     * absent.
     */
    String mobile, verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_reset_password_no_login;
    }

    private void initView() {
        findpswDate = new FindpswDate(this);
        etPassword = findViewById(R.id.et_reset_password);
        etPassword.addTextChangedListener(this);

        etConfirmPassword = findViewById(R.id.et_reset_password_confirm);
        etConfirmPassword.addTextChangedListener(this);

        btConfirmChange = findViewById(R.id.bt_confirm_change);
        btConfirmChange.setOnClickListener(this);

        // Must run after btConfirmChange is looked up, because resetButtonState uses it. The
        // button starts dimmed and unclickable until afterTextChanged sees valid input.
        resetButtonState(false);
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        verify = intent.getStringExtra("verify");

        FrameLayout pltb_back = findViewById(R.id.public_tool_bar_back);
        pltb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void success(BaseMessageReciver reciver) {
        // Success is judged only by whether the response JSON holds a "data" object, not by the
        // message text. The raw response is written to a cache file before that check.
        FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_succ.txt", reciver.orginData + "");
        Log.d(TAG, reciver.message);
        JSONObject data = reciver.orginData.optJSONObject("data");
        if (data != null) {
            Utility.showToast(this, R.string.modify_success);
            // Finishing after opening the success screen means Back does not return to the form.
            Intent intent = new Intent(ResetPasswordWithForgetActivity.this, ReSetPasswordSuccessActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show(this, R.string.modify_faield);
            Log.d(TAG, reciver.orginData + "");
        }
    }

    @Override
    public void fault(Object ex) {
        // Any failure reported by the request ends here. The button is never disabled by a click
        // on this screen, so the user can retry straight away.
        FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_failed.txt", ex + "");
        Utility.showToast(this, R.string.modify_faield);
    }

    @Override
    public void onClick(View v) {
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        int min_password_len = getResources().getInteger(R.integer.min_password_len);
        int max_password_len = getResources().getInteger(R.integer.max_password_len);
        // If either field is empty, the click does nothing and shows no message.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            // Only the new password's length is checked here; equality then covers the
            // confirmation. For example, with a range of 6 to 16, "abc123" and "abc124" both pass
            // the watcher and enable the button, but this test fails and the mismatch toast is
            // shown.
            if ((password.length() >= min_password_len && password.length() <= max_password_len) && password.equals(confirmPassword)) {
                try {
                    password = RSAUtils.encrypt(password, getResources().getString(R.string.rsa_public_key));
                    confirmPassword = RSAUtils.encrypt(confirmPassword, getResources().getString(R.string.rsa_public_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Working on copies keeps the mobile and verify fields unencrypted, so a later
                // click encrypts the original values again rather than already-encrypted text.
                String numStr = mobile;
                String verifyStr = verify;
                try {
                    numStr = RSAUtils.encrypt(numStr, getResources().getString(R.string.rsa_public_key));
                    verifyStr = RSAUtils.encrypt(verifyStr, getResources().getString(R.string.rsa_public_key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Argument order is mobile, new password, confirmation, code, callback.
                findpswDate.Findpsw(numStr, password, confirmPassword, verifyStr, this);
            } else {
                ToastUtil.show(this, R.string.password_not_equals);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both EditTexts share this watcher, so it rereads both fields whichever one changed.
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        int min_password_len = getResources().getInteger(R.integer.min_password_len);
        int max_password_len = getResources().getInteger(R.integer.max_password_len);
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            // Both lengths must fall in the inclusive range. Whether the passwords match is left
            // to onClick.
            if ((password.length() >= min_password_len && password.length() <= max_password_len)
                    && (confirmPassword.length() >= min_password_len && confirmPassword.length() <= max_password_len)) {
                resetButtonState(true);
            } else {
                resetButtonState(false);
            }
        } else {
            resetButtonState(false);
        }
    }

    protected void resetButtonState(boolean enable) {
        GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!enable) {
            // Alpha 127 draws the background at about half opacity to show the disabled state, and
            // 255 draws it fully opaque. What actually blocks taps is clickability, not the
            // enabled state.
            gd.setAlpha(127);
        } else {
            gd.setAlpha(255);
        }
        btConfirmChange.setBackground(gd);
        btConfirmChange.setClickable(enable);
    }
}
