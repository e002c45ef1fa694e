/*
 * Holds one live room entry (user, anchor, contact, status, task id and status, title, picture,
 * times, counters, share URL and cps id) and can be passed between Android components as a Parcel.
 * writeToParcel flattens all nineteen fields in declaration order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order with the same types.
 * The two sequences must stay in lockstep: adding, removing or reordering a field in only one of
 * them shifts every later read. Outside parceling, the class is a plain holder with setters and
 * getters.
 */
package com.fenralia.live.component.model.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.live.sdk.interfaces.IFenraliaLiveRoomItem;

public class LiveRoomItem implements IFenraliaLiveRoomItem {
    private String user_id;
    private String user_name;
    private String anchor_name;
    private String real_name;
    private String phone;
    private String portrait;
    private String status;
    private String group_id;
    private String created_at;
    private String task_id;
    private int task_status;
    private String task_title;
    private String task_pic;
    private long start_time;
    private long end_time;
    private int thumbs_up;
    private long visits;
    private String share_url;
    private String cps_id;
    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field once: strings with writeString, task_status and thumbs_up with writeInt,
     * and start_time, end_time and visits with writeLong; the flags argument is not consulted. A
     * null string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(anchor_name);
        dest.writeString(real_name);
        dest.writeString(phone);
        dest.writeString(portrait);
        dest.writeString(status);
        dest.writeString(group_id);
        dest.writeString(created_at);
        dest.writeString(task_id);
        dest.writeInt(task_status);
        dest.writeString(task_title);
        dest.writeString(task_pic);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeInt(thumbs_up);
        dest.writeLong(visits);
        dest.writeString(share_url);
        dest.writeString(cps_id);
    }

    /**
     * Leaves every string null and every number zero; values then come only from the setters.
     */
    public LiveRoomItem(){

    }

    /**
     * Reads in the exact order writeToParcel wrote. If writeToParcel wrote an extra string after
     * phone but this constructor did not read it, portrait would receive that string, status would
     * receive portrait's value, and the shift would carry on until readInt for task_status landed
     * on string data.
     */
    protected LiveRoomItem(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        anchor_name = in.readString();
        real_name = in.readString();
        phone = in.readString();
        portrait = in.readString();
        status = in.readString();
        group_id = in.readString();
        created_at = in.readString();
        task_id = in.readString();
        task_status = in.readInt();
        task_title = in.readString();
        task_pic = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        thumbs_up = in.readInt();
        visits = in.readLong();
        share_url = in.readString();
        cps_id = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild LiveRoomItem objects from a Parcel;
     * createFromParcel delegates to the Parcel constructor, and newArray supplies a typed array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<LiveRoomItem> CREATOR = new Parcelable.Creator<LiveRoomItem>() {
        @Override
        public LiveRoomItem createFromParcel(Parcel in) {
            return new LiveRoomItem(in);
        }

        @Override
        public LiveRoomItem[] newArray(int size) {
            return new LiveRoomItem[size];
        }
    };

    public  void setUser_id(String user_id){
        this.user_id=user_id;
    }
    @Override
    public String getUser_id(){
        return user_id;
    }
    public void setUser_name(String user_name){
        this.user_name=user_name;
    }
    @Override
    public String getUser_name(){
        return user_name;
    }
    public void setAnchor_name(String anchor_name){
        this.anchor_name=anchor_name;
    }
    @Override
    public String getAnchor_name(){
        return anchor_name;
    }
    public void setReal_name(String real_name){
        this.real_name=real_name;
    }
    public String getReal_name(){
        return real_name;
    }
    public void setPhone(String phone){
        this.phone=phone;
    }
    public String getPhone(){
        return phone;
    }
    public void setPortrait(String portrait){
        this.portrait=portrait;
    }
    @Override
    public String getPortrait(){
        return portrait;
    }
    public void setStatus(String status){
        this.status=status;
    }
    public String getStatus(){
        return status;
    }
    public void  setGroup_id(String group_id){
        this.group_id=group_id;
    }
    @Override
    public String getGroup_id(){
        return group_id;
    }
    public void setCreated_at(String created_at){
        this.created_at=created_at;
    }
    public String getCreated_at(){
        return created_at;
    }
    public void setTask_id(String task_id){
        this.task_id=task_id;
    }
    @Override
    public String getTask_id(){
        return task_id;
    }
    public void setTask_status(int task_status){
        this.task_status=task_status;
    }
    @Override
    public int getTask_status(){
        return task_status;
    }
    public void setTask_title(String task_title){
        this.task_title=task_title;
    }
    public String getTask_title(){
        return task_title;
    }
    public void setTask_pic(String task_pic){
        this.task_pic=task_pic;
    }
    @Override
    public String getTask_pic(){
        return task_pic;
    }
    public void setStart_time(long start_time){
        this.start_time=start_time;
    }
    public long getStart_time(){
        return start_time;
    }
    public void setEnd_time(long end_time){
        this.end_time=end_time;
    }
    public long getEnd_time(){
        return end_time;
    }
    public void setThumbs_up(int thumbs_up){
        this.thumbs_up=thumbs_up;
    }
    public int getThumbs_up(){
        return thumbs_up;
    }
    public void setVisits(long visits){
        this.visits=visits;
    }
    /**
     * cps_id is accessed through setCpsId and getCpsId, and it is the last value parceled.
     */
    public void setCpsId(String id){
        this.cps_id=id;
    }
    public String getCpsId(){
        return cps_id;
    }
    @Override
    public long getVisits(){
        return visits;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
