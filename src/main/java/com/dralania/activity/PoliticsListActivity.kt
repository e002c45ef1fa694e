/*
 * Hosts a PoliticsListFragment on a screen with a back button, and hides the screen's search bar.
 * The companion's startActivity writes a set of Intent extras under fixed keys, and onCreate reads
 * the same keys back. The author id, author name, user-centre flag, controller and CatalogItem go
 * to the fragment. The title extra, or a fallback built from the CatalogItem, becomes the screen
 * title.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.dralania.controller.IPoliticListController
import com.dralania.fragment.PoliticsListFragment

class PoliticsListActivity : BaseBackActivity() {
    var search: LinearLayout? = null
    override fun getLayoutResID() = R.layout.aappfactory_collectionlistactivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        search = findViewById(R.id.ll_search)
        search!!.visibility = View.GONE
        // NavigateArg must be present, and startActivity always sets it. Its
        // politics_identification also supplies the fallback title below.
        val catalogItem = intent.getParcelableExtra(NavigateArg) as CatalogItem
        val fragment = PoliticsListFragment.newInstance(
            intent.getStringExtra("CURRENT_AUTHORID"),
            intent.getStringExtra("MEDIA_AUTHOR_NAME"),
            intent.getBooleanExtra("FROM_USER_CENTER", false),
            intent.getParcelableExtra("CONTROLLER"), catalogItem
        )
        // The fragment is attached right away instead of being queued, and the commit is not
        // rejected if state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.newsContentFragment, fragment)
            .show(fragment)
            .commitNowAllowingStateLoss()

        val title = intent.getStringExtra("title")
        // A null or empty title falls back to the politci_list string formatted with
        // politics_identification. For example, startActivity's default title of "" takes this
        // path.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        } else {
            setTitle(resources.getString(R.string.politci_list, catalogItem.politics_identification))
        }
    }

    companion object {
        const val NavigateArg = "NavigateArg"

        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            title: String? = "",
            mediaAuthorId : String? = null,
            mediaAuthorName : String? = null,
            fromUserCenter: Boolean = false,
            controller: IPoliticListController? = null,
            navigate: CatalogItem
        ) {
            // Every key written here must match the string onCreate reads. A mismatch arrives as
            // null or as the default value, not as an error.
            val intent = Intent(context, PoliticsListActivity::class.java)
            intent.putExtra(NavigateArg, navigate)
            intent.putExtra("CURRENT_AUTHORID",mediaAuthorId)
            intent.putExtra("title",title)
            intent.putExtra("MEDIA_AUTHOR_NAME",mediaAuthorName)
            intent.putExtra("FROM_USER_CENTER",fromUserCenter)
            intent.putExtra("CONTROLLER",controller)
            context.startActivity(intent)
        }
    }
}
