package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One file as the upload answers describe it.
 */
public class UploadedFile {
    public String url;
    public String filename;
    public int width;
    public int height;
}
