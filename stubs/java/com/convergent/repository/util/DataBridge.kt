// Stand-in for the writing assistant module's shared settings (com.convergent.repository), which no registry serves.
package com.convergent.repository.util

/** What the host app hands the module: server hosts, colours, the signed-in user and request signing. */
object DataBridge {
    var apiHost: String? = null
    var spider: String? = null
    var vms: String? = null
    var top_color: String? = null
    var color: String? = null
    var bar_text_color: String? = null
    var access_token: String? = null
    var PARAM_TENANTID: String? = null
    var SIGN_SALT: String? = null
    var PARAM_API_VERSION: String? = null
    var appfac_app_id: String? = null
    var spider_user_id: String? = null

    /** Points the module's requests at the hosts set here. */
    fun initHost() {
        com.convergent.assistantwrite.utils.HttpUtil.vmsHost = vms
        com.convergent.assistantwrite.utils.HttpUtil.spiderHost = spider
    }
}
