/*
 * Read-only view of one live room's details; the implementer picks the pull-address type through
 * Pull, and each getter returns one field of the room.
 */
package com.fenralia.live.sdk.interfaces;

import java.util.List;

/**
 * Details of one live room.
 */
public interface ILiveRoomDetail<Pull extends IPull_url, Vod extends IVod_url> {
    List<String> getVod();

    int getId();

    String getTask_title();

    String getTask_pic();

    long getEnd_time();

    int getVisits();

    int getDirection();

    String getChat_id();

    String getTaskNotice();

    String getCps_Id();

    Pull getPull_url();
}
