package com.fenralia.app.model.news;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One programme of a live channel's schedule; starttime and endtime read "yyyy-MM-dd HH:mm:ss".
 */
public class ProgramListItem {
    public int id;
    public String name;
    public String starttime;
    public String endtime;

    /** Where a programme stands now: already over (can be replayed), on air, or still to come. */
    public enum GuideItemState {
        REPLAY, LIVE, COMING_SOON
    }

    /**
     * REPLAY once the end time has passed, LIVE between start and end, COMING_SOON before the start.
     * A time that cannot be read counts as still to come.
     */
    public static GuideItemState getItemState(ProgramListItem item) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        try {
            Date start = format.parse(item.starttime);
            Date end = format.parse(item.endtime);
            if (now >= end.getTime()) {
                return GuideItemState.REPLAY;
            }
            if (now >= start.getTime()) {
                return GuideItemState.LIVE;
            }
        } catch (ParseException | NullPointerException e) {
            return GuideItemState.COMING_SOON;
        }
        return GuideItemState.COMING_SOON;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
