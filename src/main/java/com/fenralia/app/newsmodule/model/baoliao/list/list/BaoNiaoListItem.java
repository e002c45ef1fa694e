package com.fenralia.app.newsmodule.model.baoliao.list.list;

import java.util.ArrayList;
import java.util.List;

/**
 * A tip-off ("爆料") as its list rows show it: author, text, pictures and videos.
 * baoNiaoMediaList holds the pictures then the videos, in the order the row lays them out.
 */
public class BaoNiaoListItem {
    public long id;
    public String uid;
    public String title;
    public String content;
    public String username;
    public String avatar;
    public String addtime;
    public long commentCount;
    public List<String> image = new ArrayList<>();
    public List<String> video = new ArrayList<>();
    /** the cover picture of each video, by index */
    public List<String> videoCover = new ArrayList<>();
    public List<String> baoNiaoMediaList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getImage() {
        return image;
    }

    public List<String> getVideo() {
        return video;
    }
}
