/*
 * Response bean that narrows NingxiaBaseBean's inherited data accessors to a single FuwuData
 * payload.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

public class FuwuResponse extends NingxiaBaseBean {
    private FuwuData data;

    @Override
    public FuwuData getData() {
        return data;
    }

    @Override
    public void setData(FuwuData data) {
        this.data = data;
    }
}
