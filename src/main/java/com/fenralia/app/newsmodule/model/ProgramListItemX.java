package com.fenralia.app.newsmodule.model;

import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.model.news.ProgramListItem;

/** A programme of the guide as the player's programme list takes it. */
public class ProgramListItemX extends ProgramListItem implements MediaProgramItem {

    /** Takes over the programme's values. */
    public void parse(ProgramListItem item) {
        id = item.id;
        name = item.name;
        starttime = item.starttime;
        endtime = item.endtime;
    }
}
