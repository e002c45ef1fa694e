/*
 * Shows one politics item as a single RecyclerView list built from getPoliticsDetail. onCreate
 * reads the "catalog" and "id" extras that startActivity puts in the intent, sets up the list and
 * calls load. The subscription in load ends in show on success or in showEmpty on error. show
 * flattens the item into rows in a fixed order: the item twice, the optional step header and
 * steps, the optional reply header with its replies and rating row, and then the comment footer.
 * The request is kept so onDestroy can dispose it.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralania.adapter.PoliticsDetailAdapter
import com.dralania.model.IPoliticsDetail
import com.dralania.model.IPoliticsProgressHeader
import com.dralania.model.IPoliticsReplyHeader
import com.dralania.model.PingLunFooter
import com.dralania.model.PoliticsAppRaise
import com.dralania.model.detail.PoliticsDetailResult
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.disposables.Disposable

/**
 * One politics item (api/politics/{id}): the question, the assist row, its handling steps, the
 * replies, the publisher's rating of a replied item and the first comments.
 */
class PoliticsItemDetailActivity : BaseBackActivity() {
    lateinit var list: RecyclerView
    lateinit var emptyTipsText: TextView
    lateinit var adapter: PoliticsDetailAdapter
    /**
     * Stays null until load runs and is held only so onDestroy can dispose the pending request.
     */
    var request: Disposable? = null

    override fun getLayoutResID() = R.layout.activity_politics_item_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing catalog extra falls back to an empty CatalogItem, so the title and adapter
        // never get null; the title then formats an empty identification.
        val catalog = intent.getParcelableExtra<CatalogItem>("catalog") ?: CatalogItem()
        setTitle(resources.getString(R.string.politics_detail_title, catalog.politics_identification ?: ""))
        list = findViewById(R.id.politics_detail_list)
        emptyTipsText = findViewById(R.id.emptyTipsText)
        adapter = PoliticsDetailAdapter(this, catalog)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // A missing id extra loads item 0.
        load(intent.getLongExtra("id", 0))
    }

    private fun load(id: Long) {
        request = DataInvokeUtil.getLanmeLorApi().getPoliticsDetail(id)
            .compose(TransUtils.fastJSonTransform(PoliticsDetailResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result -> show(result) }, { e ->
                Log.w("PoliticsItemDetail", "detail not loaded", e)
                // A network or parse failure passes null, so showEmpty falls back to its default
                // failure text.
                showEmpty(null)
            })
    }

    private fun show(result: PoliticsDetailResult) {
        val item = result.data
        // A false state or missing data shows the server's message in place of the list.
        if (!result.state || item == null) {
            showEmpty(result.message)
            return
        }
        // position 0 shows the item as its title row; the same item again is the assist row
        val rows = mutableListOf<IPoliticsDetail>(item, item)
        val steps = item.interactionprocessList
        if (!steps.isNullOrEmpty()) {
            // Each header is an empty object of its marker interface, so only its type sets it
            // apart from other rows.
            rows.add(object : IPoliticsProgressHeader {})
            rows.addAll(steps)
        }
        val replies = item.interactionReplyDtoList
        if (!replies.isNullOrEmpty()) {
            rows.add(object : IPoliticsReplyHeader {})
            rows.addAll(replies)
            // only the publisher rates the reply
            val user = UserInfo.getUserInfo(this)
            // The rating row needs operationStatus 2, a logged-in user and that user's id equal to
            // the item's userId. It sits inside the replies branch, so an item with no replies
            // never gets one.
            if (item.operationStatus == 2 && user.isLogin && user.userid == item.userId) {
                rows.add(PoliticsAppRaise(item.id, item.score))
            }
        }
        val article = ArticleItem()
        article.id = item.id
        article.title = item.title
        // A share URL passed to startActivity wins over the item's own url for the footer's
        // article.
        article.url = intent.getStringExtra("shareUrl") ?: item.url
        rows.add(PingLunFooter(article))
        // Set before setData, so the adapter holds the publisher id by the time the new rows are
        // handed over.
        adapter.currentPoliticsPublishUserId = item.userId
        emptyTipsText.visibility = View.GONE
        list.visibility = View.VISIBLE
        adapter.setData(rows)
    }

    private fun showEmpty(message: String?) {
        list.visibility = View.GONE
        emptyTipsText.visibility = View.VISIBLE
        emptyTipsText.text = if (message.isNullOrEmpty()) resources.getString(R.string.politics_detail_failed) else message
    }

    override fun onDestroy() {
        // Disposing first drops the pending callbacks, so show and showEmpty don't touch the views
        // of a destroyed activity.
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        /** Opened from the user's own list. */
        @JvmStatic
        fun startActivity(id: Long, context: Context, shareUrl: String?, catalog: CatalogItem?) {
            // This short form always marks the start as coming from the user center.
            startActivity(id, context, true, shareUrl, catalog)
        }

        /** fromUserCenter: opened from the user's own list rather than a news list. */
        @JvmStatic
        fun startActivity(id: Long, context: Context, fromUserCenter: Boolean, shareUrl: String?, catalog: CatalogItem?) {
            val intent = Intent(context, PoliticsItemDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("FROM_USER_CENTER", fromUserCenter)
            intent.putExtra("shareUrl", shareUrl)
            // With no catalog the extra is left out, and onCreate then falls back to an empty
            // CatalogItem.
            if (catalog != null) {
                intent.putExtra("catalog", catalog)
            }
            context.startActivity(intent)
        }
    }
}
