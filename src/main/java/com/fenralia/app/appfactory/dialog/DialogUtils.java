/*
 * Builds and shows a two-button confirm dialog on the given activity; the caller learns of a
 * confirm only through the callback, which may be null.
 */
package com.fenralia.app.appfactory.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenralia.app.appfactory.R;

/**
 * Dialogs of the account screens.
 */
public class DialogUtils {

    public interface IOnLoginOutCallback {
        void onLoginOut();
    }

    /**
     * Asks before logging out; only the confirm button calls back.
     */
    public static void showExitDialog(Activity activity, final IOnLoginOutCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_login_confirm)
                .setPositiveButton(R.string.exit_login_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog closes before the callback runs; the cancel button and a close by
                    // back never call it.
                    if (callback != null) callback.onLoginOut();
                })
                .setNegativeButton(R.string.exit_login_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
