package com.fenralia.live.sdk.interfaces;

/**
 * Summary returned when a live push stops.
 */
public interface IStopPushData {
    long getEnd_time();

    long getStart_time();

    int getThumbs_up();

    int getVisits();

    int getGift();

    int getNew_fans();

    int getShare();
}
