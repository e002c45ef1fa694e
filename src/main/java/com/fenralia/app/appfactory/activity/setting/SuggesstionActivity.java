/*
 * Builds the feedback screen: the user picks a feedback category, types a text of their own and
 * submits it with device and login details. onCreate wires the views in intview, then requestdata
 * fetches the category list. That list fills bannerData, the drop-down RecyclerView and the
 * WheelView, and preselects the first category. Three fields carry the choice between the pickers
 * and the submit handler. owo holds the selected index into bannerData, feedbackType holds the
 * category id that gets sent, and offset converts wheel indices into owo. Submitting starts the
 * upload and closes the page at once, and the network callbacks only show toasts.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.view.WheelView;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SuggesstionActivity extends BaseBackActivity {
    Spinner sugges_spinner;
    private TextView reasonTxtLen;
    EditText suggesstion_edt;
    Button submitbtn;
    MySpinnerAdapter spinnerAdapter;
    /**
     * Category id sent to the server. It is set from the first loaded item, from a click in the
     * list or from a wheel confirmation, and stays 0 until one of these happens.
     */
    int feedbackType;
    EditText contactNumber;
    TextView suggestion;
    View suggestionBottomView;
    ImageView ivArrows;
    RelativeLayout flSuggestion;
    FeedbackAdapter feedbackAdapter;
    RecyclerView recyclerView;
    /**
     * Categories parsed from the server. The list adapter and the wheel share this one list, so a
     * wheel position minus offset indexes into it.
     */
    final List<FeedBackItem> bannerData = new ArrayList<>();
    WheelView wheelView;
    Animation showAnimation;
    Animation hideAnimation;
    View wheelContent;
    View mLoadingView;
    /**
     * Index of the current category in bannerData, or -1 while nothing is selected. The submit
     * handler ignores clicks while it is -1.
     */
    int owo = -1;
    /**
     * Passed to wheelView.setOffset and subtracted from the wheel's reported index. For example, a
     * reported index of 3 gives owo 1.
     */
    int offset = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intview must run before requestdata, because the request callbacks use mLoadingView,
        // recyclerView, suggestion and wheelView, which only intview assigns.
        super.onCreate(savedInstanceState);
        intview();
        requestdata();
        setspinner();
    }

    /**
     * Dims the submit button while the text is empty and shows it fully opaque otherwise. The
     * button stays clickable either way, so the submit handler repeats the empty check itself.
     */
    private void setButtonSate() {

        if (!TextUtils.isEmpty(suggesstion_edt.getText().toString())) {
            resetLoginButtonState(true);
        } else {
            resetLoginButtonState(false);
        }
    }

    /**
     * Half alpha (0x7f, 127 of 255) marks the button as inactive and 0xff restores it. The
     * drawable is fetched again and reassigned on each call.
     */
    protected void resetLoginButtonState(boolean enable) {
        GradientDrawable loginBtnRes = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg);
        if (!enable) {
            loginBtnRes.setAlpha(0x7f);
        } else {
            loginBtnRes.setAlpha(0xff);
        }
        submitbtn.setBackground(loginBtnRes);
    }

    /**
     * Finds the views and attaches every listener. The order matters where a call reads views that
     * must already be assigned.
     */
    public void intview() {

        flSuggestion = (RelativeLayout) Utility.findViewById(mRootView, R.id.flSuggestion);
        flSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the category list under the header row and flips the arrow icon so it
                // matches the list's visibility.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    ivArrows.setImageResource(R.drawable.ic_arrows_down);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    ivArrows.setImageResource(R.drawable.ic_arrows_top);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        mRootView.setBackgroundColor(Color.parseColor("#F9F9FA"));
        submitbtn = (Button) Utility.findViewById(mRootView, R.id.submitbtn);
        suggesstion_edt = (EditText) Utility.findViewById(mRootView, R.id.suggesstion_edt);
        // Called only after submitbtn and suggesstion_edt are assigned, because it reads the text
        // and restyles the button. The button therefore starts dimmed while the field is empty.
        setButtonSate();
        contactNumber = (EditText) Utility.findViewById(mRootView, R.id.contactNumber);
        sugges_spinner = (Spinner) Utility.findViewById(mRootView, R.id.sugges_spinner);
        ivArrows = (ImageView) Utility.findViewById(mRootView, R.id.ivArrows);
        suggestion = (TextView) findViewById(R.id.suggestion);
        wheelContent = findViewById(R.id.wheelContent);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_share_hide);
        reasonTxtLen = findViewById(R.id.reasonTxtLen);
        suggesstion_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 1000. For example, 12 typed characters show
                // "12/1000". The button state is then refreshed on every edit.
                reasonTxtLen.setText(s.length() + "/1000");
                setButtonSate();
            }
        });
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bottom wheel panel is hidden only after the slide-out animation has played,
                // so the animation stays visible. suggestionBottomView is looked up later in this
                // method, before the animation can ever run.
                suggestionBottomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_share_show);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        suggestionBottomView = findViewById(R.id.suggestionBottomView);
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                Log.d(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // Converts the wheel position into an index into bannerData. Nothing is applied
                // until the confirm button is pressed.
                owo = selectedIndex - offset;
            }
        });
        suggestionBottomView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel and reset restart the hide animation from the beginning, even if a
                // previous run is still in progress.
                hideAnimation.cancel();
                hideAnimation.reset();
                wheelContent.startAnimation(hideAnimation);
            }
        });

        suggestionBottomView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAnimation.cancel();
                hideAnimation.reset();
                wheelContent.startAnimation(hideAnimation);
                // If owo does not index bannerData, for instance -1 before any categories have
                // loaded, get throws. The exception is only printed, so the label and feedbackType
                // keep their previous values.
                try {
                    suggestion.setText(bannerData.get(owo).toString());
                    feedbackType = bannerData.get(owo).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A title passed in the intent under "title" takes precedence over the default string
        // resource.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(R.string.suggesstion);
        }
        getResources().getDrawable(R.drawable.submit_text_rectbg_enable);
        DefaultBgUtil.getTintColor(this);

        // When this server config flag is set, the contact field is hidden. Its text, usually
        // empty, is still read and sent on submit.
        if (com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin) {
            contactNumber.setVisibility(View.GONE);
        }
        final DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(this);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks until owo has been set, either by the first loaded category or by
                // a picker.
                if (owo == -1) return;
                String reason = suggesstion_edt.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    Utility.showToast(SuggesstionActivity.this, getString(R.string.suggestion_notice));
                    return;
                }

                // Both values stay null for users who are not logged in and are sent as null.
                String userid = null, mobile = null;
                if (UserInfo.isLogin(getBaseContext())) {
                    UserInfo user = UserInfo.getUserInfo(getBaseContext());
                    userid = user.getUserid();
                    mobile = user.getMobile();
                }
                // feedbackType is the id of the category shown: preselected, or chosen in the list
                // or on the wheel.
                DataInvokeUtil.addfeedbackl(deviceInfo.getDeviceInfo4Server().app_version, feedbackType, reason, 2, DeviceInfo.getDeviceInfo(v.getContext()).getOsVersion(), contactNumber.getText().toString().trim(), mobile, userid, new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver obj) {
                        if (obj.state) {
                            Toast.makeText(SuggesstionActivity.this, "意见反馈成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void Failure(Object obj) {
                        Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void otherData(String strData) {
                        Toast.makeText(SuggesstionActivity.this, v.getContext().getResources().getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
                    }
                }, new BaseMessageReciver());
                // The page is closed as soon as the request is started. The result reaches the
                // user only through the toasts in the callbacks above.
                finish();
            }
        });


    }

    /**
     * Attaches MySpinnerAdapter to the spinner. A spinner selection writes its position straight
     * into owo and does not change feedbackType.
     */
    public void setspinner() {
        spinnerAdapter = new MySpinnerAdapter(this);
        sugges_spinner.setAdapter(spinnerAdapter);
        sugges_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                owo = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests the category list once. On success it fills bannerData and the two pickers.
     */
    public void requestdata() {
        DataInvokeUtil.feedback(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver received) {
                // The loading view is removed here on any answer, and in Failure or otherData on
                // an error.
                mLoadingView.setVisibility(View.GONE);
                // A reply with a false state ends the load without a message, leaving the pickers
                // empty and owo at -1.
                if (received.state) {
                    JSONObject json = received.orginData;
                    JSONArray data = json.optJSONArray("data");
                    List<String> list = new ArrayList<>();
                    if (data != null) {
                        // Entries that are not JSON objects are skipped. A missing name becomes an
                        // empty string and a missing id becomes 0. list collects the names in the
                        // same order as bannerData, so a wheel position lines up with the same
                        // category.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            String sv = null;
                            int id = 0;
                            JSONObject o = data.optJSONObject(i);
                            if (o != null) {
                                sv = o.optString("name");
                                id = o.optInt("id");
                                FeedBackItem feedBackItem = new FeedBackItem();
                                feedBackItem.setId(id);
                                feedBackItem.setName(sv);
                                bannerData.add(feedBackItem);
                                list.add(sv);
                            }
                        }
                        // The list adapter is built only when a data array is present. Before
                        // that, recyclerView has no adapter, and toggling it shows nothing.
                        feedbackAdapter = new FeedbackAdapter(SuggesstionActivity.this, bannerData);
                        feedbackAdapter.setFeedbackClick(new FeedbackAdapter.FeedbackClick() {
                            @Override
                            public void onClick(FeedBackItem pos) {
                                suggestion.setText(pos.getName());
                                recyclerView.setVisibility(View.GONE);
                                ivArrows.setImageResource(R.drawable.ic_arrows_down);
                                // A click in the list sets the label and feedbackType but not owo.
                                feedbackType = pos.getId();

                            }
                        });
                        recyclerView.setLayoutManager(new LinearLayoutManager(SuggesstionActivity.this));
                        recyclerView.setAdapter(feedbackAdapter);
                        feedbackAdapter.notifyDataSetChanged();
                    }
                    // Preselects the first category so submit can run without the user opening a
                    // picker. The wheel offset is set before its items and selection are given.
                    if (bannerData.size() > 0) {
                        wheelView.setOffset(offset);
                        suggestion.setText(bannerData.get(0).toString());
                        owo = 0;
                        feedbackType = bannerData.get(0).getId();
                        wheelView.setItems(list);
                        wheelView.setSeletion(0);
                    }
                }
            }

            @Override
            public void Failure(Object obj) {
                // On an error the user sees the same failure text as for a failed submit, and the
                // category pickers stay empty.
                mLoadingView.setVisibility(View.GONE);
                Toast.makeText(SuggesstionActivity.this, getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void otherData(String strData) {
                mLoadingView.setVisibility(View.GONE);
                Toast.makeText(SuggesstionActivity.this, getString(R.string.tijiaoshibai), Toast.LENGTH_SHORT).show();
            }
        }, new BaseMessageReciver());
    }

    /**
     * Spinner adapter built on BaseAdaptor. Each row shows the title of the ArticleItem at that
     * position from the inherited mContentListData.
     */
    class MySpinnerAdapter extends BaseAdaptor<ArticleItem> implements SpinnerAdapter {
        public MySpinnerAdapter(Context context) {
            super(context);
        }

        public void setDropDownViewResource(int resource) {

        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // A recycled row is reused when the spinner passes one in, and a new row is inflated
            // only when none is given.
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.item_suggestion_text, null);
            }

            TextView tv = contentView.findViewById(R.id.suggesstion_text);
            tv.setText(mContentListData.get(position).getTitle());
            return contentView;
        }
    }

    @Override
    public int getLayoutResID() {
        // Layout resource for this activity. intview looks up all of its view ids in this layout.
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        // Returns true in every case.
        return true;
    }
}
