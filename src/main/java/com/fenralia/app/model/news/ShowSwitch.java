package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * Which parts of a news entry a list row shows.
 */
public class ShowSwitch implements Serializable {
    public boolean allowShowSource;
    public boolean allowShowPublishDate;
    public boolean allowShowHitCount;
    public boolean allowShowComment;
    public boolean allowShowInteractionCount;
}
