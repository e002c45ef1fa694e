/*
 * Ends the password reset: the back arrow only closes this page, while the login button starts the
 * sign-in page and then closes this one, so going back from sign-in does not return here.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;

/** Tells that the password was changed; the button opens the sign-in page with it. */
public class ReSetPasswordSuccessActivity extends BaseSignActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.public_tool_bar_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_to_login).setOnClickListener(v -> {
            LoginUtils.invokeLogin(this);
            finish();
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_reset_password_success;
    }
}
