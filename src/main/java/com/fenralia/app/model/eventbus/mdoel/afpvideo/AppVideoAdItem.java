package com.fenralia.app.model.eventbus.mdoel.afpvideo;

import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;

/**
 * A video advertisement of the ad platform as the player shows it, with the address that counts a
 * click on it (clickTracking, called through DataInvokeUtil.invokeAfpStatics).
 */
public class AppVideoAdItem extends AdItem {
    public String clickTracking;

    /** The same advertisement as an AppVideoAdItem (an AppVideoAdItem is returned as it is). */
    public static AppVideoAdItem from(AdItem item) {
        if (item instanceof AppVideoAdItem) {
            return (AppVideoAdItem) item;
        }
        AppVideoAdItem ad = new AppVideoAdItem();
        ad.url = item.url;
        ad.link = item.link;
        ad.type = item.type;
        ad.duration = item.duration;
        ad.canClose = item.canClose;
        return ad;
    }
}
