package com.dralania.model.list;

import java.io.Serializable;
import java.util.List;

/**
 * A video or audio file attached to a politics item. uploadFlag 1 means the file is ready to play.
 */
public class MediaItem implements Serializable {
    private int uploadFlag;
    private String logo;
    private String url;
    private List<ContentInfoBean> contentInfoBean;

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ContentInfoBean> getContentInfoBean() {
        return contentInfoBean;
    }

    public void setContentInfoBean(List<ContentInfoBean> contentInfoBean) {
        this.contentInfoBean = contentInfoBean;
    }

    /**
     * The transcoded forms of the file, as the server lists them.
     */
    public static class ContentInfoBean implements Serializable {
        private List<Object> formats;

        public List<Object> getFormats() {
            return formats;
        }

        public void setFormats(List<Object> formats) {
            this.formats = formats;
        }
    }
}
