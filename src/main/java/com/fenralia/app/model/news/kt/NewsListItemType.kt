package com.fenralia.app.model.news.kt

/**
 * Assigns list item view types in three bands: news types keep their value, components are offset
 * by the largest news type, and others by the largest news and component types. Object properties
 * initialize top to bottom, so each band must stay declared after the one before it.
 */
object NewsListItemType {

    private const val MODE_SHIFT = 30
    private const val COMPONENT_TYPE_MODE_MASK = 255
    private const val COMPONENT_TYPE_OTHER_MASK = 511
    private const val NEWS_TYPE_MODE_MASK = 127

    // Each band's largest type. These must be declared before the item types below, which update
    // them while initializing
    private var newsCount = 0
    private var componentCount = 0
    private var otherCount = 0

    // 普通新闻
    val NEWS = makeNews(1)

    // 图片
    val PHOTOS = makeNews(2)

    // 视频直播详情
    val LIVE_VIDEO = makeNews(3)

    // 网页
    val LINK = makeNews(4)

    // 视频
    val VIDEO = makeNews(5)

    // 专题
    val TOPIC = makeNews(8)

    // 专辑直播
    val LIVE_AUDIO = makeNews(10)

    // 专辑
    val AUDIO = makeNews(11)

    // 微直播
    val MICRO_LIVE = makeNews(15)

    // 互动
    val INTERACTIVE = makeNews(16)

    val MOVIE = makeNews(17)

    // 三方sdk
    val TRI_SDK = makeNews(18)

    // 爆料
    val BROKING = makeNews(19)

    // 问政
    val ASK_POLITICS = makeNews(20)

    // 微剧
    val EPISODES = makeNews(21)

    // 组件 叠彩nn
    const val COMPONENT_99991 = 99991

    // 组件 组图
    const val COMPONENT_99992 = 99992

    // 组件 热点
    const val COMPONENT_99993 = 99993

    // 组件 原生广告
    const val COMPONENT_99995 = 99995

    // 组件 电子报
    const val COMPONENT_999910 = 999910

    // 组件 图片新闻
    const val COMPONENT_999913 = 999913

    // 组件  github
    const val COMPONENT_999942 = 999942

    const val COMPONENT_999944 = 999944

    // 独立css
    const val COMPONENT_999945 = 999945

    // H5jssdk广告组件
    const val COMPONENT_999946 = 999946

    // 互动公告
    const val COMPONENT_999920 = 999920

    // 广告 类型自定义
    const val OTHER_AD = 1001011

    // 艾特组件
    const val COMPONENT_99996 = 99996

    // 海报组件
    const val COMPONENT_99997 = 99997

    // 投票组件
    const val COMPONENT_99998 = 99998

    // 排期投票
    const val COMPONENT_99999 = 99999

    // 小网页
    const val COMPONENT_999916 = 999916

    // 接力波
    const val COMPONENT_999917 = 999917

    // 分版
    const val COMPONENT_999919 = 999919

    // 畅聊
    const val COMPONENT_999921 = 999921

    // 轮播组件
    const val COMPONENT_999922 = 999922

    // 带样式的跳转界面
    const val COMPONENT_999923 = 999923

    // 投票暗色
    const val COMPONENT_999924 = 999924

    // 内嵌连接
    const val COMPONENT_999925 = 999925

    // sdk广告(反馈)
    const val COMPONENT_999926 = 999926

    // 拼图
    const val COMPONENT_999927 = 999927

    // 常用语组件
    const val COMPONENT_999928 = 999928

    // 代码片段
    const val COMPONENT_999929 = 999929

    // 意见领袖
    const val COMPONENT_999930 = 999930

    // 星鉴留言
    const val COMPONENT_999931 = 999931

    // 热门推荐
    const val COMPONENT_999932 = 999932

    // 我的投稿
    const val COMPONENT_999933 = 999933

    // 引用列表
    const val COMPONENT_999934 = 999934

