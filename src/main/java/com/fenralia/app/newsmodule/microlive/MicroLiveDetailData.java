package com.fenralia.app.newsmodule.microlive;

import java.util.List;

/**
 * The micro live answer of api/microlive/<id>: data.meta holds the live type ("2" for a
 * video live) and its streams, data.webview_content the live's page text.
 */
public class MicroLiveDetailData {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Meta meta;
        private String webview_content;

        public Meta getMeta() {
            return meta;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }

        public String getWebview_content() {
            return webview_content;
        }

        public void setWebview_content(String webview_content) {
            this.webview_content = webview_content;
        }
    }

    public static class Meta {
        private String liveType;
        private List<LivesType3> livesType3;
        private List<LiveItem> lives;

        /** The live's text/picture entries, newest first. */
        public List<LiveItem> getLives() {
            return lives;
        }

        public void setLives(List<LiveItem> lives) {
            this.lives = lives;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public List<LivesType3> getLivesType3() {
            return livesType3;
        }

        public void setLivesType3(List<LivesType3> livesType3) {
            this.livesType3 = livesType3;
        }
    }

    /** One text/picture entry of a live: when it was posted, its text and its pictures. */
    public static class LiveItem {
        public String time;
        public String content;
        public List<String> images;
    }
}
