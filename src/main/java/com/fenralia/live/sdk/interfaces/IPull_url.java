package com.fenralia.live.sdk.interfaces;

/**
 * Addresses a live stream is pulled from.
 */
public interface IPull_url {
    String getRtmp();
}
