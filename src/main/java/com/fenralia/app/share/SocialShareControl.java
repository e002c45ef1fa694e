package com.fenralia.app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a share to a platform. The platforms' own SDKs are not part of the app here, so a share
 * goes to Android's share sheet, aimed at the platform's app when it is installed; the result
 * comes back through onActivityResult and reaches the listeners.
 */
public class SocialShareControl {
    /**
     * onActivityResult checks this request code, so results from the activity's other requests are
     * ignored.
     */
    public static final int REQUEST_SHARE = 0x5ade;
    private static final String WECHAT = "com.tencent.mm", QQ = "com.tencent.mobileqq", SINA = "com.sina.weibo";
    private static final List<SocialShareListener> listeners = new ArrayList<>();

    public interface SocialShareListener {
        void shareComplete();

        void shareCancel(String platform);

        void shareError(String platform, Throwable t);
    }

    public static void addSocialShareListener(SocialShareListener listener) {
        // Null and duplicate listeners are dropped, so each listener hears an outcome once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeSocialShareListener(SocialShareListener listener) {
        listeners.remove(listener);
    }

    public static boolean isWeiXinInstall(Context context) {
        return installed(context, WECHAT);
    }

    public static boolean isQQInstall(Context context) {
        return installed(context, QQ);
    }

    public static boolean isSinaInstall(Context context) {
        return installed(context, SINA);
    }

    /**
     * A package counts as installed when the package manager can resolve its info;
     * NameNotFoundException means it is absent.
     */
    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String packageOf(SHARE_MEDIA media) {
        if (media == null) return null;
        // Matches on the enum's name: WeChat chat and moments share one app, as do QQ and Qzone.
        // Any other platform, or null, gets no package and so goes to the chooser.
        switch (media.name()) {
            case "WEIXIN":
            case "WEIXIN_CIRCLE":
                return WECHAT;
            case "QQ":
            case "QZONE":
                return QQ;
            case "SINA":
                return SINA;
            default:
                return null;
        }
    }

    public static void share(Activity activity, SHARE_MEDIA media, SocialShareInfo info) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.title);
        // The title, when present, goes on its own line before the URL. For example, title "News"
        // and url "u" give "News\nu", and a null url leaves "News\n". The summary and logo are not
        // sent.
        String text = TextUtils.isEmpty(info.title) ? "" : info.title + "\n";
        send.putExtra(Intent.EXTRA_TEXT, text + (info.shareUrl == null ? "" : info.shareUrl));
        start(activity, media, send);
    }

    public static void share(Activity activity, SHARE_MEDIA media, Bitmap bitmap) {
        // insertImage stores the bitmap in the device's gallery under the title "share" and
        // returns its content URI as text, or null when the save fails.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
        if (path == null) {
            notifyError(media, new IllegalStateException("picture not saved"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        start(activity, media, send);
    }

    private static void start(Activity activity, SHARE_MEDIA media, Intent send) {
        String pkg = packageOf(media);
        if (pkg != null && installed(activity, pkg)) send.setPackage(pkg);
        try {
            // A set package opens the platform's app directly, and without one the chooser lets
            // the user pick. When no app can take the intent, ActivityNotFoundException becomes a
            // shareError.
            activity.startActivityForResult(send.getPackage() != null ? send : Intent.createChooser(send, null), REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            notifyError(media, e);
        }
    }

    /** The share sheet's answer: done unless it was cancelled. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE) return;
        // Listeners are walked over a copy, so a listener may remove itself during its callback.
        for (SocialShareListener l : new ArrayList<>(listeners)) {
            // Any result other than RESULT_CANCELED counts as complete, and a cancel carries no
            // platform name.
            if (resultCode == Activity.RESULT_CANCELED) l.shareCancel(null);
            else l.shareComplete();
        }
    }

    private static void notifyError(SHARE_MEDIA media, Throwable t) {
        for (SocialShareListener l : new ArrayList<>(listeners)) l.shareError(media == null ? null : media.name(), t);
    }
}
