/*
 * Models one politics list item as a bean that serves list, media and detail views through three
 * interfaces and can cross process or screen boundaries as a Parcelable. Most members are plain
 * accessors. The exceptions derive values from the media lists: image and video counts come from
 * list sizes, getContentType and getMediaCount classify the item from those lists, and
 * getAlbumUrls builds and caches a RichMedia list with the first ready video ahead of the images.
 * The Parcel constructor and writeToParcel share one fixed field order, and that shared order is
 * what makes a round trip restore the item.
 */
package com.dralania.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsListItem;
import com.dralania.model.IPoliticsMedia;
import com.dralania.model.RichMedia;
import com.dralania.model.detail.InteractionReplyContentDtoList;
import com.dralania.model.detail.InteractionprocessList;

import java.util.ArrayList;
import java.util.List;

public class PoliticsListItem implements IPoliticsListItem, IPoliticsMedia, IPoliticsDetail, Parcelable {

    private int anonymity;

    @Override
    public int getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    @Override
    public int getAssistValues() {
        return assistValues;
    }

    public void setAssistValues(int assistValues) {
        this.assistValues = assistValues;
    }

    /**
     * Returns the raw int stored by setIsAssist; despite the is-prefix the value is not reduced to
     * a boolean here.
     */
    @Override
    public int isAssist() {
        return isAssist;
    }

    public void setIsAssist(int isAssist) {
        this.isAssist = isAssist;
    }

    /**
     * These lists start empty, so a new instance returns non-null lists. Setters and parcel reads
     * can replace them with null, which is why the count and media methods below check for null.
     */
    private List<PoliticstaskDtoList> politicstaskDtoList = new ArrayList<>();
    private List<MediaItem> interactioninfoVideoList = new ArrayList<>();
    private List<MediaItem> interactioninfoAudioList = new ArrayList<>();
    private List<String> interactioninfoImageList = new ArrayList<>();

    private List<InteractionReplyContentDtoList> interactionReplyDtoList = new ArrayList<>();
    private long id;
    private int type;
    private int status;
    private int operationStatus;
    private String userId;
    private int siteId;
    private String nickName;
    private String realyName;
    private String mobile;
    private String avatar;
    private String title;
    private String content;
    private String address;
    private String images;
    /**
     * This field is held as a long and parceled with writeLong, while praiseCount__format below is
     * a String; the two names differ only by one underscore.
     */
    private long praiseCount_format;
    private int hitCount;
    private String pushTime;
    private String pushTime_format;
    private String hitCount_format;
    private String virtualHitCount_format;
    private String cardinalNumber_format;
    private String createTime_format;
    private String modifyTime_format;
    private String commentCount_format;
    private long praiseCount;
    private String praiseCount__format;
    private int virtualHitCount;
    private String cardinalNumber;
    private String topFlag;
    private long orderFlag;
    private int score;
    private String createTime;
    private String modifyUser;
    private int belongPlatformFlag;
    private int rejectedFlag;
    private String modifyTime;
    private int commentCount;
    private int pressNumber;//加急次数
    /**
     * imageCount and videoCount are stored and parceled, but their getters compute the value from
     * the lists instead. audioCount is returned as stored.
     */
    private int imageCount;
    private int videoCount;
    private int audioCount;

    /**
     * Unlike the lists above, this one starts null.
     */
    private List<InteractionprocessList> interactionprocessList;//跟踪流程信息
    private String forWardFlag;
    private String publishFlag;
    private String newId;
    /**
     * Backs both getUrl and getShareUrl.
     */
    private String url;
    private String logo;
    private int assistValues;
    private int isAssist;

