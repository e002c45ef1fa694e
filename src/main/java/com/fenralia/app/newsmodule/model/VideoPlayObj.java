/*
 * Bundles one video's title, id, CDN values and its list of quality lines. The scalar fields use
 * plain getters and setters. The line list is created once, is final and has no setter, so it is
 * filled through the list that getMediaItem returns. Each VideoLineItem pairs an address with its
 * quality label and its cdnEncypt value.
 */
package com.fenralia.app.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One video for the player: its title, id, CDN keys and its lines (one address per quality).
 */
public class VideoPlayObj {
    private String title;
    private String VID;
    private String cdn_iv;
    private String cdn_key;
    /**
     * Never null: it starts empty, and callers add lines to the returned list itself.
     */
    private final List<VideoLineItem> mediaItem = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVID() {
        return VID;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    public String getCdn_iv() {
        return cdn_iv;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public String getCdn_key() {
        return cdn_key;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    public List<VideoLineItem> getMediaItem() {
        return mediaItem;
    }

    public static class VideoLineItem {
        private String address;
        private String quality;
        /**
         * Held as text; this class gives its value no meaning.
         */
        private String cdnEncypt;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getCdnEncypt() {
            return cdnEncypt;
        }

        public void setCdnEncypt(String cdnEncypt) {
            this.cdnEncypt = cdnEncypt;
        }
    }
}
