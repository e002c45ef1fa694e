package com.fenralia.live.sdk.interfaces;

/**
 * Result of an image upload made for a live room.
 */
public interface IImageUploadData {
    String getFile_url();
}
