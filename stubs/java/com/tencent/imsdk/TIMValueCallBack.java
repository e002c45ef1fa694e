// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the answer of an IM request.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
