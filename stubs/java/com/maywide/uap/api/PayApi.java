// Stand-in for a payment SDK (com.maywide.uap), which no registry serves: the payment page opens in
// the browser.
package com.maywide.uap.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PayApi {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
