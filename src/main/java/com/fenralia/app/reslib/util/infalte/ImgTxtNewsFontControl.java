/*
 * Stores and applies the reading font size for image-text news WebViews. TYPE maps four sizes to
 * the integers -1 to 2, and those integers are what gets persisted. setWebViewFont saves the
 * integer under a per-package key and sets the WebView text zoom. getWebViewFont and the static
 * getWebViewFontSize read the integer back and fall back to NORMAL. The constructor builds the key
 * and a label map from string resources, so an instance needs a Context before its methods are
 * used.
 */
package com.fenralia.app.reslib.util.infalte;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.shared.AppSharePreference;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImgTxtNewsFontControl {

    /**
     * The key is the package name followed by this class's simple name. getWebViewFontSize
     * rebuilds the same string, so both getters read the same stored entry.
     */
    final String KEY;

    public enum TYPE {
        SMALL(-1),
        NORMAL(0),
        LARGE(1),
        XLARGE(2) ;
        TYPE(int type){
            value = type;
        }
        int value =0;

        /**
         * 当然SMALL(-1),NORMAL(0),LARGE(1),XLARGE(2)的值只是为了便于本地序列化后反序列化需要。
         */
        public int getValue() {
            return value;
        }

        /**
         * 不同的字体大小对应不同的百分比
         */
        public int getZoomPercent(){

            // These percentages (90/100/105/110) are not the zoom values setWebViewFont applies
            // (88/100/112/128), and that setter does not call this method.
            int percent = 100 ;
            // valueOf(this.value) maps back to this same constant, so the switch effectively runs
            // on the constant itself. NORMAL falls through to the default of 100.
            switch (valueOf(this.value)){
                case LARGE: {
                    percent = 105 ;
                    break;
                }
                case SMALL:{
                    percent = 90 ;
                    break ;
                }
                case XLARGE:{
                    percent = 110;
                    break;
                }
                default:percent = 100 ;
            }

            return percent;
        }

        /**
         * Reverse lookup by stored integer: the loop scans the constants in declaration order. Any
         * unknown value, e.g. 5, yields NORMAL.
         */
        public static  TYPE valueOf(int value){
            for(TYPE type : TYPE.values()){
                if(type.getValue() == value){
                    return type;
                }
            }
            return NORMAL;
        }
    }
    /**
     * 设置字体大小
     */
    public void setWebViewFont(WebView view, TYPE type){
        if(view == null){
            return;
        }
        // type must be non-null, because a null type throws here before anything is saved.
        int value = type.getValue();
        // The integer is handed to AppSharePreference.saveData inside a one-entry map whose map
        // key is the same KEY string.
        Map<String , Integer> map = new LinkedHashMap<String , Integer>();
        map.put(KEY , value);
        AppSharePreference.saveData(KEY , map ,  view.getContext());
        WebSettings set = view.getSettings();
        // All four constants have a case, so every TYPE sets a zoom. For example, SMALL becomes 88
        // percent.
        switch (type){
            case SMALL:{
                set.setTextZoom(88);
                break;
            }
            case XLARGE:{
                set.setTextZoom(128);
                break;
            }
            case LARGE:{
                set.setTextZoom(112);
                break;
            }
            case NORMAL:{
                set.setTextZoom(100);
                break;
            }
        }
    }

    /**
     * 获取字体大小
     */
    public TYPE getWebViewFont(Context context){
        Map map =  AppSharePreference.getSharedData( KEY, context);
        if(map!=null && map.containsKey(KEY)){
            // The stored value is cast to Integer, so an entry of another type under this key
            // throws ClassCastException.
            TYPE type =  TYPE.valueOf(((Integer) map.get(KEY)).intValue());
            return type;
        } else {
            return TYPE.NORMAL;
        }
    }
    /**
     * 获取字体大小
     */
    public static TYPE getWebViewFontSize(Context context){
        // The key is built the same way as in the constructor, so the stored size can be read
        // without an instance.
        String key = context.getPackageName() + ImgTxtNewsFontControl.class.getSimpleName();
        Map map =  AppSharePreference.getSharedData( key, context);
        if(map!=null && map.containsKey(key)){
            TYPE type =  TYPE.valueOf(((Integer) map.get(key)).intValue());
            return type;
        } else {
            return TYPE.NORMAL;
        }
    }
    public ImgTxtNewsFontControl(Context context) {
        KEY = context.getPackageName() + ImgTxtNewsFontControl.class.getSimpleName();
        fontSizeLable.put(TYPE.XLARGE , context.getResources().getString(R.string.xlargeSize) );
        fontSizeLable.put(TYPE.LARGE , context.getResources().getString(R.string.largeSize) );
        fontSizeLable.put(TYPE.NORMAL , context.getResources().getString(R.string.normalSize) );
        fontSizeLable.put(TYPE.SMALL , context.getResources().getString(R.string.smallSize) );
    }

    /**
     * Returns the resource label built in the constructor. A null type, which the map does not
     * contain, falls back to the normal-size string.
     */
    public String getWebViewFontLabel(TYPE typeInstace , Context context){
        if(fontSizeLable.containsKey(typeInstace)){
            return fontSizeLable.get(typeInstace);
        } else {
            return context.getResources().getString(R.string.normalSize);
        }


    }

    /**
     * The field initializer runs before the constructor body, so the map exists when the
     * constructor fills it. Iteration order is XLARGE, LARGE, NORMAL, SMALL.
     */
    public final Map<TYPE , String> fontSizeLable = new LinkedHashMap<TYPE , String>();



}
