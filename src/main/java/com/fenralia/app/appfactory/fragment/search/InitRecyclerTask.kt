package com.fenralia.app.appfactory.fragment.search

import com.pdmi.module_uar.bean.param.PageInfoBean
import com.pdmi.module_uar.http.UarStatisticsUtils

/** Reports the opening of a search result to the UAR statistics (run through SdkRun.addTask). */
class InitRecyclerTask(private val page: PageInfoBean) : Runnable {
    override fun run() {
        UarStatisticsUtils.statisticsBrowseOpen(page, null)
    }
}
