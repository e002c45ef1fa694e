package com.fenralia.app.newsmodule.utils;

import android.os.Handler;
import android.os.Looper;

import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the video ads of a catalog (type 1 start, 2 pause, 3 end). The ad service is not part
 * of this build: this stands in for it and answers, on the main thread, that there are no ads
 * (an empty adList), so the players go on without ads.
 */
public class AdDataInvoker {

    private DataInvokeCallBack<AdDataReciver> callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdDataInvoker(DataInvokeCallBack<AdDataReciver> callBack) {
        this.callBack = callBack;
    }

    public void getVideoAd(String catalogId, String adHost, String tenantId, int type) {
        handler.post(() -> {
            if (callBack != null) {
                callBack.success(new AdDataReciver());
            }
        });
    }

    public void destory() {
        callBack = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The ads of one answer, in playing order. */
    public static class AdDataReciver {
        public List<AdvItemX> adList = new ArrayList<>();

        /** One video ad. */
        public static class AdvItemX extends AdItem {
        }
    }
}
