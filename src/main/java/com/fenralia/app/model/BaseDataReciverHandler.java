package com.fenralia.app.model;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;

import java.lang.ref.WeakReference;

/**
 * Passes a call's outcome to a DataInvokeCallBack: Suceess to success, Failure and otherData to
 * fault. The callback is held weakly, so a closed screen is not kept alive by a pending call.
 */
public class BaseDataReciverHandler<T> implements LoadNetworkBack<T> {
    private final WeakReference<DataInvokeCallBack<T>> reference;

    public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
        reference = new WeakReference<>(callBack);
    }

    public DataInvokeCallBack<T> getReference() {
        return reference.get();
    }

    /** Drops the callback: later answers go nowhere. */
    public void clear() {
        reference.clear();
    }

    @Override
    public void Suceess(T result) {
        DataInvokeCallBack<T> callBack = getReference();
        if (callBack != null) {
            callBack.success(result);
        }
    }

    @Override
    public void Failure(Object reason) {
        DataInvokeCallBack<T> callBack = getReference();
        if (callBack != null) {
            callBack.fault(reason);
        }
    }

    @Override
    public void otherData(String data) {
        DataInvokeCallBack<T> callBack = getReference();
        if (callBack != null) {
            callBack.fault(data);
        }
    }
}
