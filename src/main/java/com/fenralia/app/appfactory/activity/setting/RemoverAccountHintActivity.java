/*
 * Fetches the account-logoff notice from the server, shows it as HTML in a WebView, and opens
 * LogoutCheckSmsActivity only after the notice has loaded and the checkbox is ticked. The checkbox
 * only changes the confirm button's background. The real gate is the check inside onClick, which
 * reads both the checkbox and the isLoad flag set by loadData.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class RemoverAccountHintActivity extends BaseBackActivity implements View.OnClickListener {
    private CheckBox check;
    private Button confirm;
    private WebView contentView;
    /**
     * Becomes true only after non-empty notice HTML is loaded, and it stays false on any error.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setTitle("注销须知");

        check = findViewById(R.id.remover_account_checkbox);
        confirm = findViewById(R.id.remover_account_confirm);

        check.setOnClickListener(this);
        confirm.setOnClickListener(this);

        contentView = findViewById(R.id.remover_account_content);
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.remover_account_checkbox:{
                // Only the background changes; the button stays clickable, so the confirm branch
                // checks the box again.
                if(check.isChecked()){
                    confirm.setBackgroundResource(R.drawable.login_button_bg);
                }else{
                    confirm.setBackgroundResource(R.drawable.shape_gray);
                }
            }
                break;
            case R.id.remover_account_confirm:{
                // When either condition is false, the tap does nothing.
                if(check.isChecked() && isLoad){
                    startActivity(new Intent(this,LogoutCheckSmsActivity.class));
                }
            }
                break;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_remover_account_hint;
    }

    private void loadData() {
        DataInvokeUtil.getLanmeLorApi().getLogoffAccount().compose(RxUtils.schedulersTransformer()).subscribe(new Observer<JSONObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject object) {
                Log.d(TAG,"getLogoffAccount success");
                if (object.optBoolean("state")){
                    try {
                        // Expects {"state":true,"data":{"meta":{"account_log_off":"<html>"}}}.
                        // Missing data skips loading, and a missing meta throws inside the try, so
                        // nothing loads.
                        JSONObject data = object.optJSONObject("data");
                        if(data != null){
                            JSONObject meta = data.optJSONObject("meta");
                            String privacy = meta.optString("account_log_off");
                            if(TextUtils.isEmpty(privacy)){
                                Log.e(TAG,"getLogoffAccount success but privacy or privacy is null");
                                return;
                            }
                            // With a null base URL the HTML string is rendered directly as UTF-8
                            // text/html.
                            contentView.loadDataWithBaseURL(null, privacy, "text/html", "utf-8", null);
                            isLoad = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // After an error isLoad remains false, so the confirm button never proceeds on
                // this screen.
                Log.e(TAG,"getLogoffAccount onError "+ e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
