/*
 * showMoreAction opens a bottom sheet of the menu strings and passes the tapped entry, with the
 * item, to the caller's listener, which decides what to do. showReportDialog passes the uid to
 * ReportDialog through fragment arguments, and the dialog's list of reasons calls report with the
 * chosen text. report builds the feedback text from the uid and the reason and attaches the user's
 * id and mobile only when logged in. It then sends the text as feedback and shows the outcome as a
 * toast.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.util.Arrays;

/**
 * The "more" menu of a tip-off row (block this author, block this item, report) and the report
 * dialog, which sends the chosen reason to the server's feedback as a content problem.
 */
public class BaoLiaoItemMoreHandler {
    /** feedback type "内容问题" (content problem) of the server */
    private static final int FEEDBACK_TYPE_CONTENT = 2;

    public static void showMoreAction(Context context, SimpleBottomSheetDialog.ItemClickListener listener, Object item) {
        new SimpleBottomSheetDialog(context,
                Arrays.asList(context.getResources().getStringArray(R.array.h1_baoliao_more_actions)), item, listener).show();
    }

    public static void showReportDialog(Context context, String uid, FragmentManager fragmentManager) {
        // The uid travels in the arguments, so it is still there when the fragment is recreated.
        ReportDialog dialog = new ReportDialog();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "baoliao_report");
    }

    /** Lists the report reasons; the chosen one is sent with the reported author's uid. */
    public static class ReportDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without arguments the uid is null.
            final String uid = getArguments() != null ? getArguments().getString("uid") : null;
            final String[] reasons = getResources().getStringArray(R.array.h1_baoliao_report_reasons);
            // Application context, so the toasts from report can still show after the dialog and
            // its activity are gone.
            final Context context = requireContext().getApplicationContext();
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.h1_baoliao_report)
                    .setItems(reasons, (d, which) -> report(context, uid, reasons[which]))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

    static void report(final Context context, String uid, String reason) {
        // Guests send their report with a null userid and mobile.
        String userid = null, mobile = null;
        if (UserInfo.isLogin(context)) {
            UserInfo user = UserInfo.getUserInfo(context);
            userid = user.getUserid();
            mobile = user.getMobile();
        }
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        String content = context.getString(R.string.h1_baoliao_report_content, uid, reason);
        // Sent with the feedback type FEEDBACK_TYPE_CONTENT, along with the app and OS versions
        // taken from DeviceInfo.
        DataInvokeUtil.addfeedbackl(deviceInfo.getDeviceInfo4Server().app_version, FEEDBACK_TYPE_CONTENT, content, 2,
                deviceInfo.getOsVersion(), "", mobile, userid, new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver obj) {
                        // A reply whose state is false counts as a failed report, just like a
                        // network failure or a reply handed back as raw text.
                        Toast.makeText(context, obj.state ? R.string.h1_baoliao_report_done : R.string.h1_baoliao_report_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void Failure(Object obj) {
                        Toast.makeText(context, R.string.h1_baoliao_report_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void otherData(String strData) {
                        Toast.makeText(context, R.string.h1_baoliao_report_failed, Toast.LENGTH_SHORT).show();
                    }
                }, new BaseMessageReciver());
    }
}
