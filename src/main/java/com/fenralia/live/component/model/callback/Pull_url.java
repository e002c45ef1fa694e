/*
 * Holds three address strings for one stream, RTMP, FLV and M3U8, each stored and returned
 * unchanged; only getRtmp is marked as an IPull_url override.
 */
package com.fenralia.live.component.model.callback;

import com.fenralia.live.sdk.interfaces.IPull_url;

public class Pull_url implements IPull_url {
    private String rtmp;            //rtmp地址
    private String flv;             //flv文件
    private String m3u8;            //m3u8文件
    public void setRtmp(String rtmp){
        this.rtmp=rtmp;
    }
    @Override
    public String getRtmp(){
        return rtmp;
    }

    public void setFlv(String flv){
        this.flv=flv;
    }
    public String getFlv(){
        return flv;
    }

    public void setM3u8(String m3u8){
        this.m3u8=m3u8;
    }
    public String getM3u8(){
        return m3u8;
    }
}
