package com.fenralia.app.model;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;

/**
 * Passes a call's outcome to a DataInvokeCallBack: Suceess to success, Failure and otherData to
 * fault. clear() (the invoker's destory()) drops the callback, so a closed screen gets no answers.
 */
public class BaseDataReciverHandler<T> implements LoadNetworkBack<T> {
    private volatile DataInvokeCallBack<T> reference;

    public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
        reference = callBack;
    }

    public DataInvokeCallBack<T> getReference() {
        return reference;
    }

    /** Drops the callback: later answers go nowhere. */
    public void clear() {
        reference = null;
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
