/*
 * Submits a reply to a comment through DataInvokeUtil and delivers the server response, parsed as
 * a ReplyListHelper, to the callback given to the constructor. The constructor wraps that callback
 * in a receiver stored in dataReciver, so it must run before submitReplayComment. When the app
 * config enables area display, the request also carries a "longitude,latitude" string built from
 * the global location; otherwise location and province are sent as null.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class ReplyCommentInvoker extends BaseDataInvoker{

    public ReplyCommentInvoker(DataInvokeCallBack<ReplyListHelper> callBack) {
        dataReciver = new ReplyCommentReceiverHandler(callBack);
    }

    class ReplyCommentReceiverHandler extends BaseDataReciverHandler<ReplyListHelper> {
        public ReplyCommentReceiverHandler(DataInvokeCallBack<ReplyListHelper> callBack) {
            super(callBack);
        }
    }

    public void submitReplayComment(Context context, int comment_id, String news_id, String news_real_id, String content, String user_id, String nickname, String avatar, String nightname, String user_mobile, String user_ipaddress, String is_hot) {

        AppConfig appConfig = new AppConfig(context);
        // Nothing is ever appended to city or province, so both branches send an empty string for
        // city.
        StringBuffer city = new StringBuffer();
        if(appConfig.isShowArea()){
            StringBuffer province = new StringBuffer();

            StringBuffer longitude = new StringBuffer();
            longitude.append(AppFactoryGlobalConfig.longitude).append(",").append(AppFactoryGlobalConfig.latitude);

            // If both coordinates are empty strings, the buffer holds only "," (length 1), so it
            // is reset and an empty string is sent instead of a lone comma.
            if(longitude.length()<2){
                longitude.setLength(0);
            }

            DataInvokeUtil.submitReplayComment(comment_id, news_id, news_real_id, content, user_id, nickname, avatar, nightname, user_mobile, user_ipaddress, is_hot, longitude.toString(), province.toString(),city.toString(), DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new ReplyListHelper());
        }else{
            // Location and province go as null here rather than as empty strings, while city is
            // still an empty string.
            DataInvokeUtil.submitReplayComment(comment_id, news_id, news_real_id, content, user_id, nickname, avatar, nightname, user_mobile, user_ipaddress, is_hot, null, null,city.toString(), DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new ReplyListHelper());
        }
    }
}
