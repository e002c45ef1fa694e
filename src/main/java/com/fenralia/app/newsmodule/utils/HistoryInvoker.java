/*
 * Sends the news module's reading-history requests: add one entry, fetch a page of entries, delete
 * one entry and clear all. Each public method copies its inputs into a HashMap of parameters and
 * calls the matching method of DataInvokeUtil.getLanmeLorApi(). It composes the response with
 * TransUtils.fastJSonTransform for the expected result class, then with
 * RxUtils.schedulersTransformer, and subscribes two consumers that report to a callback interface.
 * The methods share only the disposable field, which every subscribe overwrites, and need no
 * particular call order.
 */
package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;

import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.AddHistoryParamsData;
import com.fenralia.app.newsmodule.model.EmptyResult;
import com.fenralia.app.newsmodule.model.HistoryBeanResult;
import com.fenralia.app.newsmodule.model.HistoryListParamsBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class HistoryInvoker extends BaseDataInvoker {
    /**
     * Every field of data except other is put even when null or empty, since HashMap accepts null
     * values. The token goes to the API call, not into params. Success carries no payload because
     * the reply is parsed as EmptyResult.
     */
    public void addHistory(String token, AddHistoryParamsData data, final AddHistoryCallback searchCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("source", data.source);
        params.put("source_id", data.source_id);
        params.put("summary", data.summary);
        params.put("title", data.title);
        params.put("type", data.type);
        params.put("url", data.url);
        params.put("logo", data.logo);
        // other is optional: a null or empty string leaves the key out rather than sending it
        // blank.
        if (!TextUtils.isEmpty(data.other)) {
            params.put("other", data.other);
        }
        Observable<EmptyResult> observable = DataInvokeUtil.getLanmeLorApi().addHistory(token, params)
                .compose(TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.<EmptyResult>schedulersTransformer());

        // Any error in the chain ends in onError with no detail; the throwable is dropped, and a
        // null callback makes the failure silent.
        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (observable != null) {
            // Subscribes only for a non-null observable, and the returned Disposable replaces
            // whatever an earlier call of any method here stored.
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult s) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess();
                    }
                }
            }, throwableConsumer);
        }

    }
    /**
     * bean.page and bean.prePage are sent as page and perPage, so page 2 with prePage 20 sends
     * page=2 and perPage=20. The parsed HistoryBeanResult goes unchanged to onSuccess.
     */
    public void getHistoryList(String token, HistoryListParamsBean bean, final GetHistoryListCallback searchCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", bean.page);
        params.put("perPage", bean.prePage);
        // A blank title sends no title key at all.
        if (!TextUtils.isEmpty(bean.title)) {
            params.put("title", bean.title);
        }
        Observable<HistoryBeanResult> observable = DataInvokeUtil.getLanmeLorApi().getHistoryList(token, params)
                .compose(TransUtils.<HistoryBeanResult>fastJSonTransform(HistoryBeanResult.class))
                .compose(RxUtils.<HistoryBeanResult>schedulersTransformer());

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onError();
                }
            }
        };
        if (observable != null) {
            disposable = observable.subscribe(new Consumer<HistoryBeanResult>() {
                @Override
                public void accept(HistoryBeanResult s) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onSuccess(s);
                    }
                }
            }, throwableConsumer);
        }
    }
    /**
     * paramId is the first argument of deleteHistory, while id travels in params as user_id, and
     * no token is sent. Outcomes go to onDelSuccess or onDelError of the callback type
     * getHistoryList uses, so one listener can serve list, delete and clear.
     */
    public void delHistoryList(String id, String paramId, final GetHistoryListCallback searchCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", id);
        Observable<EmptyResult> observable = DataInvokeUtil.getLanmeLorApi().deleteHistory(paramId, params)
                .compose(TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.<EmptyResult>schedulersTransformer());

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onDelError();
                }
            }
        };
        if (observable != null) {
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult s) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onDelSuccess();
                    }
                }
            }, throwableConsumer);
        }
    }
    public void clearHistoryList(String id, final GetHistoryListCallback searchCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", id);
        // Same shape as delete but with only user_id and no entry id; outcomes go to
        // onClearSuccess or onClearError.
        Observable<EmptyResult> observable = DataInvokeUtil.getLanmeLorApi().cleanHistory(params)
                .compose(TransUtils.<EmptyResult>fastJSonTransform(EmptyResult.class))
                .compose(RxUtils.<EmptyResult>schedulersTransformer());

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (searchCallBack != null) {
                    searchCallBack.onClearError();
                }
            }
        };
        if (observable != null) {
            disposable = observable.subscribe(new Consumer<EmptyResult>() {
                @Override
                public void accept(EmptyResult s) throws Exception {
                    if (searchCallBack != null) {
                        searchCallBack.onClearSuccess();
                    }
                }
            }, throwableConsumer);
        }
    }

    /**
     * Holds only the most recent subscription made by any method, so disposing it affects just the
     * last request.
     */
    Disposable disposable;

    public interface AddHistoryCallback {
        void onSuccess();

        void onError();
    }

    public interface GetHistoryListCallback {
        void onSuccess(HistoryBeanResult s);

        void onError();
        void onDelSuccess();

        void onDelError();
        void onClearSuccess();

        void onClearError();
    }
}
