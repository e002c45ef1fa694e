/*
 * Beans for the tag reply, three levels deep: the outer state and Data, Data's list of
 * SubscribeItem, and each item's two strings. It has accessors only, with no logic or validation.
 */
package com.lanmelor.model.attentionlist;

import java.util.List;

/** The tags public numbers are filed under: {state, data: {meta: [{authorTagId, authorTagName}]}}. */
public class PublicNumberType {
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
         * Null until set; a reader must handle a missing list as well as an empty one.
         */
        private List<SubscribeItem> meta;

        public List<SubscribeItem> getMeta() {
            return meta;
        }

        public void setMeta(List<SubscribeItem> meta) {
            this.meta = meta;
        }

        /**
         * Both strings stay null when the reply leaves them out; nothing checks that they are
         * present.
         */
        public static class SubscribeItem {
            private String authorTagId;
            private String authorTagName;

            public String getAuthorTagId() {
                return authorTagId;
            }

            public void setAuthorTagId(String authorTagId) {
                this.authorTagId = authorTagId;
            }

            public String getAuthorTagName() {
                return authorTagName;
            }

            public void setAuthorTagName(String authorTagName) {
                this.authorTagName = authorTagName;
            }
        }
    }
}
