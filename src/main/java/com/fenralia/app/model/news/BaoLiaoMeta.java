/*
 * Holds one report entry and carries it between screens as a Parcelable. The Parcel constructor
 * and writeToParcel must read and write the same fields, in the same order and with the same
 * types, because a Parcel stores no names. A field added to one side only would shift every value
 * after it. The image and video lists travel as string lists, and baoLiaoMetaType travels too, so
 * an entry built on the device keeps its mark after the trip.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A user's report or short video as the CMS lists it. video holds JSON strings, one per video
 * ({"type": ..., "formats": [...]} or {"poster": ..., "ANDROID": [...]}).
 * baoLiaoMetaType is set locally: 1 marks an entry built on the device rather than sent by the
 * server.
 */
public class BaoLiaoMeta implements Parcelable {
    private long id;
    private String title;
    private String content;
    private String nickName;
    private String avatar;
    private String shareHtml;
    private String addTime;
    private long favorCount;
    private long commentCount;
    private int status;
    private int logo_type;
    private boolean is_display;
    private List<String> image;
    private List<String> video;
    private int baoLiaoMetaType;

    public BaoLiaoMeta() {
    }

    /**
     * The read order mirrors writeToParcel exactly; CREATOR calls this constructor for each entry
     * it unparcels.
     */
    protected BaoLiaoMeta(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        shareHtml = in.readString();
        addTime = in.readString();
        favorCount = in.readLong();
        commentCount = in.readLong();
        status = in.readInt();
        logo_type = in.readInt();
        // The boolean travels as an int: 1 means true, and any other value means false.
        is_display = in.readInt() == 1;
        // createStringArrayList returns null when a null list was written, so image and video come
        // back null if they left as null.
        image = in.createStringArrayList();
        video = in.createStringArrayList();
        baoLiaoMetaType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(shareHtml);
        dest.writeString(addTime);
        dest.writeLong(favorCount);
        dest.writeLong(commentCount);
        dest.writeInt(status);
        dest.writeInt(logo_type);
        // Written as 1 or 0 to match the readInt() == 1 check on the reading side.
        dest.writeInt(is_display ? 1 : 0);
        dest.writeStringList(image);
        dest.writeStringList(video);
        // Last value in the parcel; the type mark survives the trip along with the server fields.
        dest.writeInt(baoLiaoMetaType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaoLiaoMeta> CREATOR = new Creator<BaoLiaoMeta>() {
        @Override
        public BaoLiaoMeta createFromParcel(Parcel in) {
            return new BaoLiaoMeta(in);
        }

        @Override
        public BaoLiaoMeta[] newArray(int size) {
            return new BaoLiaoMeta[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public String getAddTime() {
        return addTime;
    }

    public long getFavorCount() {
        return favorCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public int getStatus() {
        return status;
    }

    public int getLogo_type() {
        return logo_type;
    }

    public boolean getIs_display() {
        return is_display;
    }

    public List<String> getImage() {
        return image;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public int getBaoLiaoMetaType() {
        return baoLiaoMetaType;
    }

    /**
     * Only stored and parcelled here; this class never reads the value for any decision of its
     * own.
     */
    public void setBaoLiaoMetaType(int baoLiaoMetaType) {
        this.baoLiaoMetaType = baoLiaoMetaType;
    }
}
