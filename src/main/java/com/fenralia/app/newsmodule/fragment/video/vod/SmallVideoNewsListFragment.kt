/*
 * Shows a two-column grid of short-video articles for one catalog, loaded page by page through a
 * NewsListDataInvoker. The invoker reports each response to an inner callback, which fills the
 * adapter, updates the pull-to-refresh indicators and shows or hides the state view. pageIndex is
 * shared by the load methods and both callbacks, which read it to tell a first-page refresh from
 * an appended page. A record button opens a two-action dialog: the first records with the camera
 * once CAMERA and RECORD_AUDIO are granted through EasyPermissions, and the second opens the video
 * picker. A picked video returned to onActivityResult is passed on to the publish screen.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.activity.TikTokActivity
import com.torvarex.project.shanshipin.listadpter.SpaceItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.PublishSmallVideoActivity
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.adaptor.video.vod.SmallVideoListAdapter
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.IosDialog
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tencent.qcloud.xiaoshipin.videochoose.TCVideoPickerActivity
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity
import org.jetbrains.anko.internals.AnkoInternals
import pub.devrel.easypermissions.EasyPermissions

/**
 * 小视频列表
 */
class SmallVideoNewsListFragment : BaseRecyclerListFragment<SmallVideoListAdapter>(), BaseRecyclerAdapter.ItemClickListener, IosDialog.ClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Possible values of Mode; the loading image's click handler reads Mode to choose between
     * starting login and reloading.
     */
    val LOGIN: Int = 0x01
    val REFRESH: Int = 0x02
    var Mode: Int = REFRESH

    var dataInvoker: NewsListDataInvoker? = null
    var dataCallback: BaseDataInvokeCallBack<out BaseMessageReciver>? = null
    var iosDialog : IosDialog?=null
    /**
     * Time in milliseconds of the last camera launch; it starts at 0, so the first call to
     * startCamera always passes the 3000 ms check.
     */
    var time : Long=0

    override fun getRecyclerAdapter(): SmallVideoListAdapter? {
        val simpleTextImageListAdapter = SmallVideoListAdapter(activity)
        simpleTextImageListAdapter.itemClickListener = this
        return simpleTextImageListAdapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        // Two spans in a vertical grid, so items fill the rows two at a time.
        val linearLayoutManager = GridLayoutManager(activity, 2)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        return linearLayoutManager
    }

    override fun initView() {
        super.initView()
        recyclerView.apply {
            addItemDecoration(SpaceItem(requireActivity().resources.getDimensionPixelSize(R.dimen.dimen0)))
            setHasFixedSize(true)
            // Turns off item animations, so newly inserted pages appear without animating.
            itemAnimator = null
        }
        // Tapping the state image in LOGIN mode starts login; otherwise it shows the loading state
        // and reloads from page 1.
        loadingImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Mode == LOGIN) {
                    LoginUtils.invokeLogin(activity)
                } else {
                    showStateView(TYPE_LOADING, false)
                    refresh()
                }
            }
        })

        // The dialog calls back into action1Click and action2Click on this fragment.
        iosDialog= IosDialog(requireActivity()).also { it?.setListener(this) }



        // load dereferences dataInvoker with !!, so initArgs must have created it before this
        // first request.
        refresh()
        setRecordClick()
    }

    override fun initArgs() {
        super.initArgs()
        // The callback is created first because the invoker receives it in its constructor; in the
        // other order the invoker would get null.
        initCallBackInstance()
        initDataInvoker()
    }

    override fun choosed() {
        super.choosed()
        // Reacts only when the tab is chosen again while still on page 1 and after a response or
        // failure has cleared isFirst. In that case it jumps to the top and starts the refresh
        // layout's auto refresh.
        if (pageIndex == 1&&!isFirst) {
            recyclerView.scrollToPosition(0)
            refreshLayout.autoRefresh()
        }
    }

    protected fun refresh() {
        pageIndex = 1
        load()
    }

    protected fun loadMore() {
        // A failed page undoes this increment in fault.
        pageIndex++
        load()
    }

    private fun load() {
        // Every request, first page or next page, resets Mode to REFRESH, so the state image
        // reloads instead of starting login.
        Mode = REFRESH
        dataInvoker!!.getArticleListById(catalogID, pageIndex, perPageSize)
    }

    protected fun initDataInvoker() {
        dataInvoker = NewsListDataInvoker(dataCallback as DataInvokeCallBack<*>?)
    }

    protected fun getDataInvokeCallBackClass(): Class<out BaseDataInvokeCallBack<out BaseMessageReciver>>? {
        return BaseNewsDataInvokeCallBack::class.java
    }

    private fun initCallBackInstance() {
        try {
            dataCallback = BaseNewsDataInvokeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        // Hands the whole loaded list and the tapped index to the player screen, so the user can
        // swipe through the items already loaded.
        TikTokActivity.startActivity(requireContext(),recyclerAdapter.data as ArrayList<ArticleItem>, index,catalogItem.catid,0,0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    /**
     * 录制按钮：已登录时弹出选择框，否则去登录
     */
    private fun setRecordClick() {
        img_record.visibility = View.VISIBLE
        img_record?.setOnClickListener {
            if (UserInfo.isLogin(requireActivity())) showChooseDialog() else LoginUtils.invokeLogin(requireActivity())
        }
    }

    /**
     * 对话框展示
     */
    private fun showChooseDialog(){
        iosDialog?.show()
    }

    /**
     * 启动相机录制
     */

    private fun startCamera(){
        // Ignores launches within 3000 ms of the previous one. Example: a launch at 10000 ms sets
        // time to 10000; a tap at 11500 ms gives a difference of 1500, which is not above 3000, so
        // it is only logged.
        if (System.currentTimeMillis()-time>3000) { time=System.currentTimeMillis(); startActivity(Intent(requireContext(),TCVideoRecordActivity::class.java)) } else Log.e("wy","rx error")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for request codes 1 or 2 with RESULT_OK and a non-null URI. The URI is passed
        // to PublishSmallVideoActivity as an extra keyed by Intent.ACTION_ATTACH_DATA.
        if ((requestCode==1||requestCode==2)
            &&resultCode== Activity.RESULT_OK
            &&data?.data!=null){

            AnkoInternals.internalStartActivity(requireActivity(), PublishSmallVideoActivity::class.java, arrayOf(Intent.ACTION_ATTACH_DATA to data!!.data))


        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the invoker when the fragment is destroyed.
        dataInvoker?.destory()

    }

    override fun action1Click() {
            val ss= arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        // With both permissions already held, the camera opens at once. Otherwise a request with
        // code 10001 is made, and its result reaches onPermissionsGranted or onPermissionsDenied
        // through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(requireActivity(), *ss)) {
            startCamera()
            iosDialog?.dismiss()
        }else{
            EasyPermissions.requestPermissions(this, "请授予权限，否则影响部分使用功能",10001, *ss)
        }

    }



    override fun action2Click() {

        iosDialog?.dismiss()
        startActivity(Intent(requireContext(),TCVideoPickerActivity::class.java))
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // EasyPermissions may report a partial grant here, so both permissions are checked again
        // before the camera is opened.
        if (EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            startCamera()
            iosDialog?.dismiss()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        ToastUtil.show(requireActivity(),"请授予相机权限")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to EasyPermissions, which then calls back
        // onPermissionsGranted or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this)
    }

    abstract inner class BaseDataInvokeCallBack<T> : DataInvokeCallBack<T> {
        override fun fault(`object`: Any) {
            // Stops both the refresh and the load-more indicators, whichever one started the
            // failed request.
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore()
            // Rolls back the increment made by loadMore, so the next load asks for the same page
            // again instead of skipping it. A failed refresh (page 1) has no increment to roll back.
            if (pageIndex > 1) pageIndex -= 1
            // If nothing has loaded yet, the network error state view fills the empty list.
            // Otherwise the state view is closed and the items already shown stay visible.
            if (recyclerAdapter != null && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)) {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } else if (recyclerAdapter != null && (recyclerAdapter.data == null || recyclerAdapter.data.size == 0)) {
                showStateView(TYPE_NO_CONTENT, false)
            } else {
                closeStateView()
            }
            ViewUtils.showToast(activity, "获取数据失败")
        }


    }

    var isFirst = true

    inner class BaseNewsDataInvokeCallBack : BaseDataInvokeCallBack<ArticleListData>() {


        override fun success(result: ArticleListData?) {
            // Clearing isFirst here and in fault lets choosed trigger refreshes after the first
            // answer.
            isFirst = false
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            }
            if (result != null) {
                // The more flag decides whether load-more stays enabled or the footer shows that
                // no more data exists.
                if (!result.more) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
                result.orginData.optJSONObject("data")


                hideFloatWin()

                if (result!!.articleList != null) {
                    closeStateView()
                    if (pageIndex == 1) {
                        // A refresh replaces the list, while later pages append to it.
                        recyclerAdapter.data.clear()
                    }

                    // The item count is read before adding the page, so it is where the new range
                    // starts. Example: 20 items plus a page of 10 gives
                    // notifyItemRangeInserted(20, 10).
                    val count: Int = recyclerAdapter.itemCount
                    recyclerAdapter.data.addAll(result!!.articleList)
                    LogUtil.i("result.componentItems " + result.componentItems?.size)
                    try {
                        if (result != null&&result.componentItems!=null&&result.componentItems.size!=0) {
                            // Component items are flagged as video-list items before they are
                            // added, and exceptions from this step are swallowed so the list still
                            // updates.
                            for (componentItem in result.componentItems) {
                                componentItem.isVideoList = true
                            }
                        }
                        addComponent(result.componentItems)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (pageIndex == 1) {
                        recyclerView.notifyDataSetChanged()
                    } else {
                        recyclerView.notifyItemRangeInserted(count, result!!.articleList.size)
                    }
                }
            }
        }

        override fun fault(`object`: Any) {
            super.fault(`object`)
            // Calls super first, so the base class's rollback and state-view handling run before
            // isFirst is cleared.
            isFirst = false
        }
    }
}
