/*
 * Holds one stream entry as plain fields. Each getter returns its field as set and each setter
 * stores its argument without checks, so a field that was never set reads as null.
 * MicroLiveDetailData.Meta keeps a list of these as its livesType3.
 */
package com.fenralia.app.newsmodule.microlive;

/**
 * One stream of a micro live (its "livesType3" entries): picture, title, summary, text, video
 * address and live status.
 */
public class LivesType3 {
    private String imagepath;
    private String title;
    private String summary;
    private String content;
    private String videopath;
    /**
     * Kept as text, not as a boolean or a number, and this class gives its value no meaning.
     */
    private String liveStatus;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }
}
