/*
 * Holds one page of live room details together with the paging numbers total, page and page_size.
 * It uses those numbers to tell callers whether another page exists.
 */
package com.fenralia.live.component.model.callback;

import com.fenralia.live.sdk.interfaces.IPull_url;
import com.fenralia.live.sdk.interfaces.IUserLiveTaskData;
import com.fenralia.live.sdk.interfaces.IVod_url;

import java.util.List;

/**
 * information for AppUser's liveTask
 */

public class UserLiveTaskData implements IUserLiveTaskData<LiveRoomDetailData<IPull_url,IVod_url>> {
    private int total;
    private int page;
    private int page_size;
    private List<LiveRoomDetailData<IPull_url,IVod_url>> list;
    public void setTotal(int total){
        this.total=total;
    }

    public int getTotal(){
        return total;
    }

    public void setPage(int page){
        this.page=page;
    }

    public int getPage(){
        return page;
    }

    public void setPage_size(int page_size){
        this.page_size=page_size;
    }

    public int getPage_size(){
        return page_size;
    }

    public void setList(List<LiveRoomDetailData<IPull_url,IVod_url>> list){
        this.list=list;
    }
    @Override
    public List<LiveRoomDetailData<IPull_url,IVod_url>> getList() {
        return list;
    }

    /**
     * Treats page*page_size as the items covered so far: page 2, page_size 20, total 45 gives 40 <
     * 45, true; page 3 gives 60 < 45, false. If page_size is 0, any positive total yields true.
     */
    @Override
    public boolean haveMore() {
        return page*page_size < total;
    }
}
