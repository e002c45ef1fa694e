package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded file of a tip-off or short video, as sent in the submission's resource list:
 * its address and file name, its type (1 image, 2 video), a description and its size.
 */
public class ResourceMode {
    private String url;
    private String filename;
    private int type;
    private String description;
    private int width;
    private int height;

    public ResourceMode(String url, String filename, int type, String description, int width, int height) {
        this.url = url;
        this.filename = filename;
        this.type = type;
        this.description = description;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
