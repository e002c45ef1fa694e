/*
 * Holds the one file URL returned for an image upload; the setter stores it and the
 * IImageUploadData getter returns it unchanged.
 */
package com.fenralia.live.component.model.callback;

import com.fenralia.live.sdk.interfaces.IImageUploadData;

public class LiveImageUploadData implements IImageUploadData {
    private String file_url;

    @Override
    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
