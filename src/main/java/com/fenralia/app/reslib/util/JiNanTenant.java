package com.fenralia.app.reslib.util;

import android.content.Context;

import com.fenralia.app.reslib.R;

/** Whether this build is the Jinan tenant's, which carries its own live module. */
public class JiNanTenant {
    public static boolean isJiNanQunCheng(Context context) {
        return context.getString(R.string.tenant_jinan_quncheng).equals(context.getString(R.string.tenantid));
    }
}
