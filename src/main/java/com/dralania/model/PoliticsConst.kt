/*
 * Shared constants for politics screens: string keys for the type and the filter condition, ids
 * for the five message kinds, sort field names with a default of "-1", and source ids.
 */
package com.dralania.model

const val POLITICS_TYPE = "POLITICS_TYPE"

const val POLITICS_FILTER_CONDITION = "POLITICS_FILTER_CONDITION"

/**
 * 留言
 */
const val TYPE_WENZHENG = 1

/**
 * 诉求
 */
const val TYPE_SUQIU = 2

/**
 * 信访
 */
const val TYPE_XINFANG = 3

/**
 * 书记信箱
 */
const val TYPE_SHUJI_XINXIANG = 4

/**
 * 专员信箱
 */
const val TYPE_ZHUANYUAN_XINXIANG = 5

const val REQUEST_FILTER_CONDITION = 28

/*热度*/
const val HIT_COUNT = "hitCount"

/*最新*/
const val NEWEST = "nx_type"

//默认的值
const val DEFAULT = "-1"

const val MEDIA_AUTHOR = 2

const val PLATFORM = 3

//app来源，当前作者的id
const val CURRENT_AUTHORID = "CURRENT_AUTHORID"

const val APP = 1
