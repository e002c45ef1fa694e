package com.fenralia.app.model.news;

/**
 * Which parts of a news entry a list row shows.
 */
public class ShowSwitch {
    public boolean allowShowSource;
    public boolean allowShowPublishDate;
    public boolean allowShowHitCount;
    public boolean allowShowComment;
    public boolean allowShowInteractionCount;
}
