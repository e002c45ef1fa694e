/*
 * Backs the list on a report ("bao liao") tag page, choosing between a text-only row and an
 * image/video row for each BaoNiaoListItem. getItemViewType packs a media count and a TXT/ALL flag
 * into one view type through GridLayoutSpanCountUtils.ItemTypeSpec, and onCreateViewHolder unpacks
 * it to pick the layout. Every holder shares the single BaoLiaoVideoListPlayerUtil built in the
 * constructor, so pausePlay, stopPlay and playResume act on whatever row is playing. Taps on a
 * row's more icon reach onClick, which records the row position and opens the more-actions sheet
 * with simpleBtmItemClickListener.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;

import java.util.List;

/**
 * 爆料的标签页面的列表
 */
public class BaoLiaoNavListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {

    /**
     * Size flags for the packed view type: TXT is 1 and ALL is 2.
     */
    public final static int  TXT=1;
    public final static int  ALL=1<<1;
    /**
     * Position of the row whose more icon was last tapped; -1 until a tap happens, and it stays -1
     * if the row tag is not an Integer.
     */
    public int  currentClickMorePosition=-1;
    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;
    public Object saveTag;
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    public BaoLiaoNavListAdapter(Context context,View coverView) {
        super(context);
        videoListPlayerUtil=new BaoLiaoVideoListPlayerUtil(context,coverView);
    }
    public void pausePlay(){
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil.pausePlay();
        }
    }
    public void stopPlay(){
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil.stopPlay();
        }
    }
    public void playResume(){
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil.getPlayer().resume();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("BaoLiaoNavListAdapter","onCreateViewHolder");
        // The mode part carries the media count that getItemViewType stored, e.g. 3 for an item
        // with three baoNiaoMediaList entries, and is passed to the image/video holder.
        int itemTypeM = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        BaoLiaoNavListPureTxtHolder  baoLiaoNavListImgVideoHolder=null;
        if(GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType)==ALL){
             // The image/video holder is assigned to a BaoLiaoNavListPureTxtHolder variable, so it
             // is a subtype and shares moreIcon and baoniaobiaoti.
             baoLiaoNavListImgVideoHolder=new BaoLiaoNavListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem,parent,false),itemTypeM);

        }else{
             baoLiaoNavListImgVideoHolder=new BaoLiaoNavListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_purtextitem,parent,false));
        }
        // The holder is stored as the icon's tag so onClick can get back from the tapped view to
        // its row.
        baoLiaoNavListImgVideoHolder.moreIcon.setTag(baoLiaoNavListImgVideoHolder);
        baoLiaoNavListImgVideoHolder.moreIcon.setOnClickListener(this);


        // All holders get the same player util, so only that one instance controls playback.
        baoLiaoNavListImgVideoHolder.setVideoListPlayerUtil(videoListPlayerUtil);
        return baoLiaoNavListImgVideoHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Log.d("BaoLiaoNavListAdapter","onBindViewHolder");
        super.onBindViewHolder(holder, position);
        // The cast relies on every holder created above extending BaoLiaoNavListPureTxtHolder.
        View baoniaobiaoti = ((BaoLiaoNavListPureTxtHolder) holder).baoniaobiaoti;
        baoniaobiaoti.setTag(R.id.recyclerItemTag,position);
        // The listener is attached once per view and kept when the view is recycled, while the
        // position tag is refreshed on every bind.
        if(!baoniaobiaoti.hasOnClickListeners()){

            baoniaobiaoti.setOnClickListener(this);
        }
        ((IBaoLiaoListHolder)holder).updateData(getItem(position));

    }

    @Override
    public void onClick(View view) {
        // Views whose tag is not a holder, such as the title tagged with a position, are handled
        // only by the superclass.
        super.onClick(view);
        BaoLiaoNavListPureTxtHolder baoLiaoNavListHeadLineHolder=null;
        if(view.getTag() instanceof BaoLiaoNavListPureTxtHolder ){
            baoLiaoNavListHeadLineHolder= (BaoLiaoNavListPureTxtHolder) view.getTag();
        }
        if(baoLiaoNavListHeadLineHolder!=null){
            int position=-1;
            Object tag =baoLiaoNavListHeadLineHolder.itemView.getTag(R.id.recyclerItemTag);
            if(tag==null){
                return;
            }
            if(tag!=null&&tag instanceof Integer){
                position=(Integer) tag;
            }
            currentClickMorePosition=position;
            // Opens the more-actions sheet for the item at the recorded position.
            BaoLiaoItemMoreHandler.showMoreAction(view.getContext(),simpleBtmItemClickListener, getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        BaoNiaoListItem item = getItem(position);
        int itemTypeMode=0;
        int itemTypeSize=0;
        // A non-empty video or image list makes the row ALL; otherwise it is TXT with mode 0.
        if((item.getVideo()!=null&&item.getVideo().size()>0)||(item.getImage()!=null&&
                item.getImage().size()>0)){
            itemTypeMode=item.baoNiaoMediaList!=null?item.baoNiaoMediaList.size():0;
            itemTypeSize=ALL;
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(itemTypeMode,itemTypeSize);

        }else{
            itemTypeMode=0;
            itemTypeSize=TXT;
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(itemTypeMode,itemTypeSize);
        }

    }

    /**
     * Holders implement this to fill their views from one item on each bind.
     */
    public interface IBaoLiaoListHolder{
        void updateData( BaoNiaoListItem item);
    }
}
