/*
 * Data class holding one string field, is_short_video, compared by value.
 */
package com.torvarex.project.shanshipin.bean

data class OtherItem(val is_short_video: String)
