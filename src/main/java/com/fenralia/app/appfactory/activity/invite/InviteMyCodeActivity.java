/*
 * Shows the invite page: on first creation it reads the saved server config and places an
 * InviteMyCodeFragment, built from that config's QR code and share link, into the content
 * container.
 */
package com.fenralia.app.appfactory.activity.invite;

import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/** Hosts InviteMyCodeFragment with the QR code and share link of the server's config. */
public class InviteMyCodeActivity extends BaseBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.h9_invite_code);
        // After a re-creation the fragment manager restores the fragment on its own, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.newsContentFragment, InviteMyCodeFragment.Companion.newInstance(config.share_qrcode, config.share_url))
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_politics_list;
    }
}