    /**
     * Read order must match writeToParcel field for field. Dropping or moving a read on one side
     * shifts every later field.
     */
    protected PoliticsListItem(Parcel in) {
        // Reading starts with id because writeToParcel writes id first. Each following call
        // consumes the next slot in the stream, so types must match too: readLong against
        // writeLong, readInt against writeInt.
        id = in.readLong();
        type = in.readInt();
        status = in.readInt();
        operationStatus = in.readInt();
        userId = in.readString();
        siteId = in.readInt();
        nickName = in.readString();
        realyName = in.readString();
        mobile = in.readString();
        avatar = in.readString();
        title = in.readString();
        content = in.readString();
        address = in.readString();
        images = in.readString();
        praiseCount_format = in.readLong();
        hitCount = in.readInt();
        pushTime = in.readString();
        pushTime_format = in.readString();
        hitCount_format = in.readString();
        virtualHitCount_format = in.readString();
        cardinalNumber_format = in.readString();
        createTime_format = in.readString();
        modifyTime_format = in.readString();
        commentCount_format = in.readString();
        praiseCount = in.readLong();
        praiseCount__format = in.readString();
        virtualHitCount = in.readInt();
        cardinalNumber = in.readString();
        topFlag = in.readString();
        orderFlag = in.readLong();
        score = in.readInt();
        createTime = in.readString();
        modifyUser = in.readString();
        belongPlatformFlag = in.readInt();
        rejectedFlag = in.readInt();
        modifyTime = in.readString();
        commentCount = in.readInt();
        pressNumber = in.readInt();
        // createStringArrayList and readArrayList return null when the writer passed a null list,
        // so a null list on the sending side stays null here rather than falling back to the empty
        // defaults.
        interactioninfoImageList = in.createStringArrayList();
        // readArrayList gets MediaItem's class loader so the element objects can be rebuilt. The
        // raw ArrayList is assigned to a typed field, so element types are not checked at this
        // point.
        interactioninfoVideoList = in.readArrayList(MediaItem.class.getClassLoader());
        interactioninfoAudioList = in.readArrayList(MediaItem.class.getClassLoader());
        politicstaskDtoList = in.readArrayList(PoliticstaskDtoList.class.getClassLoader());
        interactionReplyDtoList = in.readArrayList(InteractionReplyContentDtoList.class.getClassLoader());
        // interactionprocessList is written even when null, and in that case this read restores
        // null.
        interactionprocessList = in.readArrayList(InteractionprocessList.class.getClassLoader());
        imageCount = in.readInt();
        videoCount = in.readInt();
        audioCount = in.readInt();
        forWardFlag = in.readString();
        publishFlag = in.readString();
        newId = in.readString();
        url = in.readString();
        // status is read a second time to mirror the second writeInt(status). This later read sets
        // the value that is kept, and both slots must stay paired with their writes.
        status = in.readInt();
        logo = in.readString();
        assistValues = in.readInt();
        isAssist = in.readInt();
        // anonymity is the last slot; any new field must be appended at the same point in both
        // methods.
        anonymity = in.readInt();
    }

    /**
     * Android builds items from a Parcel through this CREATOR, and newArray supplies typed arrays
     * when arrays of items are unparceled.
     */
    public static final Creator<PoliticsListItem> CREATOR = new Creator<PoliticsListItem>() {
        @Override
        public PoliticsListItem createFromParcel(Parcel in) {
            return new PoliticsListItem(in);
        }

        @Override
        public PoliticsListItem[] newArray(int size) {
            return new PoliticsListItem[size];
        }
    };

