/*
 * Collects a politics message from a form and posts it with addPolitics. onCreateView binds the
 * title, content and anonymity fields and routes the submit button to submit. submit checks login
 * and non-blank input, builds the field map from the user, the form, the "catalog" argument and
 * getTargetDepartment, and sends it. Subclasses change only where the department comes from, by
 * overriding getTargetDepartment. On success the host activity is finished; otherwise a toast
 * shows the server's message or a failure text.
 */
package com.dralania.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The politics message form (我要问政): title, content, anonymous or not, sent to the catalog's
 * politics type and the target department (arguments "catalog", "targetDepartment"). Login first;
 * a sent message closes the page.
 */
public class NeedToAskingPoliticsFragment extends Fragment {
    /**
     * Assigned in onCreateView and read only by submit.
     */
    protected EditText titleText;
    protected EditText contentText;
    protected CheckBox anonymity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_need_to_asking_politics, container, false);
        titleText = view.findViewById(R.id.edit_politics_title);
        contentText = view.findViewById(R.id.edit_politics_content);
        anonymity = view.findViewById(R.id.check_anonymity);
        view.findViewById(R.id.btn_politics_submit).setOnClickListener(v -> submit());
        return view;
    }

    /** Whom the message goes to: the targetDepartment argument. */
    protected String getTargetDepartment() {
        // Null when the argument is absent, and then no department field is sent.
        return requireArguments().getString("targetDepartment");
    }

    private void submit() {
        UserInfo user = UserInfo.getUserInfo(requireContext());
        // A logged-out user is sent to login and nothing is posted; the form keeps its text for
        // another tap.
        if (!user.isLogin()) {
            LoginUtils.invokeLogin(requireContext());
            return;
        }
        String title = titleText.getText().toString().trim();
        String content = contentText.getText().toString().trim();
        // Both texts are trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            ToastUtil.show(requireContext(), getString(R.string.politics_fill_in));
            return;
        }
        CatalogItem catalog = requireArguments().getParcelable("catalog");
        Map<String, Object> fields = new HashMap<>();
        fields.put("user_id", user.getUserid());
        fields.put("title", title);
        fields.put("content", content);
        // Anonymity is sent as 1 or 0, not as a boolean.
        fields.put("anonymity", anonymity.isChecked() ? 1 : 0);
        // Without a catalog, politics_type and catalog_id are left out of the request.
        if (catalog != null) {
            fields.put("politics_type", catalog.getPolitics_type());
            fields.put("catalog_id", catalog.getCatid());
        }
        // getTargetDepartment is called twice, so an override must return the same value both
        // times.
        if (getTargetDepartment() != null) {
            fields.put("department", getTargetDepartment());
        }
        DataInvokeUtil.getLanmeLorApi().addPolitics(fields)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    // The reply can arrive after the fragment has left its activity.
                    // requireContext would then throw, so the result is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    if (json.optBoolean("state")) {
                        ToastUtil.show(requireContext(), getString(R.string.politics_sent));
                        requireActivity().finish();
                    } else {
                        // A reply without a message gives optString's empty string, so the toast
                        // is then blank.
                        ToastUtil.show(requireContext(), json.optString("message"));
                    }
                }, e -> {
                    if (isAdded()) {
                        ToastUtil.show(requireContext(), getString(R.string.politics_send_failed));
                    }
                });
    }
}
