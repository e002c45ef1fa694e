/*
 * Carries the values of a stopped push: its ids, push address, stream name, title and picture,
 * start and end times, and audience, gift, fan and share counts. Every value comes in through a
 * setter and goes out through the matching getter unchanged. With no constructor logic, unset
 * numbers read as zero and unset strings as null. Seven getters carry @Override and so are
 * declared by IStopPushData or a supertype.
 */
package com.fenralia.live.component.model.callback;

import com.fenralia.live.sdk.interfaces.IStopPushData;

public class StopLivePushData implements IStopPushData{
    private int attention;          //关注量
    /**
     * Both time fields are longs here, while visits and thumbs_up are ints.
     */
    private long end_time;          //结束时间
    private int gift;               //礼物数量
    private String group_id;        //组id
    private int id;                 //秀场id
    private int new_fans;           //新粉丝数量
    private String push_url;        //rtmp 线路推送地址, 可以直接用于推视频流
    private int share;               //分享量
    private long start_time;        //开始时间
    private String stream_name;     //秀场号
    private String task_pic;        //秀场图标地址
    private String task_title;      //秀场名称
    private int thumbs_up;          //点赞量
    private String user_id;         //用户id
    private int visits;             //观看量
    private String vod;             //秀场录制内容链接地址

    public void setAttention(int attention){
        this.attention=attention;
    }

    public int getAttention(){
        return attention;
    }

    public void setEnd_time(long end_time){
        this.end_time=end_time;
    }

    /**
     * Returns the same long that setEnd_time stored, with no unit conversion.
     */
    @Override
    public long getEnd_time(){
        return end_time;
    }

    public void setGroup_id(String group_id){
        this.group_id=group_id;
    }

    public String getGroup_id(){
        return group_id;
    }

    public void setId(int id){
        this.id=id;
    }

    public int getId(){
        return id;
    }

    public void setPush_url(String push_url){
        this.push_url=push_url;
    }

    public String getPush_url(){
        return push_url;
    }

    public void setStart_time(long start_time){
        this.start_time=start_time;
    }

    @Override
    public long getStart_time(){
        return start_time;
    }

    public void setStream_name(String stream_name){
        this.stream_name=stream_name;
    }

    public String getStream_name(){
        return stream_name;
    }

    public void setTask_pic(String task_pic){
        this.task_pic=task_pic;
    }

    public String getTask_pic(){
        return task_pic;
    }

    public void setTask_title(String task_title){
        this.task_title=task_title;
    }

    public String getTask_title(){
        return task_title;
    }

    /**
     * Stores thumbs_up with no range check, so a negative value is kept as given.
     */
    public void setThumbs_up(int thumbs_up) {this.thumbs_up=thumbs_up;}
    @Override
    public int getThumbs_up() {return thumbs_up;}

    public void setUser_id(String user_id){
        this.user_id=user_id;
    }
    public String getUser_id(){
        return user_id;
    }

    public void setVisits(int visits) {this.visits=visits;}
    @Override
    public int getVisits() {return visits;}

    public void setVod(String vod){
        this.vod=vod;
    }
    public String getVod(){
        return vod;
    }

    /**
     * gift, new_fans and share each list the getter before the setter, and all three getters are
     * interface overrides.
     */
    @Override
    public int getGift() {
        return gift;
    }
    public void setGift(int gift){
        this.gift=gift;
    }

    @Override
    public int getNew_fans() {
        return new_fans;
    }
    public void setNew_fans(int new_fans){
        this.new_fans=new_fans;
    }

    @Override
    public int getShare() {
        return share;
    }
    public void setShare(int share){
        this.share=share;
    }
}
