/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday and city. Values
 * are read at start from the stored UserInfo and from a "city" SharedPreferences file. Taps on the
 * avatar, nickname or city open another screen (image picker then crop, ModifyNickNameActivity,
 * AreaSelectActivity). Sex and birthday open a bottom-sheet wheel picker whose OK button sends a
 * PUT request through FixSexData or FixBirthDay. The inner callback classes write the new value
 * into the label and the saved UserInfo only when the response state is true. Changes made on
 * other screens come back as EventBus MessageEvents, so the activity registers in initViews and
 * unregisters in onDestroy.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.setting.AreaSelectActivity;
import com.fenralia.app.appfactory.model.MessageEvent;
import com.fenralia.app.appfactory.utils.BottomDialog;
import com.fenralia.app.appfactory.utils.FixBirthDay;
import com.fenralia.app.appfactory.utils.FixSexData;
import com.fenralia.app.appfactory.utils.MyWheelAdapter;
import com.fenralia.app.assembly.clickutils.NoDoubleClickUtils;
import com.fenralia.app.assembly.util.BitmapTools;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.StringOperateUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.user.model.UserInfo;
import com.wole56.sdk.Video;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInfoActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    /**
     * Request code for the image picker started by chooseNativeImage and matched in
     * onActivityResult.
     */
    public static final int CHOOSE_NATIVE_IMAGE = 1;
    /**
     * Request code that onActivityResult treats as a sign-out trigger when the result is
     * RESULT_OK.
     */
    public static final int ModifyMobile = 3;
    /**
     * HTTP method passed to both the sex and the birthday update requests.
     */
    private static final String METHOD = "PUT";
    private TextView textViewbrithday;
    private TextView textViewName;
    private TextView textViewSex;
    private TextView textViewCity;

    private LinearLayout linearLayoutName;
    private LinearLayout linearLayoutSex;
    private LinearLayout linearLayoutBrithDay;
    private LinearLayout linearLayoutCity;
    private String nickname;
    private String userid;
    private UserInfo userInfo;
    private String token;
    FixSexData mFixSexData;
    FixSexDataCallBck fixSexDataCallBck;
    FixBirthDayDataCallback fixBirthDayDataCallback;
    ImageView userAvatar;
    private TextView tv_sex;
    private String sexString;
    FixBirthDay mFixBirthDay;

    private BottomDialog bottomDialog;

    private TextView date;
    private TextView name;
    private TextView city;

    /**
     * The birthday being submitted. The OK listener in dialogtime builds it, and
     * FixBirthDayDataCallback reads it on success and then clears it.
     */
    public StringBuilder brithday = new StringBuilder();
    private String sexName;
    /**
     * Numeric sex code sent with the update and saved on success: 1 for "男", 2 for "女", -1 for
     * anything else.
     */
    private int sexSelecyt;
    private int selectSex;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first, because initData writes into tv_sex and textViewbrithday,
        // which initViews looks up.
        initData();
    }

    @Override
    protected void setRootViewBackground() {
        super.setRootViewBackground();
        mRootView.setBackgroundColor(Color.parseColor("#F9F9FA"));
    }

    private void initData() {
        setTitle("编辑资料");
        // The UserInfo read here is the object the pickers preselect from and the callbacks update
        // and save.
        userInfo = UserInfo.getUserInfo(this);

        userid = userInfo.getUserid();
        token = userInfo.getToken();


        // Any value other than 1 shows "女", replacing whatever initViews put in tv_sex.
        int sex = userInfo.getSex();
        if (sex == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }

        String avatar = userInfo.getAvatar();
        GlideUtils.loadUrl(avatar, userAvatar, null, getResources().getDrawable(R.drawable.new_user_logo_login));

        String birthday = userInfo.getBirthday();
        textViewbrithday.setText(birthday);

        fixBirthDayDataCallback = new FixBirthDayDataCallback();
        // A single FixBirthDay is built here and reused for every birthday submission, while
        // FixSexData is rebuilt on each sex confirmation.
        mFixBirthDay = new FixBirthDay(fixBirthDayDataCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The nickname is read again on every resume, so an edit made in ModifyNickNameActivity
        // shows on return even if no event arrived.
        nickname = UserInfo.getUserInfo(this).getNickname();
        textViewName.setText(nickname);
    }

    /**
     * Runs on the main thread because it touches views. Type 1 carries a nickname, type 0 a city
     * string passed through getRexCity, and type 2 an avatar location loaded with a circle crop.
     * Other types, and any event received while logged out, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (UserInfo.isLogin(this)) {
            if (event.getType() == 1) {
                textViewName.setText(event.getValue());
            } else if (event.getType() == 0) {
                textViewCity.setText(StringOperateUtils.getRexCity(event.getValue()));
            } else if (event.getType() == 2) {
                Glide.with(this).load(event.getValue()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userAvatar);
            }
        }
    }

    public void initViews() {
        mTitileBar.setVisibility(View.VISIBLE);
        // Registration happens here and is undone in onDestroy. Without the unregister, EventBus
        // would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        tv_sex = findViewById(R.id.tv_sex);
        int sex = UserInfo.getUserInfo(this).getSex();

        if (sex == 1) {
            sexName = "男";
        } else if (sex == 2) {
            sexName = "女";
        }

        tv_sex.setText(sexName);

        userAvatar = (ImageView) findViewById(R.id.user_avatar);
        userAvatar.setOnClickListener(this);

        linearLayoutName = findViewById(R.id.ll_name);
        linearLayoutName.setOnClickListener(this);

        linearLayoutSex = findViewById(R.id.ll_sex);
        linearLayoutSex.setOnClickListener(this);

        linearLayoutBrithDay = findViewById(R.id.ll_brithday);
        linearLayoutBrithDay.setOnClickListener(this);

        linearLayoutCity = findViewById(R.id.ll_city);
        linearLayoutCity.setOnClickListener(this);

        textViewbrithday = findViewById(R.id.tv_brithday);

        textViewName = findViewById(R.id.tv_name);
        textViewCity = findViewById(R.id.tv_city);
        // The city shown at start comes from the private "city" preferences file rather than from
        // UserInfo.
        SharedPreferences address = getSharedPreferences("city", Context.MODE_PRIVATE);
        String city = address.getString("city", "");
        textViewCity.setText(StringOperateUtils.getRexCity(city));

    }

    @Override
    public void onClick(View v) {
        // Returns early when NoDoubleClickUtils reports a repeat tap, so one tap cannot open two
        // screens or two dialogs.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // One Intent serves both branches that start an activity. Its class is set per branch.
        Intent toModify = new Intent();
        switch (v.getId()) {
            case R.id.user_avatar:
                chooseNativeImage();
                break;
            case R.id.ll_name:
                toModify.setClass(this, ModifyNickNameActivity.class);
                startActivity(toModify);
                break;
            case R.id.ll_sex:
                FixSixSelector();
                break;
            case R.id.ll_brithday:
                dialogtime();
                break;
            case R.id.ll_city:
                toModify.setClass(this, AreaSelectActivity.class);
                startActivity(toModify);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a three-wheel date picker preselected to the stored birthday, or to today. The
     * returned value is brithday's contents at the time the dialog is built, not the date picked
     * later in the OK listener; onClick ignores it.
     */
    private String dialogtime() {

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#1A1A1A");
        style.textColor = Color.parseColor("#ABABAB");

        LayoutInflater inflater = LayoutInflater.from(EditInfoActivity.this);
        //由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.dateselector, null);

        final WheelView start_year = (WheelView) layout.findViewById(R.id.start_year);
        final WheelView start_month = (WheelView) layout.findViewById(R.id.start_month);
        final WheelView start_day = (WheelView) layout.findViewById(R.id.start_day);

        TextView tvOk = layout.findViewById(R.id.tv_ok);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);

        start_year.setStyle(style);
        start_month.setStyle(style);
        start_day.setStyle(style);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String[] split;
        // If the stored birthday is empty, or fails to parse as yyyy-MM-dd (which leaves date null
        // and logs the error), today's date supplies the preselection.
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            Date date = null;
            try {
                date = sdf.parse(userInfo.getBirthday());
            } catch (Exception e) {
                Log.e(TAG, "dialogtime: " + e.getMessage());
            }
            String formattedStartDate = sdf.format(date != null ? date : new Date());
            split = formattedStartDate.split("-");
        } else {
            String currentDate = sdf.format(new Date());
            split = currentDate.split("-");
        }

        // split comes from formatting with the yyyy-MM-dd pattern, so its three parts are year,
        // month and day.
        int startYear = Integer.parseInt(split[0]);
        int startMonth = Integer.parseInt(split[1]);
        int startDay = Integer.parseInt(split[2]);

        start_year.setWheelAdapter(new MyWheelAdapter(EditInfoActivity.this));
        // Years run downward from the current year (or startYear, if later) to 1900, so startYear
        // sits at index topYear - startYear.
        int topYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), startYear);
        start_year.setWheelData(getYearData(topYear));
        start_year.setSelection(topYear - startYear);

        start_month.setWheelAdapter(new MyWheelAdapter(EditInfoActivity.this));
        start_month.setWheelData(getMonthData());
        // The month wheel lists 1 to 12, so month m sits at index m-1. Likewise day d sits at
        // index d-1 on the day wheel.
        start_month.setSelection(startMonth - 1);

        start_day.setWheelAdapter(new MyWheelAdapter(EditInfoActivity.this));
        // The day wheel's length is set once from the starting year and month. That is why the OK
        // listener clamps the day against the month actually picked.
        start_day.setWheelData(getDayData(getLastDay(startYear, startMonth)));
        start_day.setSelection(startDay - 1);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                Object selectionItemYear = start_year.getSelectionItem();
                Object selectionItemMonth = start_month.getSelectionItem();
                Object selectionItemDay = start_day.getSelectionItem();

                // Wheel items are the decimal strings produced by getYearData, getMonthData and
                // getDayData, so they parse back to ints.
                int year = Integer.valueOf(String.valueOf(selectionItemYear));
                int month = Integer.valueOf(String.valueOf(selectionItemMonth));
                int day = Integer.valueOf(String.valueOf(selectionItemDay));
                // keep the day within the length of the picked month
                day = Math.min(day, getLastDay(year, month));
                // drop any value left over from an earlier failed request
                brithday.setLength(0);
                // The date is built without zero padding. For example, month 2 and a picked day 31
                // in a non-leap year are clamped to day 28, giving "<year>-2-28".
                brithday.append(year).append("-").append(month).append("-").append(day);
                // The request runs asynchronously, and its outcome reaches the
                // FixBirthDayDataCallback passed to FixBirthDay in initData.
                mFixBirthDay.fixBirthDay(METHOD, userid, token, brithday.toString(), EditInfoActivity.this);


            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        // If a bottom dialog is already showing, the new layout is dropped and that dialog stays.
        // Otherwise a new BottomDialog replaces the field, and the OK and Cancel listeners dismiss
        // whatever the field holds when they are clicked.
        if (bottomDialog != null && bottomDialog.isShowing())
            return brithday.toString();
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(layout);

        bottomDialog.show();
        return brithday.toString();
    }

    /**
     * Shows a one-wheel sex picker. The returned sexString is the value from the last confirmed
     * pick, or null before any pick.
     */
    private String FixSixSelector() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#1A1A1A");
        style.textColor = Color.parseColor("#ABABAB");
        View layout = LayoutInflater.from(EditInfoActivity.this).inflate(R.layout.sixselector, null);
        WheelView start_month = (WheelView) layout.findViewById(R.id.start_month);

        TextView tvOk = layout.findViewById(R.id.tv_ok);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);
        start_month.setStyle(style);
        String[] six = new String[]{"男", "女"};
        start_month.setWheelAdapter(new MyWheelAdapter(EditInfoActivity.this));
        start_month.setWheelData(getSexData());
        // Preselects index 0 ("男") when the stored sex is 1 and index 1 ("女") otherwise, matching
        // the order in getSexData.
        if (userInfo.getSex() == 1) {
            start_month.setSelection(0);
        } else {
            start_month.setSelection(1);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                sexString = (String) start_month.getSelectionItem();
                // A fresh callback and FixSexData are created for each confirmation.
                fixSexDataCallBck = new FixSexDataCallBck();
                mFixSexData = new FixSexData(fixSexDataCallBck);

                if (sexString.equals("男")) {
                    sexSelecyt = 1;
                } else if (sexString.equals("女")) {
                    sexSelecyt = 2;
                } else {
                    sexSelecyt = -1;
                }
                // The label and stored sex change only once FixSexDataCallBck sees a successful
                // response.
                mFixSexData.fixSex(METHOD, userid, token, sexSelecyt, EditInfoActivity.this);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });


        if (bottomDialog != null && bottomDialog.isShowing())
            return sexString;
        bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(layout);

        bottomDialog.show();

        return sexString;
    }

    /**
     * The order here fixes the indices that FixSixSelector uses for preselection.
     */
    private ArrayList<String> getSexData() {
        ArrayList<String> data = new ArrayList<>();
        data.add("男");
        data.add("女");
        return data;
    }

    /**
     * Listed in descending order, so the given year sits at index 0.
     */
    private ArrayList<String> getYearData(int year) {
        ArrayList<String> data = new ArrayList<>();
        // Counts down from the given year to 1900 inclusive. For example, 1950 yields 51 entries,
        // and any year below 1900 yields an empty list.
        for (int i = year; i >= 1900; i--) {
            data.add((String.valueOf(i)));
        }
        return data;
    }

    private ArrayList<String> getMonthData() {

        ArrayList<String> data = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            data.add((String.valueOf(i)));
        }
        return data;
    }

    /**
     * maxDay comes from getLastDay, so the list has 28 to 31 entries.
     */
    private ArrayList<String> getDayData(int maxDay) {
        ArrayList<String> data = new ArrayList<>();
        for (int i = 1; i <= maxDay; i++) {
            data.add((String.valueOf(i)));
        }
        return data;
    }

    /**
     * Gregorian rule: century years are leap only when divisible by 400. For example, 1900 is not
     * a leap year, 2000 is, and 1996 is.
     */
    private boolean isLeapYear(int year) {
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * Months 4, 6, 9 and 11 fall through to 30. So does any value outside 1 to 12.
     */
    private int getLastDay(int year, int month) {
        if (month == 2) {
            return isLeapYear(year) ? 29 : 28;
        } else if (month == 1 || month == 3 || month == 5 || month == 7 ||
                month == 8 || month == 10 || month == 12) {
            return 31;
        } else return 30;
    }

    /**
     * Opens a chooser over image-picking apps. The chosen image returns to onActivityResult under
     * CHOOSE_NATIVE_IMAGE.
     */
    protected void chooseNativeImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,
                getResources().getString(R.string.ChoosePhoto)), CHOOSE_NATIVE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the picker, the result code is not checked; only a non-null returned Uri counts. The
        // Uri opens the crop screen and is also shown at once as the avatar preview.
        if (requestCode == CHOOSE_NATIVE_IMAGE && data != null && data.getData() != null) {
            gotoCrop(data.getData());
            setImage(data.getData());
        } else if (requestCode == ModifyMobile && resultCode == RESULT_OK) {
            // Sign-out sequence: clear the local user, clear browser cookies, sign out of the live
            // SDK for that tenant, then prompt a new login and close this screen.
            UserInfo.loginOut(this);
            WebBrowserCookie.clearCookie(this);
            if (JiNanTenant.isJiNanQunCheng(this)) {
                JiNanLiveSDKRefelect.signOut();
            }
            in2login();
            finish();
        }
    }

    /**
     * The picked Uri goes to CropUserHeadActivity under the "data" extra, started without
     * expecting a result.
     */
    protected void gotoCrop(Uri data) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.setClass(this, CropUserHeadActivity.class);
        startActivity(intent);
    }

    protected void in2login() {
        ToastUtil.show(this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(this);
    }

    /**
     * Resolves the file path and reads the bitmap on a background thread, then posts to userAvatar
     * so Glide runs on the main thread. The image loaded is the original Uri, circle-cropped, with
     * the default logo as placeholder and error image.
     */
    public void setImage(Uri uri) {

        new Thread(() -> {
            String filePath = Video.getFilePath(this, uri);
            CropUserHeadActivity.readPictureDegree(filePath);
            BitmapTools.getBitmap(filePath, 0.1f);
            userAvatar.post(new Runnable() {
                public void run() {
                    RequestOptions options = new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.new_user_logo_login)
                            .error(R.drawable.new_user_logo_login);
                    Glide.with(EditInfoActivity.this).load(uri).apply(options).into(userAvatar);
                }
            });
        }).start();
    }


    /**
     * Handles the sex update response. On state true it updates UserInfo and the label and
     * persists them. On false state or on fault it only shows a failure toast, so the label and
     * the stored sex keep their old values.
     */
    class FixSexDataCallBck implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver o) {
            if (o.state == true) {
                userInfo.setSex(sexSelecyt);
                tv_sex.setText(sexString);
                userInfo.setSex(sexSelecyt);
                ToastUtil.show(EditInfoActivity.this, "性别修改成功");
                userInfo.saveUserInfo(EditInfoActivity.this);
            } else {
                ToastUtil.show(EditInfoActivity.this, "性别修改失败");
            }
        }

        @Override
        public void fault(Object o) {
            ToastUtil.show(EditInfoActivity.this, "性别修改失败");
        }
    }


    private String getLastSex(String sex) {
        return sex;
    }

    /**
     * Handles the birthday update response. On success it copies brithday into the label and
     * UserInfo, clears it, and saves. On failure brithday is left as is until the next OK resets
     * it.
     */
    class FixBirthDayDataCallback implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver o) {
            if (o.state == true) {
                Utility.showToast(EditInfoActivity.this, "修改成功");
                textViewbrithday.setText(brithday);
                userInfo.setBirthday(brithday.toString());
                brithday.setLength(0);
                userInfo.saveUserInfo(EditInfoActivity.this);
            } else {
                Utility.showToast(EditInfoActivity.this, "修改失败");
            }
        }

        @Override
        public void fault(Object o) {
            Utility.showToast(EditInfoActivity.this, "修改失败");
        }
    }
}
