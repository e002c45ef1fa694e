/*
 * Bean for the author page header reply, in two levels with plain getters and setters. getData()
 * and getMeta() return null until set, so a reader must check both before using the meta.
 */
package com.lanmelor.details.been.info;

/** Reply of the author page header: {"state", "data": {"meta": SelfMediaInfoMeta}}. */
public class SelfMediaInfoMode {
    /**
     * state stays false when never set.
     */
    private boolean state;
    private Data data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private SelfMediaInfoMeta meta;

        public SelfMediaInfoMeta getMeta() {
            return meta;
        }

        public void setMeta(SelfMediaInfoMeta meta) {
            this.meta = meta;
        }
    }
}
