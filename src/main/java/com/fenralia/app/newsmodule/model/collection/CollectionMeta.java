/*
 * Carries one collection entry as private fields behind getters and setters, which store and
 * return values unchanged without checks. CollectionListMode holds a list of these as one page of
 * the collection, and CollectionMode holds one as the reply to collecting an entry. The edit and
 * select flags default to false.
 */
package com.fenralia.app.newsmodule.model.collection;

/**
 * One collected entry: what it is (source, type, source_id) and how it is shown. other is JSON
 * text of extra flags. edit / select are the list's edit state.
 */
public class CollectionMeta {
    /**
     * The id of the collection record itself, kept apart from source_id.
     */
    private int id;
    private int source;
    private int type;
    /**
     * A long, unlike the int id, matching source_id in AddHistoryParamsData.
     */
    private long source_id;
    private String title;
    private String summary;
    private String url;
    private String logo;
    private String other;
    private String created_at;
    private boolean edit;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSource_id() {
        return source_id;
    }

    public void setSource_id(long source_id) {
        this.source_id = source_id;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Unlike HistoryBean.getOther, this can return null, and nothing here parses the text.
     */
    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
