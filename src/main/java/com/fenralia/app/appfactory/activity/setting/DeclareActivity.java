/*
 * Reuses the agreement detail page to show the statement.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.UserAgreementDetailActivity;

/** The app's statement (the server's statement page). */
public class DeclareActivity extends UserAgreementDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the extra is already in the intent when the parent's
        // onCreate runs.
        getIntent().putExtra(TYPE, 0);
        super.onCreate(savedInstanceState);
        setTitle(R.string.declare);
    }
}
