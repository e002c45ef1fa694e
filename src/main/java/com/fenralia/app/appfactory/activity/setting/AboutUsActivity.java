/*
 * Shows the about page with the app name from resources and the version name compiled into
 * BuildConfig, so the version shown is always that of the running build.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.fenralia.app.appfactory.BuildConfig;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;

/** About the app: its name and version. */
public class AboutUsActivity extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_us);
        ((TextView) findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.about_app_version)).setText(BuildConfig.VERSION_NAME);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about_us;
    }
}
