/*
 * Builds analytics event payloads and posts them through DataCollectNetInvoker with the caller's
 * callback. Each event method takes request params from EventParams.generateCommonParams and
 * attaches an EventBody. That body carries the build time, location from DataCollectConfig,
 * identity from mAppInfo, and IP, network and device ids. The method then sets an event type and a
 * data map, which usually starts from app and device defaults with caller extras merged in. The
 * inherited mAppInfo, mDeviceInfo and mApplication are dereferenced on every build, so they must
 * be set first, and most methods call checkInit beforehand.
 */
package com.fenralia.datacollect.collect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenralia.datacollect.collect.config.DataCollectConfig;
import com.fenralia.datacollect.datamodel.DeviceInfo;
import com.fenralia.datacollect.datamodel.EventBody;
import com.fenralia.datacollect.datamodel.EventParams;
import com.fenralia.datacollect.datamodel.EventType;
import com.fenralia.datacollect.net.DataCollectNetInvoker;
import com.fenralia.datacollect.net.INetCallback;

import java.util.HashMap;
import java.util.Map;

/**
 *开放的数据收集事件内部实现
 */
 class DataCollectImpl extends DataCollect<Map<String,String>> {



    /**
     * Sends the full device profile with vData holding a JSON object of province, city and
     * district. Null or empty config values become empty strings, so every key is present, e.g.
     * {"province":"","city":"X","district":""} when only the city is set. It calls the superclass
     * method first rather than checkInit.
     */
    @Override
     public void onAppInitEvent(INetCallback<EventParams> callback) {
        super.onAppInitEvent(callback);
       EventParams    eventParams=  EventParams.generateCommonParams();
       EventBody  body= generateCommonEventBody();
       body.setEventType(EventType.onAppInitEvent);
       HashMap<String,String> dataMap=   generateDeviceInfoMap();
      HashMap<String,String> detailMap=new HashMap<>();
      detailMap.put("province", TextUtils.isEmpty(DataCollectConfig.getConfig().getProvince())?"":DataCollectConfig.getConfig().getProvince());
        detailMap.put("city",TextUtils.isEmpty(DataCollectConfig.getConfig().getCity())?"":DataCollectConfig.getConfig().getCity());
        detailMap.put("district",TextUtils.isEmpty(DataCollectConfig.getConfig().getDistrict())?"":DataCollectConfig.getConfig().getDistrict());
        dataMap.put("vData",new Gson().toJson(detailMap));
       body.setData(dataMap);
        eventParams.setBody(body);
       DataCollectNetInvoker.postAppCollectData(eventParams,callback);

    }

    /**
     * Heartbeat payload: the default map merged with the extras. A null or empty map adds nothing,
     * and putAll lets an extra key such as device replace the default value.
     */
    @Override
     public void onAppBeatEvent(Map<String, String>  extraMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams eventParams=EventParams.generateCommonParams();
        EventBody  body= generateCommonEventBody();
        body.setEventType(EventType.onAppBeatEvent);
        HashMap<String,String>hashMap=generateDefaultAppInfoMap();

       if(extraMap!=null&&extraMap.size()!=0){
           hashMap.putAll(extraMap);
       }
        body.setData(hashMap);
        eventParams.setBody(body);
        DataCollectNetInvoker.postAppCollectData(eventParams,callback);

    }

    /**
     * The data map holds Objects here so that vData can be a nested map instead of a string. Of
     * the extras, only pageName and vData are used, and any other keys are dropped.
     */
    @Override
     public void onButtonClick(Map<String, String>extraMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams  eventParams=EventParams.generateCommonParams();
        EventBody   body=generateCommonEventBody();
        eventParams.setBody(body);
        body.setEventType(EventType.onButtonClick);
        HashMap<String,Object> hashMap=generateDefaultAppInfoMap2();
        if(extraMap!=null&&extraMap.size()!=0){
            // If the extras lack pageName, the key is still added with a null value.
            hashMap.put("pageName",extraMap.get("pageName"));
        }
       // vData must be a JSON object string. Gson parses it into a HashMap with its default value
       // types, so numbers become Double, and malformed JSON throws. A null string yields null, so
       // vData is null when the extras are null or lack it.
       String  item= extraMap!=null?extraMap.get("vData"):null;
        HashMap<String,String> map= new Gson().fromJson(item,HashMap.class);
        hashMap.put("vData",map);
        body.setData(hashMap);
        DataCollectNetInvoker.postAppCollectData(eventParams,callback);


    }

    /**
     * Page heartbeat, built the same way as onAppBeatEvent except for the event type.
     */
    @Override
     public void onPageBeatEvent(Map<String, String> extraMap, INetCallback<EventParams> callback) {
        checkInit();
             EventParams  eventParams=EventParams.generateCommonParams();
             EventBody   body=generateCommonEventBody();
             eventParams.setBody(body);
             body.setEventType(EventType.onPageBeatEvent);
             HashMap<String,String> hashMap=generateDefaultAppInfoMap();
             if(extraMap!=null&&extraMap.size()!=0){
                 hashMap.putAll(extraMap);
             }
             body.setData(hashMap);
        DataCollectNetInvoker.postAppCollectData(eventParams,callback);


    }

    /**
     * Page start event, with the same default-plus-extras data map.
     */
    @Override
    public void onPageStartEvent(Map<String, String> extraMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams  eventParams=EventParams.generateCommonParams();
        EventBody   body=generateCommonEventBody();
        eventParams.setBody(body);
        body.setEventType(EventType.onPageStartEvent);
        HashMap<String,String> hashMap=generateDefaultAppInfoMap();
        if(extraMap!=null&&extraMap.size()!=0){
            hashMap.putAll(extraMap);
        }
       body.setData(hashMap);
        DataCollectNetInvoker.postAppCollectData(eventParams,callback);


    }

    /**
     * Page close event, with the same default-plus-extras data map.
     */
    @Override
    public void onPageCloseEvent(Map<String, String> extraMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams  eventParams=EventParams.generateCommonParams();
        EventBody   body=generateCommonEventBody();
        eventParams.setBody(body);
        body.setEventType(EventType.onPageCloseEvent);
        HashMap<String,String> hashMap=generateDefaultAppInfoMap();
        if(extraMap!=null&&extraMap.size()!=0){
            hashMap.putAll(extraMap);
        }
        body.setData(hashMap);
        DataCollectNetInvoker.postAppCollectData(eventParams,callback);


    }

    /**
     * Posts caller-built params unchanged, with no checkInit, no common body and no default map,
     * so the caller supplies every field.
     */
    @Override
    public void onReportEvent(EventParams params, INetCallback<EventParams> callback) {
        DataCollectNetInvoker.postAppCollectData(params,callback);
    }

    /**
     * Registration event, with the same default-plus-extras data map.
     */
    @Override
    public void onRegistEvent(Map<String, String> extraMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams  eventParams=EventParams.generateCommonParams();
        EventBody   body=generateCommonEventBody();
        eventParams.setBody(body);
        body.setEventType(EventType.onRegistEvent);
        HashMap<String,String> hashMap=generateDefaultAppInfoMap();
        if(extraMap!=null&&extraMap.size()!=0){
            hashMap.putAll(extraMap);
        }
        body.setData(hashMap);
        DataCollectNetInvoker.postAppCollectData(eventParams,callback);
    }

    /**
     * Custom event; its meaning comes entirely from the caller's extras merged over the defaults.
     */
    @Override
    public void onCustomEvent(Map<String, String> extraMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams  eventParams=EventParams.generateCommonParams();
        EventBody   body=generateCommonEventBody();
        eventParams.setBody(body);
        body.setEventType(EventType.onCustomEvent);
        HashMap<String,String> hashMap=generateDefaultAppInfoMap();
        if(extraMap!=null&&extraMap.size()!=0){
            hashMap.putAll(extraMap);
        }
        body.setData(hashMap);
        DataCollectNetInvoker.postAppCollectData(eventParams,callback);
    }

    /**
     * Uses the platform stored in mAppInfo and delegates to the overload that takes the platform
     * explicitly.
     */
    private<T> EventBody<T>  generateCommonEventBody(){
       return   generateCommonEventBody(mAppInfo.getPlatform());
  }

    /**
     * Reads config and device state afresh on each call, so dateTime is the build time in epoch
     * milliseconds and the IP and network type are looked up per event.
     */
    private<T> EventBody<T>  generateCommonEventBody(String platform){
        EventBody<T> body=new EventBody<>();
        body.setDateTime(System.currentTimeMillis());
        // TextUtils.isEmpty is true for both null and empty strings, so a missing coordinate is
        // sent as an empty string.
        body.setLongitude(TextUtils.isEmpty(DataCollectConfig.getConfig().getLongitude())?"":DataCollectConfig.getConfig().getLongitude());
        body.setLatitude(TextUtils.isEmpty(DataCollectConfig.getConfig().getLatitude())?"":DataCollectConfig.getConfig().getLatitude());
        body.setTenantId(mAppInfo.getTenantId());
        body.setAppkey(mAppInfo.getAppKey());
        body.setSessionId(mAppInfo.getSessionId());
        body.setPlatform(platform);
        body.setSdkVersion(mAppInfo.getSdkVersion());
       body.setUserId(mAppInfo.getUserId());
        body.setSalt(mAppInfo.getSalt());
        body.setIp(DeviceInfo.getIpAddress(mApplication));
        body.setNetwork(DeviceInfo.getNetworkType(mApplication));
        // Joins the IMEI and Wi-Fi MAC with no separator, e.g. 123 and aa:bb give 123aa:bb.
        body.setDeviceId(mDeviceInfo.getImei()+mDeviceInfo.getWifiMAC());
        return body;
    }

    /**
     * Full profile used only by the init event; non-string values such as tablet and newInstall
     * become text through concatenation with an empty string.
     */
    private  HashMap<String,String> generateDeviceInfoMap(){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("product",mDeviceInfo.getProduct());
        hashMap.put("device",mDeviceInfo.getDevice());
        hashMap.put("wifiMAC",mDeviceInfo.getWifiMAC());
        hashMap.put("tablet",  mDeviceInfo.getTablet()+"");
        hashMap.put("osVersion",mDeviceInfo.getOsVersion());
        hashMap.put("language",mDeviceInfo.getLanguage());
        hashMap.put("phoneType",mDeviceInfo.getPhoneType());
        hashMap.put("imei",mDeviceInfo.getImei());
        hashMap.put("imsi",mDeviceInfo.getImsi());
        hashMap.put("mccmnc",mDeviceInfo.getMccmnc());

        hashMap.put("newInstall",mAppInfo.getNewInstall()+"");
        hashMap.put("versionCode",mAppInfo.getVersionCode());
        hashMap.put("versionName",mAppInfo.getVersionName());
        hashMap.put("appName",mAppInfo.getAppName());
        hashMap.put("sessionId",mAppInfo.getSessionId());
        return hashMap;
    }


    /**
     * Short default map for most events; device here comes from getModel, not from getDevice as in
     * the init profile.
     */
    private HashMap<String,String> generateDefaultAppInfoMap(){
        HashMap<String,String> map=new HashMap<>();
        map.put("versionCode",mAppInfo.getVersionCode());
        map.put("versionName",mAppInfo.getVersionName());
        map.put("appName",mAppInfo.getAppName());
        map.put("product",mDeviceInfo.getProduct());
        map.put("device",mDeviceInfo.getModel());
        return map;
    }
    /**
     * Same keys and values as generateDefaultAppInfoMap but typed Object, so onButtonClick can
     * store a nested vData map.
     */
    private HashMap<String,Object> generateDefaultAppInfoMap2(){
        HashMap<String,Object> map=new HashMap<>();
        map.put("versionCode",mAppInfo.getVersionCode());
        map.put("versionName",mAppInfo.getVersionName());
        map.put("appName",mAppInfo.getAppName());
        map.put("product",mDeviceInfo.getProduct());
        map.put("device",mDeviceInfo.getModel());
        return map;
    }


    // Returns the given map unchanged.
    private HashMap<String,String> addVdataMap(HashMap hashMap) {
       return hashMap;
    }


}
