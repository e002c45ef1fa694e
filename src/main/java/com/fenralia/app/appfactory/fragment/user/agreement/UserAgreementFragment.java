/*
 * Shows one of three legal texts in a WebBrowser, chosen by the "type" argument: 0 loads a
 * statement through DataInvokeUtil.getDeclared, 1 the privacy policy and 2 the account-logout
 * notice, the last two through RxJava calls. Each response's HTML passes through showHTMLData,
 * which normalizes it with Jsoup and may point a font placeholder at a cached copy of the app's
 * raw font. It is then loaded into webBrowser. Type 2 also reveals an agreement checkbox and a
 * logout button that can be clicked only while the box is checked.
 */
package com.fenralia.app.appfactory.fragment.user.agreement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.UserLogoutActivity;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class UserAgreementFragment extends BaseFragment {

    /**
     * The type is kept in the arguments Bundle, so it survives fragment recreation; initOther
     * reads it back from there.
     */
    public static UserAgreementFragment getInstance(int type) {
        UserAgreementFragment agreementFragment = new UserAgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        agreementFragment.setArguments(bundle);
        return agreementFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_user_agreement_detail;
    }

    @Override
    public void initView() {
        // The loading state is shown first; the request paths below close it on success or switch
        // it to a "network" or "noContent" state.
        initStateView();
        showStateView("loading", false);
        webBrowser = findViewById(R.id.wb_user_agreement_content);
    }

    WebBrowser webBrowser;

    /**
     * Holds the Rx subscriptions of types 1 and 2 so onDestroyView can dispose of them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns the input unchanged when Jsoup throws. Otherwise it returns Jsoup's re-serialized
     * document, so a fragment such as "<p>x</p>" comes back wrapped in html, head and body
     * elements.
     */
    public String showHTMLData(String data) {

        Document document = null;
        try {
            document = Jsoup.parse(data);
        } catch (Exception e) {
            return data;
        }
        data = document.toString();

        // Font substitution happens only when the use_custom_font resource is "1" and a raw
        // resource named "font" exists (resId above 0).
        if ("1".equals(getActivity().getResources().getString(R.string.use_custom_font))) { // 是否替换自定义字体
            int resId = Utility.getResId(getActivity(), "font", "raw");
            // 是否存在自定义字体，如果存在，将文件复制到cache 目录下，并将html中的字体地址换成该文件
            if (resId > 0) {
                try {
                    // The cache file name includes the app's version name. A version name "X"
                    // gives FileUtil.CACHE + "Xfont.ttf", so the copy is made once per installed
                    // version and reused while that file exists.
                    String fontFilePath = FileUtil.CACHE + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "font.ttf";
                    if (!FileUtil.isFileEnable(fontFilePath)) {
                        Log.w("APPTAG", "copy font " + AssetsManager.copyRawFile2SDCard(getActivity(), resId, fontFilePath));
                    }
                    data = data.replaceAll(APPFACTORY_CLIENT_LOCAL_FONT_SRC, NATIVE_STORAGE_PREFIX + fontFilePath);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        }
        return data;
    }

    /**
     * Prefix that turns the cached font path into a URL the web view can load.
     */
    public static final String NATIVE_STORAGE_PREFIX = "file://";
    public static final String PACKAGE_FONT_SRC = "file:///android_asset/font/font.ttf";
    /**
     * Placeholder text expected in the server HTML where the font URL belongs; showHTMLData
     * replaces it.
     */
    public static final String APPFACTORY_CLIENT_LOCAL_FONT_SRC = "APPFACTORY_CLIENT_LOCAL_FONT_SRC";


    @Override
    protected void initOther() {
        super.initOther();
        try {
            // The surrounding try also catches a missing arguments Bundle; in that case no request
            // is made and the loading view stays.
            int type = getArguments().getInt("type");
            switch (type) {
                case 0: {
                    BaseMessageReciver baseMessageReciver = new BaseMessageReciver();
                    DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
                        @Override
                        public void Suceess(BaseMessageReciver messageReciver) {

                            // Only a true state with a data object updates the page; otherwise
                            // nothing changes. An exception while preparing or loading the text
                            // switches to the noContent state.
                            if (messageReciver.state) {
                                JSONObject metaObj = messageReciver.orginData.optJSONObject("data");
                                if (metaObj != null) {
                                    try {
                                        String statement = metaObj.optString("statement", "");
                                        statement=showHTMLData(statement);
                                        // The HTML is loaded as a string with about:blank as its
                                        // base URL and UTF-8 as its encoding.
                                        webBrowser.loadDataWithBaseURL("about:blank", statement, "text/html", "UTF-8", null);
                                        closeStateView();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showStateView("noContent", false);
                                    }
                                }
                            }

                        }

                        @Override
                        public void Failure(Object message) {
                            showStateView("network", false);
                        }

                        @Override
                        public void otherData(String data) {
                            // otherData only closes the loading view and loads no text.
                            closeStateView();
                        }
                    }, baseMessageReciver);
                    break;
                }
                case 1: {
                    DataInvokeUtil.getLanmeLorApi().getPrivacyPolicy()
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Observer<JSONObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Adding each subscription lets onDestroyView cancel a request
                                    // that is still in flight.
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Log.d(TAG, "getPrivacyPolicy success");
                                    if (jsonObject.optBoolean("state")) {
                                        try {
                                            JSONObject dataObject = jsonObject.optJSONObject("data");
                                            if (dataObject != null) {
                                                // A missing meta object leaves metaObj null and
                                                // makes the next line throw; the catch turns that
                                                // into the noContent state.
                                                JSONObject metaObj = dataObject.optJSONObject("meta");
                                                String statement = metaObj.optString("privacy");
                                                statement=showHTMLData(statement);
                                                webBrowser.loadDataWithBaseURL("about:blank", statement, "text/html", "UTF-8", null);
                                                closeStateView();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showStateView("noContent", false);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "getPrivacyPolicy onError ");
                                    showStateView("network", false);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                }
                case 2: {
                    DataInvokeUtil.getLanmeLorApi().getLogoutIllustrate()
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Observer<JSONObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    Log.d(TAG, "get Logout  success");
                                    if (jsonObject.optBoolean("state")) {
                                        try {
                                            JSONObject dataObject = jsonObject.optJSONObject("data");
                                            if (dataObject != null) {
                                                JSONObject metaObj = dataObject.optJSONObject("meta");
                                                String statement = metaObj.optString("account_log_off");
                                                statement=showHTMLData(statement);
                                                webBrowser.loadDataWithBaseURL("about:blank", statement, "text/html", "UTF-8", null);
                                                closeStateView();
                                                // The checkbox and logout button are made visible
                                                // only here, after the logout text has loaded.
                                                AppCompatCheckBox agreeCheck = findViewById(R.id.check_agree);

                                                if (Build.VERSION.SDK_INT >= 21) {
                                                    // The checked state uses the app tint color and the
                                                    // unchecked state uses grey #E9E9E9.
                                                    // setButtonTintList needs API 21, so older versions
                                                    // keep the default look.
                                                    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, new int[]{DefaultBgUtil.getTintColor(requireContext()), Color.parseColor("#E9E9E9")});
                                                    agreeCheck.setButtonTintList(colorStateList);
                                                }

                                                agreeCheck.setVisibility(View.VISIBLE);
                                                TextView logoutAccount = findViewById(R.id.tv_logout_account);

                                                // mutate gives this button its own drawable state,
                                                // so tinting it does not change other users of
                                                // bg_radio_6_btn. It starts grey to match the
                                                // unchecked box.
                                                Drawable bgAgree = ContextCompat.getDrawable(logoutAccount.getContext(), R.drawable.bg_radio_6_btn).mutate();
                                                bgAgree = Utility.tintDrawable(Color.parseColor("#E9E9E9"), bgAgree);
                                                logoutAccount.setBackground(bgAgree);
                                                logoutAccount.setVisibility(View.VISIBLE);
                                                // Opens the logout screen and finishes the host
                                                // activity, so going back does not return to this
                                                // text.
                                                logoutAccount.setOnClickListener(v -> {
                                                    Intent intent = new Intent(getActivity(), UserLogoutActivity.class);
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                });
                                                // setOnClickListener makes the view clickable, so
                                                // disabling it has to come afterwards; the checkbox
                                                // listener turns it back on.
                                                logoutAccount.setClickable(false);
                                                agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        // Checking the box enables the button and tints it
                                                        // with the app color; unchecking restores grey and
                                                        // disables it. Each change builds a fresh mutated
                                                        // drawable.
                                                        if (isChecked) {
                                                            logoutAccount.setClickable(true);
                                                            Drawable bgAgree = ContextCompat.getDrawable(logoutAccount.getContext(), R.drawable.bg_radio_6_btn).mutate();
                                                            bgAgree = Utility.tintDrawable(DefaultBgUtil.getTintColor(requireContext()), bgAgree);
                                                            logoutAccount.setBackground(bgAgree);
                                                        } else {
                                                            logoutAccount.setClickable(false);
                                                            Drawable bgAgree = ContextCompat.getDrawable(logoutAccount.getContext(), R.drawable.bg_radio_6_btn).mutate();
                                                            bgAgree = Utility.tintDrawable(Color.parseColor("#E9E9E9"), bgAgree);
                                                            logoutAccount.setBackground(bgAgree);
                                                        }
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showStateView("noContent", false);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "getPrivacyPolicy onError ");
                                    showStateView("network", false);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        // Disposing before super stops pending Rx callbacks from reaching webBrowser or the state
        // view once the view is gone.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Turns each newline into <br> and wraps the content in a size-13 font tag placed after the
     * body element. For example, "a\nb" becomes "...<font size="13">a<br>b</font></html>".
     */
    protected String buildHtml(String content) {
        content = content.replaceAll("\n", "<br>");
        return "<html>" +
                "<title></title>" +
                "<body>" +
                "</body>" +
                "<font size=\"13\">" + content + "</font>" +
                "</html>";
    }
}
