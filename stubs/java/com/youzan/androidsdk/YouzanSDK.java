// Stand-in for the Youzan shop SDK (com.youzan.androidsdk), which no registry serves: the shop keeps
// no session here, so logging out of it has nothing to clear.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    public static void userLogout(Context context) {
    }
}
