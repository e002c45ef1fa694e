package com.fenralia.app.assembly.interfaces;

/**
 * Handler of one DataInvokeUtil call, run on the main thread: Suceess with the parser after it
 * read the JSON answer (whatever its state), Failure when the call failed, otherData with the body
 * when the answer is not JSON.
 */
public interface LoadNetworkBack<T> {
    void Suceess(T result);

    void Failure(Object reason);

    void otherData(String data);
}
