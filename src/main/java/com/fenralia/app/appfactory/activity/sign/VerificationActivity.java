/*
 * The page reads the number from its intent and shows it. The button sends the number and the
 * typed code to the check service. This activity is itself the callback, so success and fault
 * decide the next step. The code is kept in a field because the next page needs it after the
 * answer arrives.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.CheckMobileCaptchaDataInvoker;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

/**
 * Forgotten password, step 2: the code sent to the mobile of the extra "mobile" (type "2") is typed
 * and checked; a right code opens the new-password page with "mobile" and "verify".
 */
public class VerificationActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver> {
    private String mobile;
    private String code;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.verification_mobile)).setText(mobile);
        codeEdit = findViewById(R.id.et_verification_code);
        findViewById(R.id.public_tool_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_verification_next).setOnClickListener(v -> check());
    }

    private void check() {
        // Stored here and not read again later, so the code passed on is exactly the one that was
        // checked.
        code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String key = getString(R.string.rsa_public_key);
        // Both values are RSA-encrypted with the same public key from resources; if encryption
        // throws, no request is sent and the wrong-code toast appears.
        try {
            new CheckMobileCaptchaDataInvoker(this).checkMobileCaptchaData(RSAUtils.encrypt(mobile, key), "2", RSAUtils.encrypt(code, key));
        } catch (Exception e) {
            fault(e);
        }
    }

    @Override
    public void success(BaseMessageReciver data) {
        // A refusal goes through fault, so the user sees the same wrong-code toast as for a failed
        // call.
        if (!data.state) {
            fault(data.message);
            return;
        }
        Intent intent = new Intent(this, ResetPasswordWithForgetActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("verify", code);
        startActivity(intent);
        finish();
    }

    @Override
    public void fault(Object data) {
        ToastUtil.show(this, R.string.verification_code_wrong);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_verification;
    }
}
