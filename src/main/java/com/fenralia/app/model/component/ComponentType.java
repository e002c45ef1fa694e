/*
 * Defines integer codes for component layouts as public static constants, derives a field count
 * from the class's own declared fields by reflection, and logs every public field's name and value
 * under the tag "CP" when the class is initialized. Most codes are six or seven digits, which
 * keeps them apart from the small codes 14 and 15 near the end.
 */
package com.fenralia.app.model.component;

import android.util.Log;

import java.lang.reflect.Field;

public class ComponentType {

    public final static int gongge = 99991;
    public final static int Groupingpalace = 99992;
    public final static int Equalbanner = 99993;
    public final static int AloneTitle = 99994;

    //划线
    public final static int SliceLine = 99995;

    //目录视频列表
    public final static int CatalogEssenceListStyle = 99996;

    //灰色通栏灰色圆角列表
    public final static int TongLanStyle = 99997;
    //通栏横幅
    public final static int TongLanHengFu = 99998;

    //滚动插件
    public final static int ScrollbroadcastStyle = 99999;



    /**
     * This value has seven digits, while the neighbouring codes have six, so it does not follow
     * the 9999xx numbering of the constants around it.
     */
    public final static int CatalogEssenceGridStyle = 1000008;

    //滚动广播
    public final static int Scrollbroadcast = 999910;
    //表格导航
    public final static int TABLE_NAV_GRID = 999911;
    //表格导航(等比)
    public final static int TABLE_NAV_EQUALS = 999912;
    //小视频列表
    public final static int SMALL_VIDEO_TABLE = 999913;

    public final static int Type16 = 999916;
    public final static int Type17 = 999917;
    public final static int Type19 = 999919;
    public final static int Type20 = 999920;
    public final static int Type21 = 999921;
    public final static int Type22 = 999922;
    public final static int Type23 = 999923;
    public final static int Type24 = 999924;
    public final static int Type25 = 999925;
    public final static int Type26 = 999926;
    public final static int Type27 = 999927;
    public final static int Type28 = 999928;
    public final static int Type29 = 999929;
    public final static int Type30 = 999930;
    public final static int Type31 = 999931;
    public final static int Type32 = 999932;
    public final static int Type33 = 999933;
    public final static int Type34 = 999934;
    public final static int Type35 = 999935;
    public final static int Type36 = 999936;
    public final static int Type42 = 999942;
    public final static int Type44 = 999944;
    public final static int Type45 = 999945;

    /**
     * These two are the only small codes here, and their values equal the numbers in their names.
     */
    public final static int GuangXiXinWen14 = 14;
    public final static int GuangXiXinWen15 = 15;

    /**
     * getDeclaredFields also counts this field itself, so the result changes whenever a constant
     * is added or removed, and it is then reduced by two.
     */
    public final static int ComponetLength = ComponentType.class.getDeclaredFields().length - 2;

    static {
        // getFields returns only public fields, and all of them here are static, so getInt ignores
        // the object passed in and the class literal works as the receiver.
        Field[] fs = ComponentType.class.getFields();
        for (Field f : fs) {
            f.setAccessible(true);
            // Each field is read in its own try, so if one read fails, its stack trace is printed
            // and the loop goes on to log the rest.
            try {
                Log.w("CP", f.getName() + ":" + f.getInt(ComponentType.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
