/*
 * Drives the search entry page: onCreate wires the keyword box, the hot list and the history list,
 * then asks SearchDataInvoker for hot words, whose answer arrives in success and fills the hot
 * list. The saved searches are redrawn through showHistory on every onResume and after clearing.
 * Every way into a result page, whether typed, saved or hot, goes through openResult, which trims
 * the keyword and skips empty ones.
 */
package com.fenralia.app.appfactory.activity.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.adaptor.HotArticleSearchAdaptor
import com.fenralia.app.assembly.views.EditTextWithDel
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.newsmodule.model.SearchHotArticleItem
import com.fenralia.app.newsmodule.model.SearchMsgReciver
import com.fenralia.app.newsmodule.utils.SearchDataInvoker

/**
 * Search entry (ModuleReferenceConfig.SearchActivity): a keyword box, the saved searches and the hot
 * searches. A keyword, or a tapped saved or hot search, opens SearchResultActivity with it as "keyWord".
 */
class SearchActivity : BaseBackActivity(), DataInvokeCallBack<SearchMsgReciver> {

    private lateinit var searchDataInvoker: SearchDataInvoker
    private lateinit var hotAdaptor: HotArticleSearchAdaptor
    private lateinit var historyList: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val searchText = findViewById<EditTextWithDel>(R.id.searchText)
        // Reacts to the keyboard's search action or to an Enter key event; the event is null for
        // most soft-keyboard actions, hence the check, and returning true consumes the action.
        searchText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                openResult(searchText.text.toString())
                return@OnEditorActionListener true
            }
            false
        })
        findViewById<TextView>(R.id.cancelTv).setOnClickListener { finish() }

        hotAdaptor = HotArticleSearchAdaptor(this)
        hotAdaptor.setItemClickListener { position, _, _ -> openResult(hotAdaptor.getItem(position).title) }
        val hotList = findViewById<RecyclerView>(R.id.hotSearchList)
        hotList.layoutManager = LinearLayoutManager(this)
        hotList.adapter = hotAdaptor

        searchDataInvoker = SearchDataInvoker(this)
        // The answer comes back to this activity's success or fault, since the activity is the
        // invoker's callback.
        searchDataInvoker.getSearchHot(SearchDataInvoker.HOT_WORDS)

        historyList = findViewById(R.id.historyList)
        historyList.setOnItemClickListener { parent, _, position, _ -> openResult(parent.getItemAtPosition(position) as String) }
        findViewById<TextView>(R.id.clearHistory).setOnClickListener { searchDataInvoker.clearSearchHistory(); showHistory() }
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on every return to the front, not once in onCreate, so the list matches what is
        // stored at that moment.
        showHistory()
    }

    /** The saved searches, the newest first; the block is hidden while there are none. */
    private fun showHistory() {
        // The stored order is reversed to put the newest first: stored a, b, c shows as c, b, a.
        val history = searchDataInvoker.searchHistory.map { it.keyword }.reversed()
        historyList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, history)
        findViewById<View>(R.id.historyView).visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
    }

    /** An empty keyword opens nothing. */
    private fun openResult(keyWord: String?) {
        // keyWord?.trim() is null for a null keyword and empty for one of only spaces, so both
        // stop here, and the !! below then holds.
        if (TextUtils.isEmpty(keyWord?.trim())) return
        // By name: SearchResultActivity is built with the news item pages it opens.
        val intent = Intent()
        intent.setClassName(this, "com.fenralia.app.appfactory.activity.search.SearchResultActivity")
        intent.putExtra("keyWord", keyWord!!.trim())
        startActivity(intent)
    }

    override fun success(result: SearchMsgReciver) {
        val hot = ArrayList<SearchHotArticleItem>()
        // Only titles are kept; items without an article or with an empty title are dropped, and
        // the new list replaces what the adaptor showed.
        for (item in result.searchNewsItems) {
            val title = item.articleItem?.title
            if (!TextUtils.isEmpty(title)) {
                val hotItem = SearchHotArticleItem()
                hotItem.title = title
                hot.add(hotItem)
            }
        }
        hotAdaptor.setData(hot)
    }

    /**
     * On failure the hot list keeps what it showed, which is empty at first.
     */
    override fun fault(reason: Any?) {}

    override fun onDestroy() {
        super.onDestroy()
        searchDataInvoker.destory()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_search
    }
}
