/*
 * Describes one live room: ids, title, picture, notice, times, counters, a direction value, a pull
 * address and a list of recording strings. The Pull parameter fixes the type that setPull_url
 * accepts and getPull_url returns, so callers get their own IPull_url implementation back without
 * casts. The Vod parameter is only passed on to ILiveRoomDetail; the vod field itself is a plain
 * List<String>. Setters store arguments as is, so every field stays null or zero until set.
 */
package com.fenralia.live.component.model.callback;

import com.fenralia.live.sdk.interfaces.ILiveRoomDetail;
import com.fenralia.live.sdk.interfaces.IPull_url;
import com.fenralia.live.sdk.interfaces.IVod_url;

import java.util.List;

/**
 * information about the liveting show
 */

public class LiveRoomDetailData<Pull extends IPull_url,Vod extends IVod_url> implements ILiveRoomDetail<Pull,Vod> {
    private int id;                     //the unique identify of the liveting show
    private String group_id;            //the id of the live group
    private String user_id;             //the id of the live user
    private String task_title;
    private String task_pic;
    private String stream_name;         //the stream name of the liveting show
    private long start_time;            //the start time of the liveting show
    private long end_time;              //the endtime of the liveting show
    /**
     * thumbs_up and visits are ints here, so counts above Integer.MAX_VALUE cannot be held.
     */
    private int thumbs_up;              //the number of thumbs up received by the liveting show
    private int visits;                 //the number of visitors in the liveting show
    private int attention;
    private int direction;
    /**
     * Typed by the class parameter Pull, so it holds whatever IPull_url implementation the
     * instance was declared with.
     */
    private Pull pull_url;              //the url where you can get the stream
    /**
     * The list reference is stored and returned without copying, so changes made through the list
     * returned by getVod show up in this object too.
     */
    private List<String> vod;           //record playback url
    private String chat_id;
    private String cps_id;
    private String share_url;
    /**
     * Read and written through setTaskNotice and getTaskNotice rather than accessors named after
     * the field.
     */
    private String task_notice;//直播通知

    /**
     * Return type is List<String>, not a list of the Vod parameter.
     */
    @Override
    public List<String> getVod() {
        return vod;
    }
    public void setVod(List<String> vod) {
        this.vod = vod;
    }
    public void setId(int id){
        this.id=id;
    }
    @Override
    public int getId(){
        return id;
    }
    public void setGroup_id(String group_id){
        this.group_id=group_id;
    }
    public String getGroup_id(){
        return group_id;
    }
    public void setUser_id(String user_id){
        this.user_id=user_id;
    }
    public String getUser_id(){
        return user_id;
    }
    public void setTask_title(String task_title){
        this.task_title=task_title;
    }
    @Override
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
    public void setStream_name(String stream_name){
        this.stream_name=stream_name;
    }
    public String getStream_name(){
        return stream_name;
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
    @Override
    public long getEnd_time(){
        return end_time;
    }
    public void setThumbs_up(int thumbs_up){
        this.thumbs_up=thumbs_up;
    }
    public int getThumbs_up(){
        return thumbs_up;
    }
    public void setVisits(int visits){
        this.visits=visits;
    }
    @Override
    public int getVisits(){
        return visits;
    }
    public void setAttention(int attention){
        this.attention=attention;
    }
    public int  getAttention(){
        return attention;
    }
    public void setDirection(int direction){
        this.direction=direction;
    }
    @Override
    public int getDirection(){
        return direction;
    }
    /**
     * Accepts only the Pull type the instance was declared with; a null argument is stored as is.
     */
    public void setPull_url(Pull pull_url) {this.pull_url=pull_url;}
    public void setChat_id(String chat_id){
        this.chat_id=chat_id;
    }
    @Override
    public String getChat_id(){
        return chat_id;
    }
    public void setTaskNotice(String str){
        this.task_notice=str;
    }
    @Override
    public String getTaskNotice(){
        return task_notice;
    }

    /**
     * Stores cps_id; getCps_Id below returns the same reference.
     */
    public void setCps_Id(String str){
        this.cps_id = str;
    }
    @Override
    public String getCps_Id(){
        return cps_id;
    }
    /**
     * Returns the stored value typed as Pull, with no cast needed by the caller; null if
     * setPull_url was never called.
     */
    @Override
    public Pull getPull_url(){
        return pull_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

}
