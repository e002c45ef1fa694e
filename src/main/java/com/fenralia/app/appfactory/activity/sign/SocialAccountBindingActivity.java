/*
 * Lets a signed-in user link and unlink WeChat, QQ and Weibo accounts with three switches. On
 * creation it hides the rows that the server login config turns off, asks the server for the list
 * of bound accounts, and in success ticks the matching switches and stores each entry by platform
 * key in outwardMapData. Turning a switch off opens a confirm dialog whose OK path calls
 * deleteOutward with the stored openid. Turning it on starts OAuth through SocialLoginControl,
 * whose listener callbacks end in bindOutward or resetButton. A tapped switch stays unclickable
 * until one of these paths turns it back on.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker;
import com.fenralia.app.appfactory.utils.SDPackageUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.share.SocialLoginControl;
import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.fenralia.app.user.model.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//第三方账户绑定
public class SocialAccountBindingActivity extends BaseEditUserInfoActivity implements DataInvokeCallBack<BaseMessageReciver>, View.OnClickListener, SocialLoginControl.SocialLoginListenerV2 {

    private FrameLayout close;
    private View linearWeiXin, linearQQ, linearWeiBo;
    private SocialLoginControl socialLoginControl;
    private TextView tvWeiXinNickName, tvQQNickName, tvWeiBoNickName;
    private Switch swWeiXin, swQQ, swWeiBo;
    private OutwardListDataInvoker outwardListDataInvoker;
    /**
     * Set by each switch tap before any async work starts; getSocialuserInfoError reports no
     * platform of its own, so it resets the switch named here.
     */
    private SHARE_MEDIA currentPlatform;
    /**
     * Holds the one live unbind dialog, so a new dialog can dismiss the old one and the button
     * handlers can close the dialog they belong to.
     */
    private AlertDialog unBindDialog;

    /**
     * Confirm texts: each warns that after unbinding that platform can no longer be used to log
     * in.
     */
    private final String DIALOG_NOTICE_WEI_XIN = "解绑微信后你将无法使用微信登录，你确定要解绑吗？";
    private final String DIALOG_NOTICE_QQ = "解绑QQ后你将无法使用QQ登录，你确定要解绑吗？";
    private final String DIALOG_NOTICE_WEI_BO = "解绑微博后你将无法使用微博登录，你确定要解绑吗？";
    /**
     * Platform keys that the account list and the bind call use; the Weibo entry comes in two
     * spellings, Sina and SINA.
     */
    private final String appfactory_QQ = "appfactory_QQ";
    private final String appfactory_WX = "appfactory_WX";
    private final String appfactory_Sina = "appfactory_Sina";
    private final String appfactory_SINA="appfactory_SINA";
    private OutwardListData outwardListData;
    //平台 + 数据
    private Map<String, OutwardListData.Item> outwardMapData = new HashMap<>();


    @Override
    public int getLayoutResID() {
        return R.layout.activity_social_account_binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        linearWeiXin = findViewById(R.id.linear_wei_xin);
        linearQQ = findViewById(R.id.linear_qq);
        linearWeiBo = findViewById(R.id.linear_wei_bo);
        close = (FrameLayout) findViewById(R.id.public_tool_bar_back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Any exception here, for example a missing config object, is caught below and leaves
            // all three rows at the visibility set in the layout.
            OtherFunctionBean.Login login = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getLogin();
            // A flag value of 1 or more shows the row; 0 or a negative value hides it.
            boolean weiboEnabled = login.getWeibo() >= 1 ? true : false;
            boolean qqEnabled = login.getQq() >= 1 ? true : false;
            boolean wechatEnabled = login.getWechat() >= 1 ? true : false;
            linearWeiXin.setVisibility(wechatEnabled ? View.VISIBLE : View.GONE);
            linearQQ.setVisibility(qqEnabled ? View.VISIBLE : View.GONE);
            linearWeiBo.setVisibility(weiboEnabled ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        tvWeiXinNickName = (TextView) findViewById(R.id.tv_wei_xin_account_nick_name);
        tvQQNickName = (TextView) findViewById(R.id.tv_qq_account_nick_name);
        tvWeiBoNickName = (TextView) findViewById(R.id.tv_wei_bo_account_nick_name);
        swWeiXin = findViewById(R.id.switch_wei_xin);
        swWeiXin.setOnClickListener(this);
        swQQ = findViewById(R.id.switch_qq);
        swQQ.setOnClickListener(this);
        swWeiBo = findViewById(R.id.switch_wei_bo);
        swWeiBo.setOnClickListener(this);
        outwardListDataInvoker = new OutwardListDataInvoker(this);
        UserInfo userinfo = UserInfo.getUserInfo(this);
        // Only a logged-in user's list is fetched; otherwise every switch and nickname keeps its
        // layout default.
        if (userinfo.isLogin()) {
            outwardListDataInvoker.getOutwardList(userinfo.getToken(), userinfo.getUserid());
        }
        // The listener is registered through a static method and removed again in onDestroy, so
        // this activity receives OAuth callbacks only while it is alive.
        SocialLoginControl.addSocialLoginListener(this);
        socialLoginControl = new SocialLoginControl();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginControl.removeSocialLoginListener(this);
    }

    @Override
    public void success(BaseMessageReciver data) {
        Log.d(TAG, data.orginData.toString());
        // When state is false the response is ignored and the switches keep their current state.
        if (data.state) {
            String dataString = data.orginData.optString("data");
            Gson gson = new Gson();
            outwardListData = gson.fromJson(dataString, OutwardListData.class);
            // Clearing first means a fresh list, for example the one asked for again after a bind,
            // replaces every stored openid and leaves no stale entries behind.
            outwardMapData.clear();
            for (OutwardListData.Item item : outwardListData.meta) {
                showSocial(item);
            }
        }
    }

    /**
     * Only ticks switches and shows nicknames for platforms in the list; a switch whose platform
     * is missing from the list keeps whatever state it already has. Unknown platform strings match
     * no case and are skipped.
     */
    private void showSocial(OutwardListData.Item item) {
        if (item == null) {
            return;
        }
        switch (item.platform) {
            case appfactory_QQ://qq
                swQQ.setChecked(true);
                tvQQNickName.setText(item.nickname);
                tvQQNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_QQ, item);
                break;
            case appfactory_WX://微信
                swWeiXin.setChecked(true);
                tvWeiXinNickName.setText(item.nickname);
                tvWeiXinNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_WX, item);
                break;
            // Falls into the same Weibo switch as appfactory_SINA, but is stored under
            // appfactory_SINA so that unbinding needs only one key.
            case appfactory_Sina://微博

                swWeiBo.setChecked(true);
                tvWeiBoNickName.setText(item.nickname);
                tvWeiBoNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_SINA, item);
                break;
            case appfactory_SINA://新浪微博
                swWeiBo.setChecked(true);
                tvWeiBoNickName.setText(item.nickname);
                tvWeiBoNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_SINA, item);
                break;
        }
    }

    @Override
    public void fault(Object errormessage) {
        Log.e(TAG, errormessage.toString());
    }

    @Override
    public void onClick(View v) {
        // An Android Switch toggles its checked state before the click listener runs, so isChecked
        // here already shows the state the user asked for: false means unbind, true means bind.
        int id = v.getId();
        if (id == R.id.switch_wei_xin) {
            // Locks the switch while a dialog or network call is pending; every outcome path makes
            // it clickable again.
            swWeiXin.setClickable(false);
            currentPlatform = SHARE_MEDIA.WEIXIN;
            if (!swWeiXin.isChecked()) {//关
                showUnbindDialog(swWeiXin, appfactory_WX, DIALOG_NOTICE_WEI_XIN);
            } else {//开
                SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.WEIXIN, this);
            }
        } else if (id == R.id.switch_qq) {
            swQQ.setClickable(false);
            currentPlatform = SHARE_MEDIA.QQ;
            if (!swQQ.isChecked()) {//关
                showUnbindDialog(swQQ, appfactory_QQ, DIALOG_NOTICE_QQ);
            } else {//开
                boolean isQQInstalled = SDPackageUtil.isQQInstalled(this);
                if (isQQInstalled) {
                    SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.QQ, this);
                } else {
                    // Without QQ the tap is undone at once: the switch goes back off now, and it
                    // becomes clickable again 300 ms later.
                    swQQ.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swQQ.setClickable(true);
                        }
                    }, 300);
                    swQQ.setChecked(false);
                    Utility.showToast(this, "您未安装QQ,请先安装在进行尝试！");
                }
            }
        } else if (id == R.id.switch_wei_bo) {
            swWeiBo.setClickable(false);
            currentPlatform = SHARE_MEDIA.SINA;
            if (!swWeiBo.isChecked()) {//关
                showUnbindDialog(swWeiBo, appfactory_SINA, DIALOG_NOTICE_WEI_BO);
            } else {//开
                SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.SINA, this);
            }
        }
    }

    /**
     * 显示取消绑定dialog
     *
     * @param swView     按钮控件
     * @param platform   第三方应用
     * @param dialogNotice 提示
     */
    private void showUnbindDialog(Switch swView, final String platform, String dialogNotice) {
        // Closes any earlier dialog so that at most one unbind dialog is on screen.
        if (unBindDialog != null) {
            unBindDialog.dismiss();
        }
        View dialogView = View.inflate(this, R.layout.dialog_unbind_social_account, null);
        TextView sureButton = (TextView) dialogView.findViewById(R.id.sureButton);
        TextView hintTextView = (TextView) dialogView.findViewById(R.id.dialog_notice);
        hintTextView.setText(dialogNotice);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确定
                // deleteOutward sets the switch's final state and makes it clickable again, so
                // this handler only closes the dialog.
                deleteOutward(platform, swView);
                unBindDialog.dismiss();
            }
        });

        TextView cancleButton = (TextView) dialogView.findViewById(R.id.cancleButton);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                // dismiss() does not fire the OnCancelListener, so this button has to turn the
                // switch back on and unlock it itself.
                swView.setChecked(true);
                swView.setClickable(true);
                if(unBindDialog==null){
                    return;
                }
                unBindDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.bottom_sheet_fully_transparent);
        builder.setView(dialogView);
        // Runs when the dialog is cancelled by back or by a touch outside it; the switch goes back
        // on because nothing was unbound.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                swView.setChecked(true);
                swView.setClickable(true);
            }
        });


        unBindDialog = builder.show();
    }

    /**
     * 解绑
     *
     * @param platform
     * @param swView
     */
    private void deleteOutward(final String platform, final Switch swView) {
        // Both guards below undo the tap, turning the switch back on and unlocking it, because no
        // server call can be made.
        UserInfo userinfo = UserInfo.getUserInfo(this);
        if (!userinfo.isLogin()) {
            Log.e(TAG, "userinfo.isLogin() is false why ?");
            swView.setChecked(true);
            swView.setClickable(true);
            return;
        }
        // No stored entry means there is no openid to send, for example when the list has not
        // loaded yet.
        if (outwardMapData.get(platform) == null) {
            swView.setChecked(true);
            swView.setClickable(true);
            return;
        }
        // The server removes the binding by the openid saved from the account list; platform is
        // used only to choose which label to update.
        outwardListDataInvoker.deleteOutward(userinfo.getToken(),
                userinfo.getUserid(), outwardMapData.get(platform).openid,
                new DataInvokeCallBack<BaseMessageReciver>() {
                    @Override
                    public void success(BaseMessageReciver dataJson) {
                        // After success the switch stays off and its nickname reads "未绑定"
                        // (unbound); the entry stays in outwardMapData until the list is loaded
                        // again.
                        swView.setClickable(true);
                        swView.setChecked(false);
                        switch (platform) {
                            case appfactory_QQ://qq
                                tvQQNickName.setText("未绑定");
                                break;
                            case appfactory_WX://微信
                                tvWeiXinNickName.setText("未绑定");
                                break;
                            case appfactory_Sina://微博
                                tvWeiBoNickName.setText("未绑定");
                                break;
                            case appfactory_SINA://新浪微博
                                tvWeiBoNickName.setText("未绑定");
                                break;
                        }
                    }

                    @Override
                    public void fault(Object error) {
                        swView.setClickable(true);
                        swView.setChecked(true);
                        ToastUtil.show(SocialAccountBindingActivity.this, getResources().getString(R.string.unbind_failed));
                    }
                });

    }

    @Override
    public void loginComplete(Map<String, String> stringMap, SHARE_MEDIA icon) {
    }

    @Override
    public void loginError(String errorMsg, SHARE_MEDIA icon) {
        // Unticks the switch for the platform the SDK reports, because no binding was made.
        resetButton(icon);
    }

    @Override
    public void onStart(SHARE_MEDIA icon) {
    }

    @Override
    public void getSocialUserInfoComplete(SocialUserInfo socialUserInfo) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // The key is built from the SDK's platform name, so if getPlatform returns "QQ" the key is
        // "appfactory_QQ" and it matches a case below. A name that fits no constant changes no
        // switch on either result.
        final String platform = "appfactory_" + socialUserInfo.getPlatform();
        outwardListDataInvoker.bindOutward(userInfo.getToken(), userInfo.getUserid(),
                socialUserInfo.getUID(), socialUserInfo.getNickName(),
                platform, socialUserInfo.getHeadURL(), "", "", "", "", socialUserInfo.getSex(),
                new DataInvokeCallBack<BaseMessageReciver>() {//绑定第三方数据
                    @Override
                    public void success(BaseMessageReciver dataJson) {
                        Log.d(TAG, "bindOutward success");
                        // The switch and nickname change here; the list asked again refills
                        // outwardMapData (in success), so a second tap finds the openid to unbind.
                        outwardListDataInvoker.getOutwardList(userInfo.getToken(), userInfo.getUserid());
                        // Both Weibo spellings drive the same Weibo switch.
                        switch (platform) {//platform
                            case appfactory_QQ://qq
                                swQQ.setChecked(true);
                                swQQ.setClickable(true);
                                tvQQNickName.setText(socialUserInfo.nickName);
                                break;
                            case appfactory_WX://微信
                                swWeiXin.setChecked(true);
                                swWeiXin.setClickable(true);
                                tvWeiXinNickName.setText(socialUserInfo.nickName);
                                break;
                            case appfactory_SINA://新浪微博
                            case appfactory_Sina://微博
                                swWeiBo.setChecked(true);
                                swWeiBo.setClickable(true);
                                tvWeiBoNickName.setText(socialUserInfo.nickName);
                                break;
                        }
                    }

                    @Override
                    public void fault(Object error) {
                        // Binding failed, so the switch goes back off and is unlocked.
                        switch (platform) {//platform
                            case appfactory_QQ://qq
                                swQQ.setChecked(false);
                                swQQ.setClickable(true);
                                break;
                            case appfactory_WX://微信
                                swWeiXin.setChecked(false);
                                swWeiXin.setClickable(true);
                                break;
                            case appfactory_SINA://新浪微博
                            case appfactory_Sina://微博
                                swWeiBo.setChecked(false);
                                swWeiBo.setClickable(true);
                                break;
                        }
                        ToastUtil.show(SocialAccountBindingActivity.this, getResources().getString(R.string.bind_fail_info));
                    }
                });
    }

    @Override
    public void getSocialuserInfoError() {
        ToastUtil.show(this, getResources().getString(R.string.bind_fail_info));
        resetButton(currentPlatform);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the platform app's result to the social SDK; without this, OAuth on platforms
        // that return through an activity result would never reach the listener callbacks.
        SocialLoginControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getSocialUserInfoError(SHARE_MEDIA platform, int errorCode) {
        ToastUtil.show(this, getResources().getString(R.string.bind_fail_info));
        resetButton(platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int errorCode) {
        ToastUtil.show(this, getResources().getString(R.string.bind_fail_info));
        resetButton(platform);
    }

    /**
     * 操作错误  重置状态
     *
     * @param platform
     */
    private void resetButton(SHARE_MEDIA platform) {
        Log.d(TAG, "resetButton platform  " + platform);
        switch (platform) {
            case SINA:
                swWeiBo.setChecked(false);
                swWeiBo.setClickable(true);
                break;
            case QQ:
                swQQ.setChecked(false);
                swQQ.setClickable(true);
                break;
            case WEIXIN:
                swWeiXin.setChecked(false);
                swWeiXin.setClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Gson target for the "data" object of the list response; it fills fields by name, so
     * description, meta, platform, openid and nickname must match the JSON keys.
     */
    class OutwardListData {
        String description; //描述
        List<Item> meta;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<Item> getMeta() {
            return meta;
        }

        public void setMeta(List<Item> meta) {
            this.meta = meta;
        }

        /**
         * One bound account: platform holds one of the appfactory_ keys above, and openid is the
         * id that deleteOutward sends to unbind it.
         */
        class Item {
            String platform; //引用平台，参考常量配置
            String openid;
            String nickname; //账户昵称

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }

}
