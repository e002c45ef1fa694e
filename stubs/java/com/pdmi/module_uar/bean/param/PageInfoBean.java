// Stand-in for the UAR statistics module (com.pdmi.module_uar), a private SDK that no registry serves.
package com.pdmi.module_uar.bean.param;

/** The page a statistics event is about. */
public class PageInfoBean {
    private String channelId;
    private String contentId;
    private int contentType;
    private String pubTime;
    private String title;
    private String url;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "channel=" + channelId + " content=" + contentId + " type=" + contentType + " time=" + pubTime
                + " title=" + title + " url=" + url;
    }
}
