package com.fenralia.app.newsmodule.activity.microlive;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Presenter of the micro live page. It holds the page while the page lives; destory() lets the
 * page release its lists and drops it.
 */
public class MicroLivePrestener {

    private IMicroLiveView view;

    public MicroLivePrestener(IMicroLiveView view) {
        this.view = view;
    }

    /** Loads the streams of live id and hands them to the page (updateVideoLiveStream). */
    public void getVideoLiveStream(String id) {
        DataInvokeUtil.getMicroLiveData(false, "", id, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (view != null) {
                    try {
                        view.updateVideoLiveStream(JSONObject.parseObject(responseInfo.result, MicroLiveDetailData.class).getData().getMeta().getLivesType3());
                    } catch (Exception e) {
                        view.errorCall();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (view != null) {
                    view.errorCall();
                }
            }
        });
    }

    public void destory() {
        if (view != null) {
            view.destory();
        }
        view = null;
    }
}
