/*
 * Declares the read-only data a politics list row exposes: counts paired with preformatted display
 * strings, author and timing fields, attached video, audio and image lists, and the handling
 * steps, plus the ids that pick a row's kind.
 */
package com.dralania.model

import com.dralania.model.list.MediaItem
import com.dralania.model.list.PoliticstaskDtoList

interface IPoliticsListItem : IPoliticsMedia {
    val status: Int
    val createTime: String?
    val modifyTime: String?
    val pushTime: String?//发布时间
    val nickName: String?
    val avatar: String?
    val virtualHitCount: Int
    val hitCount: Int
    val title: String?
    val content: String?
    val userId: String?
    val operationStatus: Int
    val anonymity: Int
    val praiseCount: Long
    val praiseCount__format: String?
    val commentCount: Int
    val assistValues: Int
    val hitCount_format: String?
    val commentCount_format: String?
    val contentType: Int
    val id: Long
    val isAssist: Int// 是否已经助力
    val virtualHitCount_format: String?
    val pushTime_format: String?
    val modifyTime_format: String?
    val createTime_format: String?
    val praiseCount_format: Long
    /**
     * shareUrl is the only String member declared non-null, so every implementation must supply a
     * value.
     */
    val shareUrl: String

    //视频列表
    val interactioninfoVideoList: List<MediaItem>
    //音频列表
    val interactioninfoAudioList: List<MediaItem>?

    //图片列表
    val interactioninfoImageList: List<String>
    val logo: String?
    val topFlag: String?
    val cardinalNumber_format: String?//序号

    //    办理流程
    val politicstaskDtoList: MutableList<PoliticstaskDtoList>

    companion object {
        //文字
        const val TXT = 1

        //富媒体
        const val RICHMEDIA = 2

        //搜索框加筛选参数
        const val TOP_SEARCH_NAV = 3

        //空布局
        const val SEARCH_EMPTY = 4
    }
}
