/*
 * The static starter puts the page type into the intent, and onCreate reads it back to pick the
 * title and to build the fragment for that type.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.user.agreement.UserAgreementFragment;
import com.fenralia.app.model.activity.BaseBackActivity;

/**
 * Shows one of the server's text pages through UserAgreementFragment: type 0 the statement (user
 * agreement), 1 the privacy policy, 2 the notice on removing the account.
 */
public class UserAgreementDetailActivity extends BaseBackActivity {
    public static final String TYPE = "type";

    /**
     * page is the activity class to start, so any page that reads TYPE the same way can be opened
     * with it.
     */
    public static void startActivity(Context context, int type, Class<?> page) {
        Intent intent = new Intent(context, page);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as 0, and any type other than 0 or 1 gets the account-removal
        // title.
        int type = getIntent().getIntExtra(TYPE, 0);
        setTitle(type == 0 ? R.string.user_agreement : type == 1 ? R.string.privacy_policy : R.string.remover_account);
        // After a recreation the fragment manager restores the fragment it had; replacing it again
        // would throw the restored one away for a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.agreementContent, UserAgreementFragment.getInstance(type)).commit();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_agreement_detail;
    }
}
