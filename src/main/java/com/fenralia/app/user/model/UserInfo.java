/*
 * Stores one UserInfo record per app in private SharedPreferences, serialised to JSON with
 * AppfacUserSDK's gson. getUserInfo reads it back, saveUserInfo overwrites it, and loginOut
 * deletes it; each of them goes back to the preferences rather than keeping a cached copy. Being
 * Serializable, the class can also travel in intents such as LoginBroadcast's.
 */
package com.fenralia.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.Serializable;

/**
 * The login state kept on the device: the account the server returned at login, stored as JSON in
 * the SharedPreferences file "UserInfo". A user is logged in when both userid and token are set.
 */
public class UserInfo implements IUserInfo, Serializable {
    private static final String SP_NAME = "UserInfo";
    private static final String KEY = "userInfo";

    public String userid;
    public String token;
    public String username;
    public String nickname;
    public String realName;
    public String mobile;
    public String avatar;
    public int sex;
    public String birthday;
    public int status;
    public String cmsAccessToken;
    public String access_token;
    public String spider_userid;
    public String invitationCode;
    public String user_chat_id;
    public String rongyunToken;
    /** The user object of the login response, as JSON text. */
    public String originData;

    /**
     * Never returns null: a missing entry and JSON that fails to parse both give an empty
     * UserInfo, whose isLogin is false.
     */
    public static UserInfo getUserInfo(Context context) {
        String json = prefs(context).getString(KEY, null);
        UserInfo info = null;
        if (json != null) {
            try {
                info = AppfacUserSDK.gson.fromJson(json, UserInfo.class);
            } catch (Exception ignored) {
            }
        }
        return info != null ? info : new UserInfo();
    }

    /**
     * Reads and parses the stored record on each call.
     */
    public static boolean isLogin(Context context) {
        return getUserInfo(context).isLogin();
    }

    public static void loginOut(Context context) {
        // Removes only the stored record, and an instance already in memory keeps its fields.
        // apply writes in the background.
        prefs(context).edit().remove(KEY).apply();
    }

    public void saveUserInfo(Context context) {
        // Writes every field, originData included, replacing any earlier record; apply returns
        // before the write reaches disk.
        prefs(context).edit().putString(KEY, AppfacUserSDK.gson.toJson(this)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so every caller reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // Both values must be non-empty, and an empty string counts the same as null.
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token);
    }

    /** The whole stored record as JSON; its "originData" member holds the login response's user object. */
    public String getOriginData() {
        return AppfacUserSDK.gson.toJson(this);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }

    public String getUser_chat_id() {
        return user_chat_id;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }
}
