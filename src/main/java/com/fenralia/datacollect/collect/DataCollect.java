/*
 * Base of the report sender. init fills the shared Application, a datamodel DeviceInfo and an
 * AppInfo. Each event method is left to the subclass except onAppInitEvent, which only runs
 * checkInit. checkInit both stops use before init and copies the current user id from UserInfo
 * into AppInfo, so the id is refreshed on each call to it. AppInfo is built once per init and
 * fixes the session id, so one session lasts until init runs again.
 */
package com.fenralia.datacollect.collect;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.datamodel.DeviceInfo;
import com.fenralia.datacollect.datamodel.EventParams;
import com.fenralia.datacollect.net.INetCallback;

import java.util.UUID;

/**
 * The report kinds of the data collection; T is the extra data a caller adds to an event.
 * init() must run first (DataCollectRequest.init at the app start).
 */
abstract class DataCollect<T> {
    protected Application mApplication;
    protected AppInfo mAppInfo;
    protected DeviceInfo mDeviceInfo;

    void init(Application application) {
        mApplication = application;
        mDeviceInfo = new DeviceInfo(application);
        mAppInfo = new AppInfo(application);
    }

    protected void checkInit() {
        if (mApplication == null) {
            throw new IllegalStateException("DataCollectRequest.init was not called");
        }
        // Read fresh on each check, so a user who signs in or out after init shows up in the next
        // report that runs this.
        mAppInfo.userId = UserInfo.getUserInfo(mApplication).getUserid();
    }

    public void onAppInitEvent(INetCallback<EventParams> callback) {
        checkInit();
    }

    public abstract void onAppBeatEvent(T extraMap, INetCallback<EventParams> callback);

    public abstract void onButtonClick(T extraMap, INetCallback<EventParams> callback);

    public abstract void onPageBeatEvent(T extraMap, INetCallback<EventParams> callback);

    public abstract void onPageStartEvent(T extraMap, INetCallback<EventParams> callback);

    public abstract void onPageCloseEvent(T extraMap, INetCallback<EventParams> callback);

    public abstract void onReportEvent(EventParams params, INetCallback<EventParams> callback);

    public abstract void onRegistEvent(T extraMap, INetCallback<EventParams> callback);

    public abstract void onCustomEvent(T extraMap, INetCallback<EventParams> callback);

    /** The app and the session the reports belong to; the session starts with the process. */
    static class AppInfo {
        private final String appName;
        private final String versionName;
        private final String versionCode;
        private final String appKey;
        /**
         * A random UUID drawn when the AppInfo is built; it names the session until init builds a
         * new AppInfo.
         */
        private final String sessionId = UUID.randomUUID().toString();
        private final boolean newInstall;
        private String userId;

        AppInfo(Application app) {
            String name = "";
            String code = "";
            boolean fresh = false;
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                name = info.versionName;
                // versionCode is turned into text; if the lookup fails, both version fields stay
                // "".
                code = String.valueOf(info.versionCode);
                // True only while the installed package has never been updated, since an update
                // moves lastUpdateTime past firstInstallTime.
                fresh = info.firstInstallTime == info.lastUpdateTime;
            } catch (Exception ignored) {
            }
            // The label is read even when the package lookup failed, because it goes through
            // getApplicationInfo instead.
            appName = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
            versionName = name;
            versionCode = code;
            newInstall = fresh;
            // The package name serves as both the app key and the tenant id, as getTenantId shows.
            appKey = app.getPackageName();
        }

        String getPlatform() {
            return "android";
        }

        String getTenantId() {
            return appKey;
        }

        String getAppKey() {
            return appKey;
        }

        String getSessionId() {
            return sessionId;
        }

        String getSdkVersion() {
            return "1.0";
        }

        String getUserId() {
            return userId;
        }

        String getSalt() {
            // The first eight characters of the session id, i.e. the first hex group of the UUID
            // text, so the salt stays fixed for the whole session.
            return sessionId.substring(0, 8);
        }

        boolean getNewInstall() {
            return newInstall;
        }

        String getVersionCode() {
            return versionCode;
        }

        String getVersionName() {
            return versionName;
        }

        String getAppName() {
            return appName;
        }
    }
}
