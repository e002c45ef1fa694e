package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;

import com.fenralia.app.appfactory.activity.setting.LogoutCheckSmsActivity;

/**
 * Removing the account after its notice was agreed to: the step that confirms it with an SMS code
 * to the user's mobile (LogoutCheckSmsActivity).
 */
public class UserLogoutActivity extends LogoutCheckSmsActivity {
}
