package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Answer of a video upload: state true on success, data the stored files.
 */
public class SubmitVideoReturnData {
    public boolean state;
    public String message;
    public List<UploadedFile> data;

    public boolean isState() {
        return state;
    }
}
