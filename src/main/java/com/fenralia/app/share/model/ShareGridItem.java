package com.fenralia.app.share.model;

/** One entry of a share grid: its label, icon and key; the like entry also shows a count. */
public class ShareGridItem {
    public String label;
    public int resId;
    public String key;
    private int badgeViewColor;
    private long supportCount;
    private int isSupport;

    public ShareGridItem(String label, int resId, String key) {
        this.label = label;
        this.resId = resId;
        this.key = key;
    }

    public int getBadgeViewColor() {
        return badgeViewColor;
    }

    public void setBadgeViewColor(int badgeViewColor) {
        this.badgeViewColor = badgeViewColor;
    }

    public long getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }
}
