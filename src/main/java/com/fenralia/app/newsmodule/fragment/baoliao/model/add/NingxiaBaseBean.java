package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Reply of the local service API: errcode 200 means success, data holds the service entry.
 */
public class NingxiaBaseBean {
    private int errcode;
    private FuwuData data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public FuwuData getData() {
        return data;
    }

    public void setData(FuwuData data) {
        this.data = data;
    }
}
