/*
 * Holds news-list query fields with getCmsNewsList's defaults, starting at page 1.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api

class CmsNewsListBody {
    var publish_start_time=""
    var publish_end_time=""

    var order_field=""
    var order_direction=""

    var is_24_hot=1
    var perPage=20
    var page=1
}
