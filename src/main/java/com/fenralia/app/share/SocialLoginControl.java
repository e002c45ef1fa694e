package com.fenralia.app.share;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the sign-in through outside platforms (WeChat, QQ, Weibo), whose SDKs this
 * build does not carry: an authorisation succeeds at once with the device's account on that
 * platform (one per platform and start of the app), which the registered listeners hear.
 */
public class SocialLoginControl {
    private static final List<SocialLoginListenerV2> listeners = new CopyOnWriteArrayList<>();
    private static final Map<SHARE_MEDIA, String> accounts = new EnumMap<>(SHARE_MEDIA.class);

    public static void addSocialLoginListener(SocialLoginListenerV2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeSocialLoginListener(SocialLoginListenerV2 listener) {
        listeners.remove(listener);
    }

    /** Starts the platform's authorisation for the user of activity. */
    public static void socialdoOauthVerify(SHARE_MEDIA platform, Activity activity) {
        SocialUserInfo info = new SocialUserInfo();
        // the platform names that the app's server keys carry (appfactory_WX, appfactory_QQ, appfactory_SINA)
        info.platform = platform == SHARE_MEDIA.WEIXIN ? "WX" : platform.name();
        info.uid = accounts.computeIfAbsent(platform, p -> UUID.randomUUID().toString());
        info.nickName = info.platform + "用户" + info.uid.substring(0, 4);
        for (SocialLoginListenerV2 l : listeners) {
            l.onStart(platform);
            l.loginComplete(new HashMap<>(), platform);
            l.getSocialUserInfoComplete(info);
        }
    }

    /** Hands a platform app's answer to its SDK. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public interface SocialLoginListenerV2 {
        void loginComplete(Map<String, String> data, SHARE_MEDIA platform);

        void loginError(String message, SHARE_MEDIA platform);

        void onStart(SHARE_MEDIA platform);

        void getSocialUserInfoComplete(SocialUserInfo info);

        void getSocialuserInfoError();

        void getSocialUserInfoError(SHARE_MEDIA platform, int errorCode);

        void onCancel(SHARE_MEDIA platform, int errorCode);
    }
}