    // 身份选择
    const val COMPONENT_999935 = 999935

    // 回复评论
    const val COMPONENT_999936 = 999936

    // 投票暗色
    const val COMPONENT_999937 = 999937
    const val COMPONENT_999938 = 999938


    /**
     * Sum of the bands' largest types plus one, so every type is below it. With the current
     * declarations this is 21 + 46 + 4 + 1 = 72.
     */
    fun getListNewsTypeCount(): Int = newsCount + componentCount + otherCount + 1

    /**
     * Maps the raw component codes above to the offset item types. It reads the COMPONENT_n values
     * at call time, so it must run after the object has initialized. Any code without a branch
     * throws RuntimeException, so callers must check or catch.
     */
    fun transformComponentType(component: Int): Int =
        when (component) {
            //组件(99991)  叠彩
            COMPONENT_99991 -> COMPONENT_1
            //组件(99992) 组图
            COMPONENT_99992 -> COMPONENT_2
            //组件(99993), 热点
            COMPONENT_99993 -> COMPONENT_3
            //组件(99995) , 原生广告
            COMPONENT_99995 -> COMPONENT_5
            COMPONENT_99996 -> COMPONENT_6
            //组件(999910) , 电子报
            COMPONENT_999910 -> COMPONENT_10
            //组件(999913),图片新闻
            COMPONENT_999913 -> COMPONENT_13
            //组件(999942),github
            COMPONENT_999942 -> COMPONENT_42
            //其他(1001011),自定义广告
            OTHER_AD -> OTHER_CUSTOM_AD
            COMPONENT_99997 -> COMPONENT_7
            COMPONENT_99998 -> COMPONENT_8
            COMPONENT_99999 -> COMPONENT_9
            COMPONENT_999916 -> COMPONENT_16
            COMPONENT_999917 -> COMPONENT_17
            COMPONENT_999919 -> COMPONENT_19
            COMPONENT_999920 -> COMPONENT_20
            COMPONENT_999921 -> COMPONENT_21
            COMPONENT_999922 -> COMPONENT_22
            COMPONENT_999923 -> COMPONENT_23
            COMPONENT_999924 -> COMPONENT_24
            COMPONENT_999925 -> COMPONENT_25
            COMPONENT_999926 -> COMPONENT_26
            COMPONENT_999927 -> COMPONENT_27
            COMPONENT_999928 -> COMPONENT_28
            COMPONENT_999929 -> COMPONENT_29
            COMPONENT_999930 -> COMPONENT_30
            COMPONENT_999931 -> COMPONENT_31
            COMPONENT_999932 -> COMPONENT_32
            COMPONENT_999933 -> COMPONENT_33
            COMPONENT_999934 -> COMPONENT_34
            COMPONENT_999935 -> COMPONENT_35
            COMPONENT_999936 -> COMPONENT_36
            COMPONENT_999937 -> COMPONENT_37
            COMPONENT_999938 -> COMPONENT_38

            COMPONENT_999944 -> COMPONENT_44
            COMPONENT_999945 -> COMPONENT_45
            COMPONENT_999946 -> COMPONENT_46
            else -> throw RuntimeException("not support component $component")
        }

    // 组件 叠彩nn
    val COMPONENT_1: Int = makeComponent(1)

    // 组件 组图
    val COMPONENT_2: Int = makeComponent(2)

    // 组件 热点
    val COMPONENT_3: Int = makeComponent(3)

    // 组件  原生广告
    val COMPONENT_5: Int = makeComponent(5)

    val COMPONENT_6: Int = makeComponent(6)

    val COMPONENT_7: Int = makeComponent(7)

    val COMPONENT_8: Int = makeComponent(8)

    val COMPONENT_9: Int = makeComponent(9)

    val COMPONENT_10: Int = makeComponent(10)

    // 组件 图片新闻
    val COMPONENT_13: Int = makeComponent(13)

    // 组件 小网页
    val COMPONENT_16: Int = makeComponent(16)

