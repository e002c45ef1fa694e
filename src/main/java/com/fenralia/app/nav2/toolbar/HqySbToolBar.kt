/*
 * Fills a navigation page's top bar from UserInfo. update sets the title, shows or hides the
 * content and refreshes the head; getIntegral fetches and shows the points of a signed-in user.
 * Each bar adds itself to a shared weak set when it is made, so showNoLoginOnAll can reset all
 * live bars at once, and bars that are no longer held drop out without being removed.
 */
package com.fenralia.app.nav2.toolbar

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.user.model.UserInfo
import java.util.Collections
import java.util.WeakHashMap

/**
 * The top bar of a navigation page: the user's head (tap to sign in), the page's title, the
 * user's points and the search entry (opens ModuleReferenceConfig.SearchActivity).
 */
class HqySbToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The bar's content; its height is the toolbar's height. */
    var container: View? = null
    private val head: ImageView
    private val title: TextView
    private val integral: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.hqy_sb_toolbar, this, true)
        container = findViewById(R.id.hqy_toolbar_container)
        head = findViewById(R.id.hqy_toolbar_head)
        title = findViewById(R.id.hqy_toolbar_title)
        integral = findViewById(R.id.hqy_toolbar_integral)
        head.setOnClickListener {
            // Tapping the head opens sign-in only for a signed-out user; for a signed-in user it
            // does nothing.
            if (!UserInfo.isLogin(context)) LoginUtils.invokeLogin(context)
        }
        findViewById<View>(R.id.hqy_toolbar_search).setOnClickListener {
            // The search screen is started by the class name from the config.
            context.startActivity(Intent().setClassName(context, ModuleReferenceConfig.SearchActivity))
        }
        toolBars.add(this)
    }

    fun update(navigate: Navigate, fragment: Fragment, show: Boolean) {
        title.text = navigate.name
        // GONE rather than INVISIBLE takes the content out of the layout.
        container?.visibility = if (show) View.VISIBLE else View.GONE
        showUser()
    }

    private fun showUser() {
        val user = UserInfo.getUserInfo(context)
        if (user.isLogin) {
            GlideUtils.loadUrl(user.avatar, head, null, resources.getDrawable(R.drawable.default_head), false, true)
        } else {
            // Inside the class this calls the member noLoginUI, which resets only this bar, not
            // the top-level function that resets every bar.
            noLoginUI()
        }
    }

    /** Asks the server for the signed-in user's points and shows them. */
    fun getIntegral() {
        val user = UserInfo.getUserInfo(context)
        // A signed-out user gets no request, and the points shown stay as they are.
        if (!user.isLogin) return
        showUser()
        DataInvokeUtil.integraltask(user.token, user.userid, user.username, "1", object : LoadNetworkBack<BaseMessageReciver> {
            override fun Suceess(result: BaseMessageReciver) {
                val data = result.orginData
                // Sign-in is checked again because the user may sign out while the request runs.
                if (result.state && data != null && UserInfo.isLogin(context)) {
                    integral.text = context.getString(R.string.hqy_toolbar_integral, data.optInt("member_integral"))
                    integral.visibility = View.VISIBLE
                }
            }

            override fun Failure(reason: Any?) {
            }

            override fun otherData(data: String?) {
            }
        }, BaseMessageReciver())
    }

    fun clearnIntegral() {
        integral.text = ""
        integral.visibility = View.GONE
    }

    fun noLoginUI() {
        head.setImageResource(R.drawable.default_head)
        clearnIntegral()
    }

    companion object {
        /**
         * WeakHashMap keys let bars be collected once nothing else holds them.
         */
        private val toolBars: MutableSet<HqySbToolBar> = Collections.newSetFromMap(WeakHashMap())

        fun showNoLoginOnAll() {
            // toList copies the set first, so entries that the weak map drops during the loop do
            // not disturb it.
            toolBars.toList().forEach { it.noLoginUI() }
        }
    }
}
