/*
 * Two-level bean for the followed-numbers reply. SearchPublicNumber extends it unchanged, so
 * search results share this shape and accessors.
 */
package com.lanmelor.model.attentionlist;

import java.util.List;

/** The numbers the user follows: {state, data: {meta: [PublicNumber]}}. */
public class PublicNumberList {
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
        /**
         * Null until set, so a missing list is distinct from an empty one.
         */
        private List<PublicNumber> meta;

        public List<PublicNumber> getMeta() {
            return meta;
        }

        public void setMeta(List<PublicNumber> meta) {
            this.meta = meta;
        }
    }
}
