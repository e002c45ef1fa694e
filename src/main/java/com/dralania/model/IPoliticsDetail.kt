package com.dralania.model

/**
 * Detail row-type ids run from 1 to 8 and must stay distinct.
 */
const val DETAIL_HEADTITLE = 1

const val DETAIL_PROGRESS_HEADER = 2

const val DETAIL_PROGRESS = 3

const val DETAIL_REPLY_HEADER = 4

const val DETAIL_REPLY_CONTENT = 5

const val DETAIL_APPRAISE = 6

const val FAQI_ZHULI = 7

const val PINGLUN = 8

/**
 * One row of the politics detail list; the row kind is one of the ids above.
 */
interface IPoliticsDetail
