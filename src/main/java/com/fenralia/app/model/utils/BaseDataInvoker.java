package com.fenralia.app.model.utils;

import com.fenralia.app.model.BaseDataReciverHandler;

import io.reactivex.disposables.Disposable;

/**
 * Base of the invokers: dataReciver gets the answers of the calls, disposable is the last Rx call.
 * destory() cancels that call and drops the answers of the others.
 */
public class BaseDataInvoker {
    protected BaseDataReciverHandler dataReciver;
    protected Disposable disposable;
    private boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    public void destory() {
        disposed = true;
        if (dataReciver != null) {
            dataReciver.clear();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
