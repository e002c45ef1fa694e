package com.fenralia.app.appfactory.activity.search

import com.pdmi.module_uar.http.UarStatisticsUtils

/** Reports a new search keyword to the UAR statistics (run through SdkRun.addTask). */
class UpdateKeywordTask(private val keyword: String) : Runnable {
    override fun run() {
        UarStatisticsUtils.statisticsSearch(keyword)
    }
}
