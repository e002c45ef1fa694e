/*
 * Builds one behaviour-report record for the recommendation system. Every field is a public string
 * that defaults to empty, except item_type, which defaults to "graphic". The constructor fills the
 * user, session, device, time and location fields from the current context and the global config.
 * The caller sets the item, action and placement fields afterwards, and the ACTION_TYPE_ constants
 * supply the values for action_type.
 */
package com.fenralia.app.reslib.util.collect;

import android.content.Context;

import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

public class CollectionBody {
    /////////请求字段列表（推荐系统）
    /////////业务参数
    //曝光
    public static final String ACTION_TYPE_EXPOSURE="exposure";
    //点击
    public static final String ACTION_TYPE_CLICK="click";
    //搜索
    public static final String ACTION_TYPE_SEARCH="search";
    //浏览
    public static final String ACTION_TYPE_VIEW="view";
    //播放
    public static final String ACTION_TYPE_PLAY="play";
    //点赞
    public static final String ACTION_TYPE_LIKE="like";
    //收藏
    public static final String ACTION_TYPE_COLLECT="collect";
    //赚客币(打赏)
    public static final String ACTION_TYPE_TIP="tip";
    //评论
    public static final String ACTION_TYPE_COMMENT="comment";
    //分享
    public static final String ACTION_TYPE_SHARE="share";
    //截图
    public static final String ACTION_TYPE_CUT="cut";
    //关注
    public static final String ACTION_TYPE_FOLLOW="follow";
    //取消关注
    public static final String ACTION_TYPE_UN_FOLLOW="unfollow";



    public String biz_item_id="";//业务资源id
    public String item_type= "graphic";//业务资源类型
    public String action_type="";//动作类型（exposure、click）
    public String placement_id="";//展示位id
    public String action_time="";//动作时间戳（毫秒）

    public String action_value="";
    //用户信息
    public String user_id="";//用户id

    public String platform="";//(android或ios，与item_type的字段内容含义不同)
    public String device_id="";//设备id
    public String app_version="";//app包版本
    public String net_type="";	//网络类型(互联网络)


    public String ip="";//ip
    public String login="";//登陆成功为1，登出成功为0

    public String report_src="";//1:android,2:ios
    public String device_model="";//设备型号
    public String longitude="";//经度
    public String latitude="";//纬度


    public String recommend_position="";
    public String city="";//城市
    public String session_id="";
    public String trace_id="";
    public String placement_type="";
    public String placement_position="";

    public String feature="";

    /**
     * The record captures state when it is built: action_time is the epoch time in milliseconds at
     * construction, so a body sent later still carries its build time. Any exception in these
     * lookups is printed and swallowed. Fields assigned before the failure keep their values, and
     * the rest stay at their empty defaults.
     */
    public CollectionBody(Context context){
         try {
             DeviceInfo deviceInfo  = DeviceInfo.getDeviceInfo(context);
             UserInfo userInfo = UserInfo.getUserInfo(context);
             // A logged-in user supplies the user id, login "1" and the login token as session_id.
             // Otherwise user_id is emptied, login is "0" and the session id comes from passing
             // the device flag through MD5Encoder, so an anonymous session id depends only on the
             // device.
             if(userInfo!=null&&userInfo.isLogin()){
                 this.user_id=userInfo.getUserid();
                 this.login="1";
                 this.session_id=userInfo.getToken();

             }else {
                 this.user_id="";
                 this.login="0";
                 this.session_id= MD5Encoder.encode(deviceInfo.getDeviceInfo4Server().device_flag);

             }
             this.action_time= String.valueOf(System.currentTimeMillis());
             this.platform="android";

             // device_id holds the encoded IMEI value, not the raw value.
             this.device_id=MD5Encoder.encode(deviceInfo.getMobileIMEI());

             this.app_version=deviceInfo.getDeviceInfo4Server().app_version;
             this.net_type=deviceInfo.netMode;
             this.ip= Utility.getRandomIp();

             // "1" is the android code listed at the report_src field.
             this.report_src="1";
             this.device_model=deviceInfo.getDeviceInfo4Server().device_model;

             //地理位置
             if(AppFactoryGlobalConfig.locationAddress!=null) {
                 this.longitude= AppFactoryGlobalConfig.longitude;

                 this.latitude= AppFactoryGlobalConfig.latitude;

                 this.city= AppFactoryGlobalConfig.locationAddress.city;
             }
        }catch (Exception e){
             e.printStackTrace();
        }
    }
}
