package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Answer of an image upload: state 200 on success, data the stored files.
 */
public class SubmitImageReturnData {
    public int state;
    public String message;
    public List<UploadedFile> data;
}
