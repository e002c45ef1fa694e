/*
 * Sends user comments to the server through DataInvokeUtil and routes the replies back to a
 * DataInvokeCallBack. The constructor wraps that callback in the inherited dataReciver, which
 * publishComment and publishCommunityComment pass to DataInvokeUtil directly. publishMediaComment
 * instead uses the inner CallBack, which parses the raw JSON reply and forwards it through the
 * same dataReciver. Location data from AppFactoryGlobalConfig is attached only when the app config
 * enables area display.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.Address;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.XUtils3BaseCallBack;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPublishInvoker  extends BaseDataInvoker{
    public  CommentPublishInvoker(DataInvokeCallBack<BaseMessageReciver> callBack){
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    /**
     * remark carries the commented object's id as a string. position receives the street whenever
     * an address is known, even when area display is off.
     */
    public void publishComment(int articleId, String uid, String userimage, ICommentObj articltie, String content, String imageurl, int chainNumber, Context context)
    {


        AppConfig config = new AppConfig(context);

        String lat = "";
        String lng = "";
        String position = "";
        String remark = ""+articltie.getId();
        if(AppFactoryGlobalConfig.locationAddress != null){
            position = AppFactoryGlobalConfig.locationAddress.street;
        }

        // With area display on, the lng argument gets "longitude,latitude" and the lat argument
        // gets "province,city,district,street". With it off, both are sent as null while position
        // is still sent.
        if(config.isShowArea()){
            lng = AppFactoryGlobalConfig.longitude+","+ AppFactoryGlobalConfig.latitude;
            if(lng.length()<2)lng = "";

            if(AppFactoryGlobalConfig.locationAddress != null){
                Address locationAddress = AppFactoryGlobalConfig.locationAddress;
                lat = locationAddress.province
                        +","+ locationAddress.city
                        +","+ locationAddress.district
                        +","+ locationAddress.street;
            }

            DataInvokeUtil.submitComment(articleId,
                    uid,
                    userimage,
                    remark,
                    content,
                    imageurl,
                    chainNumber,
                    lat,
                    lng,
                    position,
                    DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                    dataReciver,
                    new BaseMessageReciver());
        }else{

            DataInvokeUtil.submitComment(articleId,
                    uid,
                    userimage,
                    remark,
                    content,
                    imageurl,
                    chainNumber,
                    null,
                    null,
                    position,
                    DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                    dataReciver,
                    new BaseMessageReciver());
        }
        // Only ArticleItem comments are reported to AnalysisUtils; other ICommentObj types are
        // skipped.
        if(articltie instanceof  ArticleItem){
            AnalysisUtils.commentAnalysis(context,(ArticleItem) articltie);
        }
    }

    /**
     * The article id argument is always 0 and the article's real id travels only in remark. The
     * reply reaches the caller through CallBack, and the comment is always reported to
     * AnalysisUtils.
     */
    public void publishMediaComment(UserInfo userInfo,ArticleItem articltie, String content, File fileUpload, Context context)
    {
        AppConfig config = new AppConfig(context);

        String lat = "";
        String lng = "";
        String position = "";
        String remark = ""+articltie.getId();
        if(AppFactoryGlobalConfig.locationAddress != null){
            position = AppFactoryGlobalConfig.locationAddress.street;
        }

        if(config.isShowArea()){
            lng = AppFactoryGlobalConfig.longitude+","+ AppFactoryGlobalConfig.latitude;
            if(lng.length()<2)lng = "";

            if(AppFactoryGlobalConfig.locationAddress != null){
                Address locationAddress = AppFactoryGlobalConfig.locationAddress;
                lat = locationAddress.province
                        +","+ locationAddress.city
                        +","+ locationAddress.district
                        +","+ locationAddress.street;
            }
            int articleId = 0;
            DataInvokeUtil.submitMediaComment(userInfo.getAvatar(),userInfo.getNickname(),remark,userInfo.getUserid(),content,fileUpload,articleId,lat,lng,position,
                    DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                    new CallBack()
            );
        }else{
            int articleId = 0;
            DataInvokeUtil.submitMediaComment(userInfo.getAvatar(),userInfo.getNickname(),remark,userInfo.getUserid(),content,fileUpload,articleId,null,null,position,
                    DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                    new CallBack()
            );
        }

        AnalysisUtils.commentAnalysis(context,articltie);
    }

    public  void publishCommunityComment(String objectId, String message, String commentColumnID, String pid, String recordId){

        DataInvokeUtil.publishCommunityComment(objectId,message,commentColumnID,pid,recordId,dataReciver,new BaseMessageReciver());
    }
    /**
     * Sends a comment without pid or recordId by passing null for both.
     */
    public  void publishCommunityComment(String objectId, String message, String commentColumnID){
        publishCommunityComment( objectId,  message,  commentColumnID, null,  null);
    }
    /**
     * Turns the raw string reply of a media comment into a BaseMessageReciver for the shared
     * callback.
     */
    class CallBack extends XUtils3BaseCallBack<String>{
        @Override
        public void onSuccess(String result) {
            try{
                // Nothing is delivered once the call is disposed or the callback reference is
                // gone. A reply that is not valid JSON is routed to onError with isOnCallback set
                // to true, so the caller gets fault instead.
                if(!isDisposed() && dataReciver.getReference()!=null){
                    JSONObject objs = new JSONObject(result);
                    BaseMessageReciver reciver = new BaseMessageReciver();
                    reciver.readFromJson(objs);
                    dataReciver.getReference().success(reciver);
                }
            }catch (JSONException e){
                onError(e,true);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Passes only the exception's message to fault, under the same disposed and
            // null-reference checks as onSuccess.
            if(!isDisposed() && dataReciver.getReference()!=null){
                dataReciver.getReference().fault(ex.getMessage());
            }
        }
    }

}
