package com.fenralia.app.model.interfaces;

/**
 * Receives the result of a server call: success with the parsed result, fault with the reason.
 */
public interface DataInvokeCallBack<T> {
    void success(T result);

    void fault(Object reason);
}
