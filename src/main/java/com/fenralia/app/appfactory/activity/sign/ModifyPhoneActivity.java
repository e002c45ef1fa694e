/*
 * Two buttons drive two separate server calls: sendCode asks for a code for the typed number, and
 * save sends the number and the code together. Each one reads the phone field again, so the number
 * saved need not be the one the code went to, and the server's answer decides. Both calls send the
 * number, and save also sends the code, through encrypt with the public key string resource. save
 * also sends the token and user id of the stored UserInfo. Outcomes show as toasts; only a
 * successful save changes stored state and closes the page.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.setting.CountSetting;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

/**
 * Changes the signed-in user's phone number: an SMS code (type "3") is sent to the new number and
 * sent back with it; on success the number is stored in UserInfo and the account settings page is
 * opened again, so its phone row shows the new number.
 */
public class ModifyPhoneActivity extends BaseBackActivity {
    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.modify_phone);
        phoneEdit = findViewById(R.id.et_phone_number);
        codeEdit = findViewById(R.id.et_verification_code);
        findViewById(R.id.bt_send_verification_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.bt_modify_phone_save).setOnClickListener(v -> save());
    }

    private void sendCode() {
        String mobile = phoneEdit.getText().toString().trim();
        // A number that fails the mobile check gets a toast and no request, so no code is asked
        // for it.
        if (!Utility.isMobileNO(mobile)) {
            ToastUtil.show(this, R.string.modify_phone_bad_number);
            return;
        }
        new GetMobileCaptchaDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver data) {
                // The call can succeed while the server still refuses; state picks which of the
                // two toasts is shown.
                ToastUtil.show(ModifyPhoneActivity.this, data.state ? R.string.getinvalidatanum_success : R.string.getinvalidatanum_failed);
            }

            @Override
            public void fault(Object data) {
                ToastUtil.show(ModifyPhoneActivity.this, R.string.getinvalidatanum_failed);
            }
        }).getMobileCaptcha(encrypt(mobile), "3");
    }

    private void save() {
        final String mobile = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // An invalid number or an empty code returns without any message.
        if (!Utility.isMobileNO(mobile) || TextUtils.isEmpty(code)) {
            return;
        }
        final UserInfo user = UserInfo.getUserInfo(this);
        DataInvokeUtil.modifyMobile(user.getToken(), user.getUserid(), encrypt(mobile), encrypt(code), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // A false state is reported as a wrong code whatever the server's reason, and the
                // stored number stays as it was.
                if (!result.state) {
                    ToastUtil.show(ModifyPhoneActivity.this, R.string.verification_code_wrong);
                    return;
                }
                // The plain typed number, not the encrypted one, goes into the stored user, and
                // only after the server accepted it.
                user.mobile = mobile;
                user.saveUserInfo(ModifyPhoneActivity.this);
                ToastUtil.show(ModifyPhoneActivity.this, R.string.modify_success);
                // CLEAR_TOP closes the pages above an existing settings page in this task instead
                // of stacking another one; finish closes this page even when no such page existed.
                startActivity(new Intent(ModifyPhoneActivity.this, CountSetting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

            @Override
            public void Failure(Object reason) {
                ToastUtil.show(ModifyPhoneActivity.this, R.string.modify_faield);
            }

            @Override
            public void otherData(String data) {
                // Any other kind of answer is reported as a failed change.
                Failure(data);
            }
        }, new BaseMessageReciver());
    }

    private String encrypt(String value) {
        try {
            return RSAUtils.encrypt(value, getString(R.string.rsa_public_key));
        } catch (Exception e) {
            return value;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_modify_phone;
    }
}
