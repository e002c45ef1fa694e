/*
 * Carries one history entry as string fields behind getters and setters. getDateTypeString derives
 * the grouping day from createTime, and getOther turns null into an empty string; every other
 * getter returns its field as stored. HistorySectionBean wraps an entry as a row under its day
 * header.
 */
package com.fenralia.app.newsmodule.model;

/** One browse-history entry of the user; edit/select are the list's own marks. */
public class HistoryBean {
    /**
     * Every value, ids included, is held as text, while AddHistoryParamsData sends source as an
     * int and source_id as a long.
     */
    private String id, source, source_id, summary, title, type, url, logo, other, createTime;
    private boolean edit, select;

    /** The day the entry was made ("yyyy-MM-dd"), under which the list groups it. */
    public String getDateTypeString() {
        // Takes the first ten characters of createTime, so a value in the form yyyy-MM-dd HH:mm:ss
        // yields its day part. A null or a 9-character value gives an empty string rather than
        // throwing.
        return createTime == null || createTime.length() < 10 ? "" : createTime.substring(0, 10);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getSource_id() { return source_id; }
    public void setSource_id(String source_id) { this.source_id = source_id; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    /**
     * Callers get an empty string, never null, for a missing other.
     */
    public String getOther() { return other == null ? "" : other; }
    public void setOther(String other) { this.other = other; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public boolean isEdit() { return edit; }
    public void setEdit(boolean edit) { this.edit = edit; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