    /**
     * Leaves every list except interactionprocessList empty and all other fields at Java defaults,
     * meaning 0 or null.
     */
    public PoliticsListItem() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them. Lists go through
     * writeStringList and writeList, which both accept null. The richMediaList cache is not
     * written, so an unparceled item recomputes it on its first getAlbumUrls call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(operationStatus);
        dest.writeString(userId);
        dest.writeInt(siteId);
        dest.writeString(nickName);
        dest.writeString(realyName);
        dest.writeString(mobile);
        dest.writeString(avatar);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(address);
        dest.writeString(images);
        dest.writeLong(praiseCount_format);
        dest.writeInt(hitCount);
        dest.writeString(pushTime);
        dest.writeString(pushTime_format);
        dest.writeString(hitCount_format);
        dest.writeString(virtualHitCount_format);
        dest.writeString(cardinalNumber_format);
        dest.writeString(createTime_format);
        dest.writeString(modifyTime_format);
        dest.writeString(commentCount_format);
        dest.writeLong(praiseCount);
        dest.writeString(praiseCount__format);
        dest.writeInt(virtualHitCount);
        dest.writeString(cardinalNumber);
        dest.writeString(topFlag);
        dest.writeLong(orderFlag);
        dest.writeInt(score);
        dest.writeString(createTime);
        dest.writeString(modifyUser);
        dest.writeInt(belongPlatformFlag);
        dest.writeInt(rejectedFlag);
        dest.writeString(modifyTime);
        dest.writeInt(commentCount);
        dest.writeInt(pressNumber);
        // Elements passed to writeList must be types Parcel can write, such as Parcelable,
        // Serializable or basic values; otherwise writeList throws at runtime.
        dest.writeStringList(interactioninfoImageList);
        dest.writeList(interactioninfoVideoList);
        dest.writeList(interactioninfoAudioList);
        dest.writeList(politicstaskDtoList);
        dest.writeList(interactionReplyDtoList);
        dest.writeList(interactionprocessList);
        dest.writeInt(imageCount);
        dest.writeInt(videoCount);
        dest.writeInt(audioCount);
        dest.writeString(forWardFlag);
        dest.writeString(publishFlag);
        dest.writeString(newId);
        dest.writeString(url);
        // Second write of status, matched by the read near the end of the constructor.
        dest.writeInt(status);
        dest.writeString(logo);
        dest.writeInt(assistValues);
        dest.writeInt(isAssist);
        dest.writeInt(anonymity);
    }

    @Override
    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public String getPushTime_format() {
        return pushTime_format;
    }

    public void setPushTime_format(String pushTime_format) {
        this.pushTime_format = pushTime_format;
    }

    @Override
    public String getHitCount_format() {
        return hitCount_format;
    }

    public void setHitCount_format(String hitCount_format) {
        this.hitCount_format = hitCount_format;
    }

    @Override
    public String getVirtualHitCount_format() {
        return virtualHitCount_format;
    }

    public void setVirtualHitCount_format(String virtualHitCount_format) {
        this.virtualHitCount_format = virtualHitCount_format;
    }

    @Override
    public String getCardinalNumber_format() {
        return cardinalNumber_format;
    }

    public void setCardinalNumber_format(String cardinalNumber_format) {
        this.cardinalNumber_format = cardinalNumber_format;
    }

    @Override
    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }

    @Override
    public String getModifyTime_format() {
        return modifyTime_format;
    }

    public void setModifyTime_format(String modifyTime_format) {
        this.modifyTime_format = modifyTime_format;
    }

    @Override
    public String getCommentCount_format() {
        return commentCount_format;
    }

    public void setCommentCount_format(String commentCount_format) {
        this.commentCount_format = commentCount_format;
    }

    @Override
    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    @Override
    public String getPraiseCount__format() {
        return praiseCount__format;
    }

    public void setPraiseCount__format(String praiseCount__format) {
        this.praiseCount__format = praiseCount__format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    @Override
    public int getOperationStatus() {
        return operationStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    public void setRealyName(String realyName) {
        this.realyName = realyName;
    }

    public String getRealyName() {
        return realyName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    @Override
    public int getHitCount() {
        return hitCount;
    }

    public void setVirtualHitCount(int virtualHitCount) {
        this.virtualHitCount = virtualHitCount;
    }

    @Override
    public int getVirtualHitCount() {
        return virtualHitCount;
    }

    public void setCardinalNumber(String cardinalNumber) {
        this.cardinalNumber = cardinalNumber;
    }

    public String getCardinalNumber() {
        return cardinalNumber;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    @Override
    public String getTopFlag() {
        return topFlag;
    }

    public void setOrderFlag(long orderFlag) {
        this.orderFlag = orderFlag;
    }

    public long getOrderFlag() {
        return orderFlag;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setBelongPlatformFlag(int belongPlatformFlag) {
        this.belongPlatformFlag = belongPlatformFlag;
    }

    public int getBelongPlatformFlag() {
        return belongPlatformFlag;
    }

    public void setRejectedFlag(int rejectedFlag) {
        this.rejectedFlag = rejectedFlag;
    }

    public int getRejectedFlag() {
        return rejectedFlag;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String getModifyTime() {
        return modifyTime;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    public void setPressNumber(int pressNumber) {
        this.pressNumber = pressNumber;
    }

    public int getPressNumber() {
        return pressNumber;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through the
     * getter, and null is accepted.
     */
    public void setInteractionReplyDtoList(List<InteractionReplyContentDtoList> interactionReplyDtoList) {
        this.interactionReplyDtoList = interactionReplyDtoList;
    }

    public List<InteractionReplyContentDtoList> getInteractionReplyDtoList() {
        return interactionReplyDtoList;
    }

    public void setPoliticstaskDtoList(List<PoliticstaskDtoList> politicstaskDtoList) {
        this.politicstaskDtoList = politicstaskDtoList;
    }

    @Override
    public List<PoliticstaskDtoList> getPoliticstaskDtoList() {
        return politicstaskDtoList;
    }

    /**
     * Replacing the video or image list after getAlbumUrls has run does not refresh its cached
     * result.
     */
    public void setInteractioninfoVideoList(List<MediaItem> interactioninfoVideoList) {
        this.interactioninfoVideoList = interactioninfoVideoList;
    }

    @Override
    public List<MediaItem> getInteractioninfoVideoList() {
        return interactioninfoVideoList;
    }

    public void setInteractioninfoAudioList(List<MediaItem> interactioninfoAudioList) {
        this.interactioninfoAudioList = interactioninfoAudioList;
    }

    @Override
    public List<MediaItem> getInteractioninfoAudioList() {
        return interactioninfoAudioList;
    }

    public void setInteractioninfoImageList(List<String> interactioninfoImageList) {
        this.interactioninfoImageList = interactioninfoImageList;
    }

    @Override
    public List<String> getInteractioninfoImageList() {
        return interactioninfoImageList;
    }

    /**
     * The value is stored and parceled, but getImageCount does not read it.
     */
    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Counts images from interactioninfoImageList and returns 0 when the list is null. For
     * example, three URLs give 3 whatever imageCount holds.
     */
    public int getImageCount() {
        if (interactioninfoImageList != null) {
            return interactioninfoImageList.size();
        }
        return 0;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * Counts videos from interactioninfoVideoList and returns 0 when the list is null, ignoring
     * the videoCount field.
     */
    public int getVideoCount() {
        if (interactioninfoVideoList != null) {
            return interactioninfoVideoList.size();
        }
        return 0;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    /**
     * Unlike the image and video counts, this returns the stored audioCount rather than the audio
     * list's size.
     */
    public int getAudioCount() {
        return audioCount;
    }

    /**
     * interactionprocessList has no default, so its getter returns null until it is set or read
     * from a parcel that held a list.
     */
    public void setInteractionprocessList(List<InteractionprocessList> interactionprocessList) {
        this.interactionprocessList = interactionprocessList;
    }

    public List<InteractionprocessList> getInteractionprocessList() {
        return interactionprocessList;
    }

    public void setForWardFlag(String forWardFlag) {
        this.forWardFlag = forWardFlag;
    }

    public String getForWardFlag() {
        return forWardFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getNewId() {
        return newId;
    }

    /**
     * Returns 1 when both the image list and the video list are null or empty, and 2 otherwise;
     * audio is not considered. For example, no images and one video give 2, while an item with
     * only audio entries gives 1.
     */
    @Override
    public int getContentType() {
        if ((interactioninfoImageList == null || interactioninfoImageList.size() <= 0) && (interactioninfoVideoList == null || interactioninfoVideoList.size() <= 0)) {
            return 1;//纯文本
        } else {
            return 2;//图文
        }
    }

    /**
     * Checks only the first video's upload flag. When that flag equals 1, all videos are left out
     * of the count. For example, 3 images plus 1 video with flag 1 give 3, and with any other flag
     * they give 4.
     */
    @Override
    public int getMediaCount() {
        if (interactioninfoVideoList != null && interactioninfoVideoList.size() != 0 && interactioninfoVideoList.get(0).getUploadFlag() == 1) {
            return getImageCount();//如果视频在处理中，则只显示图片数，不显示全部资源数
        }
        return getImageCount() + getVideoCount();//如果视频处理完毕，显示全部资源数
    }

    /**
     * Cache for getAlbumUrls. It is package-private, not parceled, and built at most once per
     * instance.
     */
    List<RichMedia> richMediaList;

    /**
     * Builds the list on the first call and returns the same list afterwards, so later changes to
     * the media lists are not reflected. At most one video is added, and only when the first
     * video's flag is not 1. That video goes at index 0 with second argument 1 and its MediaItem
     * attached. Each image URL then follows with second argument 0 and no item. For example, one
     * ready video and two images give three entries, video first.
     */
    @Override
    public List<RichMedia> getAlbumUrls() {
        // This checks for null, not for emptiness, so an item with no media still caches its empty
        // list and never rebuilds it.
        if (richMediaList == null) {
            richMediaList = new ArrayList<>();
            // The video entry uses the MediaItem's own logo, not this item's logo field.
            if (interactioninfoVideoList != null && getInteractioninfoVideoList().size() > 0 && interactioninfoVideoList.get(0).getUploadFlag() != 1) {
                //只显示第一个视频
                RichMedia video = new RichMedia(interactioninfoVideoList.get(0).getLogo(), 1, interactioninfoVideoList.get(0), getTitle(), getContent());
                richMediaList.add(video);//将视频放第一
            }
            if (interactioninfoImageList != null) {
                for (int i = 0; i < interactioninfoImageList.size(); i++) {
                    RichMedia image = new RichMedia(interactioninfoImageList.get(i), 0, null, title, getContent());
                    richMediaList.add(image);
                }
            }
        }
        return richMediaList;
    }


    /**
     * Returns the same url field as getUrl.
     */
    @Override
    public String getShareUrl() {
        return url;
    }

    /**
     * Returns the long field, not the String praiseCount__format.
     */
    @Override
    public long getPraiseCount_format() {
        return praiseCount_format;
    }

    public void setPraiseCount_format(long praiseCount_format) {
        this.praiseCount_format = praiseCount_format;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
