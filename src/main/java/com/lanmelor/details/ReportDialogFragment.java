/*
 * Report dialog. newInstance stores the submit button colour in the arguments, and the host
 * supplies the controller and author id through setters before showing it. onCreateView adds one
 * radio button per reason from the string array and wires submit and cancel. Submit needs a
 * checked reason and sends its text with the user's token. A reply with a true state shows a
 * notice and closes the dialog; otherwise the server message or a fixed failure notice is shown.
 */
package com.lanmelor.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.controler.LanmeLorJuBaoController;

/**
 * The report (举报) dialog of an author page: the user picks a reason and sends it through the
 * report controller; the dialog closes once the server has taken the report.
 */
public class ReportDialogFragment extends DialogFragment {
    /**
     * Key of the submit text colour in the arguments, which survive recreation unlike the setter
     * values.
     */
    private static final String ARG_COLOR = "color";

    private LanmeLorJuBaoController juBaoController;
    /**
     * Set by the host, and restored from the saved state when the system makes the dialog again.
     */
    private String authorId;

    public static ReportDialogFragment newInstance(int color) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    public void setJuBaoController(LanmeLorJuBaoController juBaoController) {
        this.juBaoController = juBaoController;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here because setter values are lost when the dialog is recreated.
        outState.putString("author_id", authorId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a missing id is restored, so a value set after recreation takes precedence.
        if (authorId == null && savedInstanceState != null) authorId = savedInstanceState.getString("author_id");
        View view = inflater.inflate(R.layout.h8_report_dialog, container, false);
        RadioGroup reasons = view.findViewById(R.id.report_reasons);
        for (String reason : getResources().getStringArray(R.array.h8_report_reasons)) {
            RadioButton button = new RadioButton(requireContext());
            // Generated ids let the group track the checked button and find it again on submit.
            button.setId(View.generateViewId());
            button.setText(reason);
            reasons.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button submit = view.findViewById(R.id.report_submit);
        if (getArguments() != null) {
            // Without arguments the button keeps the layout's colour.
            submit.setTextColor(getArguments().getInt(ARG_COLOR));
        }
        submit.setOnClickListener(v -> {
            // With nothing checked the id is -1 and the lookup yields null.
            RadioButton checked = reasons.findViewById(reasons.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUtil.show(getContext(), getString(R.string.h8_report_pick_reason));
                return;
            }
            // A dialog the system made again has lost what the setters gave it.
            if (juBaoController == null) juBaoController = new LanmeLorJuBaoController();
            String token = UserInfo.getUserInfo(requireContext()).getCmsAccessToken();
            // The checked button's text is sent as the reason, so what is sent is the string array
            // entry itself.
            juBaoController.report(token, authorId, checked.getText().toString(), new DataInvokeCallBack<BaseMessageReciver>() {
                @Override
                public void success(BaseMessageReciver result) {
                    // The answer may arrive after the dialog has left its activity; in that case
                    // nothing is shown.
                    if (getContext() == null) return;
                    if (result.state) {
                        ToastUtil.show(getContext(), getString(R.string.h8_report_done));
                        // Allows state loss so that closing after the activity has saved its state
                        // does not throw.
                        dismissAllowingStateLoss();
                    } else {
                        ToastUtil.show(getContext(), result.message);
                    }
                }

                @Override
                public void fault(Object reason) {
                    // The error itself is not shown; the user sees one fixed failure notice.
                    if (getContext() != null) ToastUtil.show(getContext(), getString(R.string.h8_report_failed));
                }
            });
        });
        // Cancel closes without sending anything.
        view.findViewById(R.id.report_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
