/*
 * Edits the nickname: the box starts with the saved one, and save sends the trimmed name with the
 * user's token and id through DataInvokeUtil.fixNickName. Only a true state from the server makes
 * the name get written into UserInfo and saved, posted as MessageEvent 1, and closes the page;
 * otherwise a toast shows and the page stays for another try.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.MessageEvent;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/** Changes the signed-in user's nickname on the server, then in UserInfo and on the profile page. */
public class ModifyNickNameActivity extends BaseBackActivity {
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.nickname);
        nameEdit = findViewById(R.id.et_nickname);
        nameEdit.setText(UserInfo.getUserInfo(this).getNickname());
        findViewById(R.id.bt_save_nickname).setOnClickListener(v -> save());
    }

    private void save() {
        final String name = nameEdit.getText().toString().trim();
        // An empty or all-space name is dropped silently, with no request and no toast.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The user is read once and captured by the callback, which updates and saves that same
        // object.
        final UserInfo user = UserInfo.getUserInfo(this);
        DataInvokeUtil.fixNickName(user.getToken(), user.getUserid(), name, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                if (!result.state) {
                    Failure(result.message);
                    return;
                }
                user.nickname = name;
                user.saveUserInfo(ModifyNickNameActivity.this);
                EventBus.getDefault().post(new MessageEvent(1, name));
                ToastUtil.show(ModifyNickNameActivity.this, R.string.modify_success);
                finish();
            }

            @Override
            public void Failure(Object reason) {
                ToastUtil.show(ModifyNickNameActivity.this, R.string.modify_faield);
            }

            @Override
            public void otherData(String data) {
                // An answer outside the usual shape counts as failure and shows the same toast.
                Failure(data);
            }
        }, new BaseMessageReciver());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_modify_nickname;
    }
}
