package com.fenralia.live.sdk.interfaces;

import android.os.Parcelable;

/**
 * One entry of a live room list; passed between screens as a Parcelable.
 */
public interface IFenraliaLiveRoomItem extends Parcelable {
    String getUser_id();

    String getUser_name();

    String getAnchor_name();

    String getPortrait();

    String getGroup_id();

    String getTask_id();

    int getTask_status();

    String getTask_pic();

    long getVisits();
}
