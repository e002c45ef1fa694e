/*
 * Shows search results for a keyword in a tabbed pager, with one page per content category.
 * onCreate reads the keyword from the launching intent, puts it in the search box, wires the box's
 * search action and builds the tabs. initTab fills mTitles and, in the same order, mFragments,
 * which MyPagerAdapter then serves by index. A new search typed in the box goes through
 * updateKeyword, which pushes the text into the fragments already created rather than rebuilding
 * the pager.
 */
package com.fenralia.app.appfactory.activity.search

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.fenralia.app.SdkRun
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.search.SearchAppFragment
import com.fenralia.app.appfactory.fragment.search.SearchResultFragment
import com.fenralia.app.appfactory.fragment.search.SearchResultFragment2
import com.fenralia.app.assembly.views.EditTextWithDel
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

//搜索结果
class SearchResultActivity : BaseBackActivity(), View.OnClickListener {
    /**
     * Pages for the pager, in the same order as mTitles, so index i in both lists refers to the
     * same tab.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()
    /**
     * Taken from the intent extra "keyWord"; when it is null the box stays empty and initTab
     * creates no fragments.
     */
    private var keyWord: String? = null

    //是否显示第三方搜索应用
    private val search_thirdparty: Int = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty
    /**
     * When 1, initTab adds an extra tab titled search_spider_name, or 融媒号 if that name is empty.
     */
    private val open_search_spider: Int = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.open_search_spider
    private val search_spider_name: String? = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_spider_name
    /**
     * Read when the activity object is constructed; null leaves the tab strip's default styling
     * untouched.
     */
    val mainColor: Int? = DefaultBgUtil.getTintColor(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyWord = intent.getStringExtra("keyWord")
        if (keyWord != null) {
            val mEditTextSearch = findViewById<EditTextWithDel>(R.id.searchText)
            mEditTextSearch.setText(keyWord)
        }
        addListener()
        initTab()

        this.findViewById<TextView>(R.id.cancelTv).setOnClickListener(this)
    }

    private fun addListener() {
        //文本输入框监听
        val mEditTextSearch = findViewById<EditTextWithDel>(R.id.searchText)
        //点击搜索时触发
        mEditTextSearch.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            val result = false
            // Looks the box up again, so the emptiness check runs on its text at the moment the
            // action fires.
            val mTextSearch = findViewById<EditTextWithDel>(R.id.searchText)
            //输入框为空，不能进行搜索
            if (!TextUtils.isEmpty(mTextSearch.text)) {
                // Accepts either the keyboard's search action or a hardware Enter key event.
                // Returning true consumes the action; otherwise false lets the framework handle
                // it, so an empty box never starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    updateKeyword(mEditTextSearch.text.toString())
                    return@OnEditorActionListener true
                }
            }
            result
        })
    }

    private fun updateKeyword(keyword: String) {
        // The extra task is queued only when the tenantid string resource equals this value.
        if ("sydst" == resources.getString(R.string.tenantid)) {
            SdkRun.addTask(UpdateKeywordTask(keyword))
        }
        // Only fragments already in mFragments receive the new keyword; the tabs and their count
        // stay as initTab built them.
        for (f in mFragments) {
            when (f) {
                is SearchAppFragment -> {
                    f.updateKeyword(keyword)
                }
                is SearchResultFragment -> {
                    f.updateKeyword(keyword)
                }
                is SearchResultFragment2 -> {
                    f.updateKeyword(keyword)
                }
            }
        }
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the focused view, so the keyboard of the box that fired the
        // search is hidden.
        imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initTab() {
        mTitles.add("新闻")
        mTitles.add("视频")
        // This order fixes the tab order and the fragment order below. For example, with the
        // spider tab on, an empty name and search_thirdparty 1, the titles are 新闻, 视频, 融媒号, 广播,
        // 电视, 直播, 应用, which makes seven tabs.
        if (open_search_spider == 1) {
            if (TextUtils.isEmpty(search_spider_name)) {
                mTitles.add("融媒号")
            } else {
                mTitles.add(search_spider_name!!)
            }
        }
        mTitles.add("广播")
        mTitles.add("电视")
        mTitles.add("直播")
        if (search_thirdparty == 1) mTitles.add("应用")

        val mFragmentAdapter = MyPagerAdapter(supportFragmentManager)
        for (i in mTitles.indices) {
            // Chosen by title: the five fixed titles share SearchResultFragment, which receives
            // the title as its category. 应用 gets SearchAppFragment, and any other title, such as
            // the spider tab's, gets SearchResultFragment2.
            when (mTitles[i]) {
                "新闻", "视频", "广播", "电视", "直播" -> {
                    keyWord?.let { mFragments.add(SearchResultFragment.getInstance(it, mTitles[i])) }
                }
                "应用" -> {
                    keyWord?.let { mFragments.add(SearchAppFragment.getInstance(it)) }
                }
                else -> {
                    keyWord?.let { mFragments.add(SearchResultFragment2.getInstance(it)) }
                }
            }
        }
        findViewById<ViewPager>(R.id.contentViewPager).adapter = mFragmentAdapter
        // Set to the title count (seven in the example above), so every page is retained off
        // screen rather than destroyed while swiping.
        findViewById<ViewPager>(R.id.contentViewPager).offscreenPageLimit = mTitles.size
        if (mainColor != null) {
            // 设置选中颜色
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextSelectColor(mainColor)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorColor(mainColor)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorWidth(18f)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorCornerRadius(0.6f)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorHeight(2f)
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextsize(15f)
        }
        // Bound after the adapter is set, because the tab layout builds its tabs from the
        // adapter's getPageTitle.
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById(R.id.contentViewPager))
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_search_result
    }

    override fun renderTitleBarIconColor() {
        super.renderTitleBarIconColor()
        if (TextUtils.isEmpty(DefaultBgUtil.getTintColor(this).toString())) {
        }
    }

    override fun onClick(v: View) {
        if (v.id == com.torvarex.ningxiatv.huangheyunshi.R.id.cancelTv) {
            finish()
        }
    }

    /**
     * Serves the prebuilt fragments by position; the count comes from mFragments, while each title
     * comes from mTitles at the same index.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }
}
