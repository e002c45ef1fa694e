/*
 * Lets the user pick a location: it checks that location services are on and the fine-location
 * permission is granted, then fills a list with a "no location" row, a "my location" row and
 * nearby places, and returns the checked row when the confirm button is pressed. Places come from
 * LocationUtils.searchPoi, and results arrive in onSuccess, where page 0 rebuilds the list and
 * later pages append to it. A search overlay shows places for the typed text, and picking one
 * reloads the main list with that place's name as keyword. The list callbacks and view holders all
 * read and change the shared state in keyWord, loadIndex, checkPosition and isSearch.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.EditTextWithDel
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.utils.LocationUtils
import com.fenralia.app.newsmodule.utils.PermissionPageUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.AppLocationUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.tencent.lbssearch.`object`.result.SearchResultObject

import java.util.ArrayList
import java.util.regex.Pattern

class BaoLiaoLocationActivity : BaseBackActivity(), LocationUtils.onLocationListener {
    private var xSmartRefreshLayout: XSmartRefreshLayout? = null
    var searchXSmartRefreshLayout: XSmartRefreshLayout? = null
    private var recyclerAdapter: RecyclerAdapter? = null
    var searchRecyclerAdapter: MySearchRecyclerAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchRecyclerView: RecyclerView
    /**
     * Created with the activity and released in onDestroy.
     */
    private val poiSearch: PoiSearch = PoiSearch.newInstance()
    private var searchEdit: EditTextWithDel? = null
    private var searchContent: View? = null
    private var showSearchView: View? = null
    private var viewCancel: TextView? = null
    private var permissionPageUtils: PermissionPageUtils? = null
    /**
     * Set only by the permission-denied dialog in onRequestPermissionsResult; onResume uses it to
     * check the permission again once that dialog is gone.
     */
    var dialog: AlertDialog? = null

    //为 true 时列表不再插入“不显示位置”和“我的位置”两项
    var isSearch = false
    override fun getLayoutResID(): Int {
        return R.layout.activity_bao_liao_location
    }

    /**
     * The screen is not built here; initView runs only after location services are on and the
     * permission is granted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionPageUtils = PermissionPageUtils(this)
        checkLocationService()

    }

    /**
     * 检查定位服务是否打开
     */
    private fun checkLocationService() {
        if (isLocationEnabled()) {
            checkPermission()
        } else {
            // 提示用户打开定位服务；允许用户选择不打开。
            var dialog: AlertDialog? = null
            // This local variable shadows the dialog field, so onResume does not react to this
            // dialog; coming back from the settings screen is handled in onActivityResult instead.
            dialog = AlertDialog.Builder(this@BaoLiaoLocationActivity)
                .setTitle("您没有定位权限，请到设置中开启！")
                .setNegativeButton("取消") { p0, p1 ->
                    dialog?.dismiss()
                    finish()
                }.setPositiveButton(
                    "确定"
                ) { p0, p1 ->
                    dialog?.dismiss()
                    // Opens the system location settings with request code 12360, which
                    // onActivityResult matches to run this check again.
                    Utility.openGPSSetting(this@BaoLiaoLocationActivity, 12360)
                }.show()

        }
    }

    /**
     * 检测定位是否开启
     *
     * @return true 已开启
     */
    fun isLocationEnabled(): Boolean {
        return Utility.isOPenGPS(this@BaoLiaoLocationActivity)
    }


    private fun checkPermission() {
        // Below Android M permissions are granted at install time, so the screen is built
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this@BaoLiaoLocationActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The answer arrives in onRequestPermissionsResult under request code 12359.
                ActivityCompat.requestPermissions(
                    this, AppfactoryPermissionUtils.getLocationPermissions(),
                    12359
                )
            } else {
                initView()
            }
        } else {
            initView()
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog is cleared before checking, so each denial dialog triggers at most one new
        // check after the user returns, for example from the app's permission page.
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog = null
                checkPermission()
            }
        }
    }


    /**
     * Can run more than once, after a granted permission or from onResume, and each run sets the
     * listeners again and restarts the default list.
     */
    fun initView() {
        setTitle(getString(R.string.loaction))
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
        // Tapping the state view retries the default list unless a load is already in progress.
        loadingView.setOnClickListener {
            if ("loading" != currentState) {
                showStateView("loading", false)
                initDefaultList()
            }
        }
        xSmartRefreshLayout = findViewById(R.id.x_smart_refresh_layout)
        xSmartRefreshLayout?.setEnableRefresh(true)
        xSmartRefreshLayout?.setEnableLoadMore(true)
        // Pull-to-refresh asks again for page 0 with the last keyword, so onSuccess replaces the
        // list.
        xSmartRefreshLayout?.setOnRefreshListener { loadIndex = 0;nearbyPoiSearch(keyWord) }
        // Load-more asks for the next page; after two load-mores loadIndex is 2 and the results
        // are appended.
        xSmartRefreshLayout?.setOnLoadMoreListener { loadIndex = loadIndex + 1;nearbyPoiSearch(keyWord) }
        recyclerView = findViewById(R.id.location_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(this@BaoLiaoLocationActivity, RecyclerView.VERTICAL, false)
        initDefaultList()
        viewCancel = findViewById(R.id.cancel)
        viewCancel?.setTextColor(DefaultBgUtil.getTintColor(this@BaoLiaoLocationActivity))
        viewCancel?.setOnClickListener { closeSearch() }
        // The title bar's right-hand text becomes the confirm button, handled in moreClicked.
        mMoreText.visibility = View.VISIBLE
        mMoreText.setTextColor(Color.BLACK)
        setMoreText("确认")
        initSearchView()
    }

    /**
     * 初始化默认的列表
     */
    fun initDefaultList() {
        // With a cached address the fixed rows appear at once and the nearby search uses that
        // address as keyword; otherwise a location lookup runs first.
        if (AppFactoryGlobalConfig.locationAddress != null) {
            val list = ArrayList<PoiInfo>()
            val info = PoiInfo()
            info.name = getString(R.string.none_loaction)
            info.address = ""
            list.add(info)
            // Row 1, "my location", starts checked.
            checkPosition = 1
            val info2 = PoiInfo()
            info2.name = getString(R.string.my_location)
            info2.address = AppFactoryGlobalConfig.locationAddress.address
            list.add(info2)
            recyclerAdapter = RecyclerAdapter(list, this@BaoLiaoLocationActivity)
            recyclerView.adapter = recyclerAdapter
            keyWord = AppFactoryGlobalConfig.locationAddress!!.address!!
            nearbyPoiSearch(keyWord)
        } else {
            val appLocationUtils =
                AppLocationUtils(this@BaoLiaoLocationActivity)
            appLocationUtils.start(this@BaoLiaoLocationActivity,
                object : AppLocationUtils.AppLocationListener {
                    // Stores the new position globally, because onSuccess later reads
                    // locationAddress for the "my location" row.
                    override fun getLocationSuccess(model: AppLocationUtils.LocationModel) {
                        appLocationUtils.dispose()
                        AppFactoryGlobalConfig.latitude = model.latitude
                        AppFactoryGlobalConfig.longitude = model.longitude
                        AppFactoryGlobalConfig.locationAddress = model.address
                        val info2 = PoiInfo()
                        info2.name = getString(R.string.my_location)
                        info2.address = model.address?.address
                        val list = ArrayList<PoiInfo>()
                        val info = PoiInfo()
                        info.name = getString(R.string.none_loaction)
                        info.address = ""
                        list.add(info)
                        checkPosition = 1
                        list.add(info2)
                        recyclerAdapter = RecyclerAdapter(
                            list,
                            this@BaoLiaoLocationActivity
                        )
                        recyclerView.adapter = recyclerAdapter
                        closeStateView()
                        keyWord = model.address?.address ?: ""
                        nearbyPoiSearch(keyWord)
                    }

                    override fun getLocationFailed() {
                        appLocationUtils.dispose()
                        // Below API 23, when the network works, a failed lookup also clears the
                        // cached position.
                        if (Build.VERSION.SDK_INT < 23 && Utility.netstatusOk(applicationContext)) {
                            AppFactoryGlobalConfig.locationAddress = null
                            AppFactoryGlobalConfig.latitude = ""
                            AppFactoryGlobalConfig.longitude = ""
                        }
                        // The empty state stays until the user taps it, which calls
                        // initDefaultList again.
                        showStateView("noContent", false)
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Back from the location settings screen, the whole check runs again, and super is skipped
        // for this code.
        if (12360 == requestCode) {
            checkLocationService()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 12359) {
            // Only the first result is read; a grant builds the screen, and a denial shows a
            // dialog that either finishes the activity or opens the app's permission page.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 手动开启权限
                this.initView()
            } else {
                Log.e(TAG, "USER NO LOCATION Permission")
                dialog = AlertDialog.Builder(this@BaoLiaoLocationActivity)
                    .setTitle("您没有定位权限，请到设置中开启！")
                    .setNegativeButton("取消") { p0, p1 ->
                        p0?.dismiss()
                        finish()
                    }.setPositiveButton(
                        "确定"
                    ) { p0, p1 ->
                        p0?.dismiss()
                        permissionPageUtils?.jumpPermissionPage();
                    }.create()
                dialog?.show()

            }
        }
    }

    /**
     * Keyword of the last nearby search, reused by refresh and load-more.
     */
    private var keyWord = ""
    /**
     * Receives the results of nearbyPoiSearch; the refresh or load-more indicator is stopped
     * according to loadIndex.
     */
    override fun onSuccess(data: MutableList<SearchResultObject.SearchResultData>?) {
        closeStateView()
        if (loadIndex == 0) {
            xSmartRefreshLayout?.finishRefresh()
        } else {
            xSmartRefreshLayout?.finishLoadMore()
        }
        if (loadIndex == 0) {
            val list = ArrayList<PoiInfo>()
            // After a search pick, isSearch is true, so the list holds only the returned places
            // and checkPosition keeps the 0 set by the click.
            if (!isSearch) {
                val info = PoiInfo()
                info.name = getString(R.string.none_loaction)
                info.address = ""
                list.add(info)
                checkPosition = 1
                val info2 = PoiInfo()
                info2.name = getString(R.string.my_location)
                info2.address = AppFactoryGlobalConfig.locationAddress.address
                list.add(info2)
            }
            if (!data.isNullOrEmpty()) {
                for (data in data) {
                    val info = PoiInfo()
                    info.name = data.title
                    info.address = data.address
                    // Each result becomes a PoiInfo so the adapter holds one item type.
                    info.location = LatLng(data.latLng.latitude,data.latLng.longitude)
                    list.add(info)
                }
            }
            // The adapter's own list is cleared and refilled, so nothing changes unless
            // recyclerAdapter was already created by initDefaultList.
            recyclerAdapter?.data?.clear()
            recyclerAdapter?.data?.addAll(list)
            recyclerAdapter?.notifyDataSetChanged()
        } else {
            // Later pages are appended; with 2 fixed rows and 10 results on page 0, the rows of
            // page 1 start at index 12.
            if (!data.isNullOrEmpty()) {
                for (data in data) {
                    val info = PoiInfo()
                    info.name = data.title
                    info.address = data.address
                    info.location = LatLng(data.latLng.latitude,data.latLng.longitude)
                    recyclerAdapter?.data?.add(info)
                }
            }
            recyclerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows a non-empty error message and hides the state view; the list keeps its current rows.
     */
    override fun onFailed(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            msg?.let { ToastUtil.show(this, it) }
        }
        closeStateView()
    }

    /**
     * Index into recyclerAdapter's data of the checked row: 1 ("my location") by default, 0 after
     * a search pick, -1 when the user unchecks a row.
     */
    var checkPosition = 0
    override fun moreClicked() {
        val intent = Intent()
        try {
            // If nothing is checked (-1) or the index is past the end, get throws, the empty catch
            // ignores it, and the activity finishes without setting a result.
            val info: PoiInfo? = recyclerAdapter?.data?.get(checkPosition)
            intent.putExtra("location", info)
            // Result code 12358 carries the chosen PoiInfo under the "location" extra.
            setResult(12358, intent)
        } catch (e: Exception) {
        }
        finish()
    }

    // 当前加载页码
    private var loadIndex = 0

    private val poiListener: OnGetPoiSearchResultListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(poiResult: PoiResult) {
            closeStateView()
            if (loadIndex == 0) {
                xSmartRefreshLayout?.finishRefresh()
            } else {
                xSmartRefreshLayout?.finishLoadMore()
            }
            if (loadIndex == 0) {
                val list = ArrayList<PoiInfo>()
                if (!isSearch) {
                    val info = PoiInfo()
                    info.name = getString(R.string.none_loaction)
                    info.address = ""
                    list.add(info)
                    checkPosition = 1
                    val info2 = PoiInfo()
                    info2.name = getString(R.string.my_location)
                    info2.address = AppFactoryGlobalConfig.locationAddress.address
                    list.add(info2)
                }
                if (poiResult.allPoi != null) {
                    list.addAll(poiResult.allPoi)
                }
                recyclerAdapter?.data?.clear()
                recyclerAdapter?.data?.addAll(list)
                recyclerAdapter?.notifyDataSetChanged()
            } else {
                if (poiResult.allPoi != null) {
                    recyclerAdapter?.data?.addAll(poiResult.allPoi)
                }
                recyclerAdapter?.notifyDataSetChanged()
            }

        }

        override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {}
        override fun onGetPoiIndoorResult(poiDetailSearchResult: PoiIndoorResult?) {}
    }

    private val mSuggestionSearch: SuggestionSearch? = SuggestionSearch.newInstance()
    private lateinit var onGetSuggestionResultListener: OnGetSuggestionResultListener;
    /**
     * Releases both search instances created with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        poiSearch.destroy()
        mSuggestionSearch?.destroy()
    }

    /**
     * Adapter for the main list of PoiInfo rows; each row inflates bao_liao_location_item and is
     * bound by MyViewHolder.
     */
    inner open class RecyclerAdapter(data: MutableList<PoiInfo>, context: Context) : BaseRecyclerAdapter<PoiInfo>(data, context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyViewHolder(
                layoutInflater?.inflate(
                    R.layout.bao_liao_location_item,
                    null,
                    false
                )!!
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only MyViewHolder instances are bound here; MySearchRecyclerAdapter overrides both
            // methods to use its own holder.
            if (holder is MyViewHolder) holder.onBingViewHolder(position, getItem(position))
        }
    }

    open inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = null
        var tvDetail: TextView? = null
        /**
         * Sets the click listener first, then looks up the row views, shows the check mark and
         * hides the detail line when the address is empty, as on the "no location" row.
         */
        open fun onBingViewHolder(position: Int, poi: PoiInfo) {
            setItemViewClickListener(position, poi)
            itemView.setBackgroundColor(-0x1)
            tvTitle = itemView?.findViewById(R.id.tv_title)
            tvDetail = itemView?.findViewById(R.id.tv_detail)
            imageChecked = itemView?.findViewById(R.id.image_check)
            showCheckedPosition(position)
            tvTitle?.text = poi.name
            tvDetail?.text = poi.address
            if (TextUtils.isEmpty(poi.address)) {
                tvDetail?.visibility = View.GONE
            } else tvDetail?.visibility = View.VISIBLE
        }

        var imageChecked: ImageView? = null

        /**
         * The check mark shows only on the row whose position equals checkPosition.
         */
        open fun showCheckedPosition(position: Int) {
            if (position == checkPosition) {
                imageChecked?.visibility = View.VISIBLE
            } else {
                imageChecked?.visibility = View.GONE
            }
        }

        open fun setItemViewClickListener(position: Int, poi: PoiInfo) {
            itemView.setOnClickListener {
                // Tapping the checked row unchecks it (-1), and tapping another row moves the
                // check there; notifyDataSetChanged rebinds every row so the old mark disappears.
                if (checkPosition == position) {
                    checkPosition = -1
                } else {
                    checkPosition = position
                }
                recyclerAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Adapter for the search overlay; it reuses the item layout but binds through
     * MySearchViewHolder.
     */
    inner class MySearchRecyclerAdapter(data: MutableList<PoiInfo>, context: Context) : RecyclerAdapter(data, context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MySearchViewHolder(
                layoutInflater?.inflate(
                    R.layout.bao_liao_location_item,
                    null,
                    false
                )!!
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MySearchViewHolder) holder.onBingViewHolder(
                position,
                getItem(position)
            )
        }
    }

    inner class MySearchViewHolder(itemView: View) : MyViewHolder(itemView) {
        override fun setItemViewClickListener(position: Int, poi: PoiInfo) {
            // 选中搜索结果后，以该地点重新加载列表
            itemView.setOnClickListener {
                // isSearch keeps the fixed rows out of the reloaded list, checkPosition 0 checks
                // its first result, and loadIndex 0 makes onSuccess replace the list.
                isSearch = true
                checkPosition = 0
                loadIndex = 0
                keyWord = poi.name ?: ""
                // closeSearch clears the text field, which fires afterTextChanged with empty text
                // and empties the search list.
                closeSearch()
                nearbyPoiSearch(keyWord, poi.location)
            }
        }

        /**
         * After the base binding, the title is rebuilt as HTML, with each case-insensitive match
         * of the typed text wrapped in a coloured font tag.
         */
        override fun onBingViewHolder(position: Int, poi: PoiInfo) {
            super.onBingViewHolder(position, poi)
            tvDetail?.text = poi.address
            var name = poi.name
            // 高亮标题中与搜索词匹配的部分
            val matcher = Pattern.compile("(?i)" + Pattern.quote(searchEdit?.text.toString())).matcher(name)
            // Collects each distinct spelling of the match; typing "co" in "Cocoa" yields "Co" and
            // "co", and each is replaced once below.
            val hashMap = HashMap<String, String>()
            while (matcher.find()) {
                hashMap[matcher.group()] = matcher.group()
            }
            val set: Set<Map.Entry<String, String>> = hashMap.entries
            for ((key) in set) {
                // The lookahead skips text inside a tag that was already inserted: after "Co" is
                // wrapped, the "co" of the tag's "color" attribute is followed by text up to ">"
                // with no "<", so only the plain "co" in "coa" is wrapped.
                name = name.replace(Regex(Pattern.quote(key) + "(?![^<]*>)")) { replaceString(key, resources.getDimension(R.dimen.sp_17).toInt()) }
            }
            tvTitle?.text = Html.fromHtml(name)
        }

        /**
         * Builds the font tag from the colour in the app's server config and the given size.
         */
        private fun replaceString(keyString: String, fontSize: Int): String {
            val appServerConfigInfo =
                AppFactoryGlobalConfig.getAppServerConfigInfo((this@BaoLiaoLocationActivity))
            return "<font color=\"" + appServerConfigInfo.color + "\" font-size=\"" + fontSize + "\"px>" + keyString + "</font>"
        }
    }

    private fun initSearchView() {
        searchXSmartRefreshLayout = findViewById(R.id.search_x_smart_refresh_layout)
        searchXSmartRefreshLayout?.setEnableRefresh(true)
        searchXSmartRefreshLayout?.setEnableLoadMore(true)
        // The search list has no paging, so its refresh and load-more gestures finish at once.
        searchXSmartRefreshLayout?.setOnRefreshListener { it.finishRefresh() }
        searchXSmartRefreshLayout?.setOnLoadMoreListener { it.finishLoadMore() }

        searchRecyclerView = findViewById(R.id.search_location_recycler_view)
        searchRecyclerView.layoutManager =
            LinearLayoutManager(this@BaoLiaoLocationActivity, RecyclerView.VERTICAL, false)
        // Starts empty; sugSearch fills it.
        searchRecyclerAdapter = MySearchRecyclerAdapter(ArrayList<PoiInfo>(),this@BaoLiaoLocationActivity)
        searchRecyclerView.adapter = searchRecyclerAdapter
        searchEdit = findViewById(R.id.searchText)
        searchEdit?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.e(TAG, "beforeTextChanged")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e(TAG, "onTextChanged")
            }

            override fun afterTextChanged(s: Editable?) {
                if(!TextUtils.isEmpty(searchEdit?.text.toString())){
                    // Typing does nothing until a location is cached. sugSearch always asks for
                    // the first page. The nearby search then runs as page 1, so its results
                    // are appended to the main list.
                    if (AppFactoryGlobalConfig.locationAddress != null) {
                        sugSearch(searchEdit?.text.toString())
                        loadIndex = 1
                        nearbyPoiSearch(searchEdit?.text.toString())
                    }
                }else{
                    // Clearing the field empties the search list.
                    searchRecyclerAdapter?.data?.clear()
                    searchRecyclerAdapter?.notifyDataSetChanged()
                }
            }

        })
        showSearchView = findViewById(R.id.linear_search_box)
        searchContent = findViewById(R.id.search_mask_view)
        // Tapping the search box opens the overlay.
        showSearchView?.setOnClickListener { showSearch() }
    }

    /**
     * Focus is requested before showKeyBoard, which acts only when a view has focus and that view
     * has a window token.
     */
    private fun showSearch() {
        searchContent?.visibility = View.VISIBLE
        showSearchView?.visibility = View.INVISIBLE
        searchEdit?.requestFocus()
        showKeyBoard()
    }

    /**
     * Hides the keyboard for whichever view has focus, if there is one.
     */
    private fun hintKeyBoard() {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    0
                )
            }
        }
    }

    private fun showKeyBoard() {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    /**
     * Hides the overlay, shows the search box again, empties the search list and the text, and
     * hides the keyboard.
     */
    fun closeSearch() {
        searchContent?.visibility = View.GONE
        showSearchView?.visibility = View.VISIBLE
        searchRecyclerAdapter?.data?.clear()
        searchRecyclerAdapter?.notifyDataSetChanged()
        searchEdit?.setText("")
        hintKeyBoard()
    }

    var searchType = true
    /**
     * Requests page 0 of places for the typed text through a separate listener, so the results
     * fill the search list and not the main list.
     */
    fun sugSearch(keyWord: String) {
        LocationUtils.searchPoi(this@BaoLiaoLocationActivity,keyWord,0,object:LocationUtils.onLocationListener{
            override fun onSuccess(data: MutableList<SearchResultObject.SearchResultData>?) {
                // An empty or null result leaves the previous entries in the search list in place.
                if (data == null || data.isEmpty()) {
                    return
                }
                searchXSmartRefreshLayout?.setEnableLoadMore(false)
                searchXSmartRefreshLayout?.setEnableRefresh(false)
                searchXSmartRefreshLayout?.setBackgroundColor(Color.WHITE)
                searchType = true
                val list = ArrayList<PoiInfo>()
                for (data in data) {
                    val info = PoiInfo()
                    info.name = data.title
                    info.location = LatLng(data.latLng.latitude,data.latLng.longitude)
                    info.address = data.address
                    list.add(info)
                }
                searchRecyclerAdapter?.data?.clear()
                searchRecyclerAdapter?.data?.addAll(list)
                searchRecyclerAdapter?.notifyDataSetChanged()
            }

            // Failures are ignored, and the search list stays as it is.
            override fun onFailed(msg: String?) {

            }
        })
    }

    /**
     * Calls LocationUtils.searchPoi with the current loadIndex and this activity as listener, so
     * results arrive in onSuccess or onFailed.
     */
    fun nearbyPoiSearch(
        keyWord: String,
        location: LatLng? = null
    ) {
        Log.e(TAG,"nearbyPoiSearch: "+keyWord)
        LocationUtils.searchPoi(this@BaoLiaoLocationActivity,keyWord,loadIndex,this)
    }
}
