package com.fenralia.live.sdk.interfaces;

/**
 * Replay address of a finished live stream.
 */
public interface IVod_url {
}
