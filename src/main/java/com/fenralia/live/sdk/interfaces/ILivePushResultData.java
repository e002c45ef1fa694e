package com.fenralia.live.sdk.interfaces;

/**
 * Reply to a request for starting a live push.
 */
public interface ILivePushResultData {
    String getGroup_id();

    int getId();

    String getPush_url();

    String getUser_id();

    String getChat_id();
}
