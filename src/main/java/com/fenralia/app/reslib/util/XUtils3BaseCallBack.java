package com.fenralia.app.reslib.util;

import org.xutils.common.Callback;

/**
 * An xUtils 3 callback whose subclasses only say what to do with the answer and with an error.
 */
public abstract class XUtils3BaseCallBack<T> implements Callback.CommonCallback<T> {
    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
