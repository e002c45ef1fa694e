/*
 * Fetches three read-only lists for the news module: hot comments by page, a ZaoWanBao issue
 * optionally for one date, and an e-paper layout. Each method builds a HashMap of parameters,
 * calls DataInvokeUtil.getLanmeLorApi(), and composes TransUtils.fastJSonTransform for its result
 * class and RxUtils.schedulersTransformer. It then subscribes, logging the observable and each
 * result before handing it to its own callback interface. Failures reach onFailed without the
 * cause, and the methods share only the disposable field.
 */
package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.PaperResult;
import com.fenralia.app.newsmodule.model.RepingResult;
import com.fenralia.app.newsmodule.model.ZaoWanBaoResult;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class HotDataInvoker extends BaseDataInvoker {
    /**
     * Page size is fixed at 10; only page changes between calls.
     */
    public  void getRePingList( int page, final RepingCallback callBack) {
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("perPage",10);
        params.put("page",page);
        Observable<RepingResult> observable = DataInvokeUtil.getLanmeLorApi()
                .getHotCommentList(params)
                .compose(TransUtils.<RepingResult>fastJSonTransform(RepingResult.class))
                .compose(RxUtils.<RepingResult>schedulersTransformer());

        // The throwable is dropped; onFailed gets a constant message, not the cause.
        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(callBack != null){
                    callBack.onFailed("");
                }
            }
        };
        if (observable != null) {
            Log.e("data",observable.toString());
            // Subscribes only for a non-null observable; the Disposable overwrites any earlier one
            // kept by this instance.
            disposable = observable.subscribe(new Consumer<RepingResult>() {
                @Override
                public void accept(RepingResult reprotResult) {
                    // Each result is logged at warning level before delivery; the log above prints
                    // the observable itself, not the request.
                    Log.w("APPTAG",""+reprotResult);
                    if(callBack != null) {
                        callBack.onSuccess(reprotResult);

                    }
                }
            }, throwableConsumer);
        }
    }
    public void getZaoWanBao(String date, final ZaoWanBaoCallback callBack) {
        Map<String, Object> params = new HashMap<String,Object>();
        // A null or empty date sends no date key, so the request carries an empty parameter map.
        if(!TextUtils.isEmpty(date)){
            params.put("date", date);
        }
        Observable<ZaoWanBaoResult> observable = DataInvokeUtil.getLanmeLorApi()
                .getZaoWanBao(params)
                .compose(TransUtils.<ZaoWanBaoResult>fastJSonTransform(ZaoWanBaoResult.class))
                .compose(RxUtils.<ZaoWanBaoResult>schedulersTransformer());

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(callBack != null){
                    callBack.onFailed("");
                }
            }
        };
        if (observable != null) {
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<ZaoWanBaoResult>() {
                @Override
                public void accept(ZaoWanBaoResult reprotResult) {
                    Log.w("APPTAG",""+reprotResult);
                    if(callBack != null) {
                        callBack.onSuccess(reprotResult);

                    }
                }
            }, throwableConsumer);
        }
    }
    public void getPaperList(String listid, String date, final PaperCallback callBack) {
        Map<String, Object> params = new HashMap<String,Object>();
            // Both arguments are sent as given, null included: listid as epaper_id and the date
            // argument as layout_id.
            params.put("epaper_id", listid);
            params.put("layout_id", date);

        Observable<PaperResult> observable = DataInvokeUtil.getLanmeLorApi()
                .getPaperList(params)
                .compose(TransUtils.<PaperResult>fastJSonTransform(PaperResult.class))
                .compose(RxUtils.<PaperResult>schedulersTransformer());

        Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(callBack != null){
                    callBack.onFailed("");
                }
            }
        };
        if (observable != null) {
            Log.e("data",observable.toString());
            disposable = observable.subscribe(new Consumer<PaperResult>() {
                @Override
                public void accept(PaperResult reprotResult) {
                    Log.w("APPTAG",""+reprotResult);
                    if(callBack != null) {
                        callBack.onSuccess(reprotResult);

                    }
                }
            }, throwableConsumer);
        }
    }
    /**
     * Only the last subscription's Disposable is kept.
     */
    Disposable disposable;
    /**
     * Each callback pairs one result type with onFailed; a null callback is allowed because every
     * call to it is guarded.
     */
    public interface RepingCallback {
        void onSuccess(RepingResult s);

        void onFailed(String error);
    }

    public interface ZaoWanBaoCallback {
        void onSuccess(ZaoWanBaoResult s);

        void onFailed(String error);
    }
    public interface PaperCallback {
        void onSuccess(PaperResult s);

        void onFailed(String error);
    }
}