    // 组件 接力波
    val COMPONENT_17: Int = makeComponent(17)

    // 组件 分版
    val COMPONENT_19: Int = makeComponent(19)

    val COMPONENT_20: Int = makeComponent(20)

    val COMPONENT_21: Int = makeComponent(21)

    // 组件 轮播组件
    val COMPONENT_22: Int = makeComponent(22)

    // 组件 带样式的跳转界面
    val COMPONENT_23: Int = makeComponent(23)

    // 组件 投票暗色
    val COMPONENT_24: Int = makeComponent(24)

    // 组件 内嵌连接
    val COMPONENT_25: Int = makeComponent(25)

    // 组件 sdk广告(反馈)
    val COMPONENT_26: Int = makeComponent(26)

    // 组件 拼图
    val COMPONENT_27: Int = makeComponent(27)

    // 组件 常用语组件
    val COMPONENT_28: Int = makeComponent(28)

    // 组件 代码片段
    val COMPONENT_29: Int = makeComponent(29)

    // 组件 意见领袖
    val COMPONENT_30: Int = makeComponent(30)

    // 星鉴留言
    val COMPONENT_31: Int = makeComponent(31)

    // 热门推荐
    val COMPONENT_32: Int = makeComponent(32)

    // 我的投稿
    val COMPONENT_33: Int = makeComponent(33)

    // 引用列表
    val COMPONENT_34: Int = makeComponent(34)

    // 身份选择
    val COMPONENT_35: Int = makeComponent(35)

    // 回复评论
    val COMPONENT_36: Int = makeComponent(36)

    // 投票暗色
    val COMPONENT_37: Int = makeComponent(37)
    val COMPONENT_38: Int = makeComponent(38)

    // 组件 github
    val COMPONENT_42: Int = makeComponent(42)
    val COMPONENT_44: Int = makeComponent(44)
    // 独立css
    val COMPONENT_45: Int = makeComponent(45)
    // H5jssdk广告组件
    val COMPONENT_46: Int = makeComponent(46)

    // 其他 自定义广告
    val OTHER_CUSTOM_AD = makeOther(4)

    // 其他 大图推荐
    val OTHER_BigImgRecommend = makeOther(2)
    // 其他 微直播 类型自定义
    val OTHER_MICRO_LIVE = makeOther(3)

    // 其他 类型自定义
    val OTHER_ACTIVITY = makeOther(1)

    /**
     * Returns the type unchanged and keeps the largest one, which sets the offset for the
     * component band.
     */
    private fun makeNews(type: Int): Int {
        newsCount = maxOf(newsCount, type)
        return type
    }

    /**
     * Adds newsCount as read at call time, so every makeNews call must come first. With 21 the
     * largest news type above, COMPONENT_1 = 21 + 1 = 22.
     */
    private fun makeComponent(type: Int): Int {
        componentCount = maxOf(componentCount, type)
        return newsCount + type
    }

    /**
     * Offset by both bands as read at call time. With 21 and 46 the largest news and component
     * types the base is 67, so OTHER_ACTIVITY = 68 and OTHER_CUSTOM_AD = 71. This is public, and a
     * call after initialization with a larger type changes getListNewsTypeCount.
     */
    fun makeOther(type: Int): Int {
        otherCount = maxOf(otherCount, type)
        return newsCount + componentCount + type
    }


    private fun makeOtherItemType(itemType: Int): Int {
        return (COMPONENT_TYPE_MODE_MASK + itemType) and 0x1FF
    }


    private fun makeNewsItemType(itemType: Int): Int {
        return itemType and NEWS_TYPE_MODE_MASK
    }



    private fun makeComponentItemType(itemType: Int): Int {
        return (NEWS_TYPE_MODE_MASK + itemType) and 0xFF
    }

    fun getComponentCount() = componentCount

    fun getOtherCount() = otherCount

    fun getNewsCount() = newsCount


}
