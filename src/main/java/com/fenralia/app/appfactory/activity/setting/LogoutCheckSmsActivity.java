/*
 * Lets a signed-in user request an SMS code for the stored mobile number, then submit that code to
 * reach the final logoff screen. A send tap goes through GetMobileCaptchaDataInvoker to the inner
 * GetMobileCaptchaCallBack. A successful request starts a 60-second countdown that runs on a new
 * thread and updates the button on the main thread. The confirm tap RSA-encrypts the number and
 * the code, then sends them through CheckMobileCaptchaDataInvoker with this activity as the
 * callback. The static smsResendTime carries the remaining seconds from a destroyed instance to
 * the next one, and init resumes the countdown from it.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.CheckMobileCaptchaDataInvoker;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 确认注销
 */
public class LogoutCheckSmsActivity extends BaseBackActivity implements View.OnClickListener , DataInvokeCallBack<BaseMessageReciver> {
    private Button confirm;

    private EditText code;
    private TextView showNumber;
    private String verify;
    private TextView sendCodeBtn;
    /**
     * Static, so it outlives the activity: set to 60 after a successful send, filled with the
     * remaining seconds by onDestroy, and cleared when a countdown runs down to 0.
     */
    private static int smsResendTime = 0;

    /**
     * Seconds left in the running countdown, where 0 means idle. The worker thread and the UI
     * thread both write it, which is why it is volatile and why the decrement and the onDestroy
     * update share one lock.
     */
    private volatile int countDown = 0;
    private GetMobileCaptchaCallBack getMobileCaptchaCallBack;
    private GetMobileCaptchaDataInvoker getMobileCaptchaDataInvoker;
    protected SimpleDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("确认注销");
        confirm = findViewById(R.id.check_sms_confirm);
        code = findViewById(R.id.check_sms_edit);
        showNumber = findViewById(R.id.check_sms_show_number);
        sendCodeBtn = findViewById(R.id.send_sms_btn);
        init();
    }

    private void init() {
        getMobileCaptchaCallBack = new GetMobileCaptchaCallBack();
        getMobileCaptchaDataInvoker = new GetMobileCaptchaDataInvoker(getMobileCaptchaCallBack);
        progressDialog = new SimpleDialog(this);
        progressDialog.setCancelable(true);

        sendCodeBtn.setOnClickListener(this);
        confirm.setOnClickListener(this);

        String number = UserInfo.getUserInfo(this).getMobile();
        // Shows the first three and last four characters, e.g. "13812345678" becomes
        // "138****5678". The stored number must therefore be non-null and at least four characters
        // long.
        showNumber.setText("验证码将发送至："+number.substring(0,3)+"****"+number.substring(number.length()-4));
        // A positive value here means an earlier instance was destroyed mid-countdown, so the
        // button turns grey and counting continues from the saved seconds.
        if (smsResendTime > 0) {
            setBtn();
            sendCodeCountdown();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.check_sms_confirm:{
                verify = code.getText().toString();
                // Codes shorter than four characters are dropped without feedback and no request
                // is sent.
                if (verify == null || verify.length() < 4) return;
                checkCode();
            }
                break;
            case R.id.send_sms_btn:{
                // Taps during a running countdown do nothing, which limits sends to one per
                // countdown.
                if (countDown == 0) {
                    progressDialog.updateText(R.string.isgetinvalidatanum_wait);
                    progressDialog.show();

                    String mobile = UserInfo.getUserInfo(this).getMobile();
                    String encrypt;
                    try {
                        // If encryption throws, the exception is printed and mobile keeps the
                        // unencrypted value it held before.
                        encrypt = RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key));
                        mobile=encrypt;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getMobileCaptchaDataInvoker.getMobileCaptcha(mobile,"9");
                }
            }
                break;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_logout_check_sms;
    }


    private void sendCodeCountdown() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Starting from 60, this emits 60, 59, … 1 about one second apart, then completes.
                countDown = smsResendTime;
                while (countDown > 0) {
                    emitter.onNext(countDown);

                    try {
                        Thread.sleep(999);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Uses the same lock as onDestroy, which copies and zeroes countDown. Zeroing
                    // it ends this loop after the current sleep.
                    synchronized (LogoutCheckSmsActivity.this) {
                        countDown--;
                    }
                }
                // A natural run ends at exactly 0 and clears the saved value. After onDestroy
                // zeroes countDown, the next decrement drives it to -1, so the copy saved for the
                // next instance is kept.
                if (countDown == 0) smsResendTime = 0;
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Shows e.g. "60秒后重发" on each tick.
                        sendCodeBtn.setText((integer) + "秒后重发");
                    }

                    @Override
                    public void onError(Throwable e) {
                        resetBtn();
                    }

                    @Override
                    public void onComplete() {
                        resetBtn();
                    }
                });
    }

    private void checkCode() {
        String mobile = null;
        try {
            // verify is replaced by its encrypted form, and success later forwards that encrypted
            // value. If encryption throws, mobile stays null.
            mobile = RSAUtils.encrypt(UserInfo.getUserInfo(this).getMobile(), getResources().getString(R.string.rsa_public_key));
            verify = RSAUtils.encrypt(verify, getResources().getString(R.string.rsa_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new CheckMobileCaptchaDataInvoker(this).checkMobileCaptchaData(mobile,"9",verify);
    }
    /**
     * Restores the red, active look and the default label when the countdown completes or errors.
     */
    private void resetBtn() {
        sendCodeBtn.setTextColor(Color.rgb(249, 33, 49));
        sendCodeBtn.setBackgroundResource(R.drawable.login_button_bg);
        sendCodeBtn.setText(getString(R.string.get_verification_code));
    }

    private void setBtn() {
        sendCodeBtn.setTextColor(Color.rgb(128, 128, 128));
        sendCodeBtn.setBackgroundResource(R.drawable.shape_gray);
    }

    @Override
    protected void onDestroy() {
        synchronized (this) {
            // Hands the remaining seconds to the static field for the next instance and stops the
            // worker loop by zeroing countDown.
            if (countDown > 0) {
                smsResendTime = countDown;
                countDown = 0;
            }
        }
        super.onDestroy();
    }

    @Override
    public void success(BaseMessageReciver message) {
        // A false state keeps the user here with an error toast. Otherwise the encrypted code
        // travels as the "verify" extra and this screen closes.
        if(message.state == false){
            ToastUtil.show(this,"验证码不正确!");
            return;
        }
        Intent intent = new Intent(this,LogoutConfirmActivity.class);
        intent.putExtra("verify",verify);
        startActivity(intent);
        finish();
    }

    @Override
    public void fault(Object message) {
        ToastUtil.show(this,"验证码不正确!");
    }

    /**
     * Handles the send result: the progress dialog is dismissed in both paths. A true state starts
     * the 60-second countdown, and a false one toasts the server's message.
     */
    class GetMobileCaptchaCallBack implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver message) {
            progressDialog.dismiss();
            if (message.state) {
                smsResendTime = 60;
                setBtn();
                sendCodeCountdown();
            } else Toast.makeText(LogoutCheckSmsActivity.this,message.message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void fault(Object message) {
            progressDialog.dismiss();
        }
    }

}
