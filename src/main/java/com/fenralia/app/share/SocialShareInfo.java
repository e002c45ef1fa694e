package com.fenralia.app.share;

/** What a share sends: the link, its title and summary, and the picture to show with it. */
public class SocialShareInfo {
    public String shareUrl;
    public String title;
    public String summary;
    public String logo;

    public SocialShareInfo(String shareUrl, String title, String summary, String logo) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.summary = summary;
        this.logo = logo;
    }
}
