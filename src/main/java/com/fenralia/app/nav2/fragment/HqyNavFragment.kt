/*
 * Abstract base for navigation-page fragments: onCreateView inflates a top-level or second-level
 * template, depending on whether a Navigate config is passed in. It can inflate a toolbar stub and
 * inflates the subclass layout (layoutResID) into the content stub. The content area is then
 * pushed below the status bar and toolbar by padding or margin, re-measured by one-shot pre-draw
 * listeners when the toolbar has no height yet. A bit set of scroll-range flags is kept, and every
 * change is pushed to registered IScrollerRangeChangeListener objects. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroy. choosed() requests catalog ad data, and
 * the sticky showAdDialog event shows the ad when its key matches. Helpers add a floating
 * TrackView pendant and pick refresh-header colors from the navigate config.
 */
package com.fenralia.app.nav2.fragment

import android.app.Activity
import android.content.Context
import android.database.Observable
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.github.xiaogegechen.library.TrackView
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.interactsdk.utils.InteractTAG
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.AfpCatalogEventResult
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.eventbus.utils.NavigateAdUtils
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.model.interfaces.IInteractTrigger
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.nav2.interfaces.ISecondFragment
import com.fenralia.app.nav2.toolbar.HqySbToolBar
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.reslib.model.NavBarBackground
import com.fenralia.app.scroller.IListItemScroller
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.scroller.IScrollerRangeChangeObserver
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements Handler.Callback only so the main-looper handler can be built with this as its
 * callback. Subclasses must supply layoutResID, which onCreateView inflates as the content area.
 */
abstract class HqyNavFragment : BaseFragment(), INaviateState, Handler.Callback, IListItemScroller,
    IScrollerRangeChangeObserver {

    /**
     * Key under which saveInstanceArguments is written in onSaveInstanceState and read back in
     * onCreate.
     */
    @JvmField
    val SaveArgs = "SaveArgs"

    /**
     * May be overridden; nothing shown here reads it.
     */
    open var nid: String? = null
    /**
     * True only when navigate is present, its is_top_bar is greater than 0 and its category is not
     * "13".
     */
    var showToolBar = false
    /**
     * The subclass layout inflated from the navigateContentView stub; it is null if that layout's
     * root is not a ViewGroup.
     */
    var realyContentView: ViewGroup? = null
    /**
     * Read from the "navigate" parcelable of createBundle in onCreateView; it drives toolbar, top
     * background and refresh colors.
     */
    open var navigate: Navigate? = null
    @JvmField
    var floatButtonGroup: FloatButtonGroup? = null
    @JvmField
    var hadChoosed = false
    @JvmField
    var navigateIndex = 0//从0开始
    @JvmField
    var saveInstanceArguments: Bundle? = null
    @JvmField
    var trackView: TrackView? = null
    /**
     * Bit set of scroll-range flags, changed only through the set/add/remove helpers so that every
     * change reaches the observers.
     */
    private var scrollerFlags: Int = 0

    var toolbar: HqySbToolBar? = null
    var top_back_ground: ImageView? = null
    var toolBarBgContainer: ViewGroup? = null

    /**
     * True when a navigate config exists but the toolbar is hidden; the toolbar stub is still
     * inflated in that case and then hidden.
     */
    var when_toolbar_noshow = false

    init {
        Log.w(TAG, javaClass.simpleName + "init")
    }

    //改变可滚动的范围
    protected fun setScrollerFlag(flag: Int) {
        // Replaces the whole set; returns without notifying when nothing would change.
        if (scrollerFlags == flag) {
            return
        }
        // ANDing with 0x00 yields 0, so the result is just flag: flags 0b101 with flag 0b010
        // becomes 0b010.
        scrollerFlags = (scrollerFlags and 0x00) or flag
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    protected fun addScrollerFlag(flag: Int) {
        // Uses the any-bit test of hasScrollerFlag, so no notification is sent when a bit of flag
        // is already set.
        if (hasScrollerFlag(flag)) {
            return
        }
        scrollerFlags = (scrollerFlags or flag)
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    protected fun removeScrollerFlag(flag: Int) {
        // True when none of flag's bits are set, so there is nothing to clear and no notification.
        if (scrollerFlags and flag.inv() == scrollerFlags) {
            return
        }
        // Clears only the given bits: flags 0b110 minus 0b010 leaves 0b100.
        scrollerFlags = (scrollerFlags and flag.inv())
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    /**
     * True if any bit of flag is set; a flag of 0 always gives false.
     */
    protected fun hasScrollerFlag(flag: Int): Boolean = scrollerFlags and flag != 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the bundle that onSaveInstanceState stored under SaveArgs.
            saveInstanceArguments = savedInstanceState.getBundle(SaveArgs)
        }
    }

    /**
     * Returns 0 when the toolbar or its container is missing, and also before the container has
     * been laid out. Callers treat 0 as "not measured yet" and retry in a pre-draw listener.
     */
    fun getToolbarLayoutHeight(): Int {
        if (toolbar == null) {
            Log.d(TAG, "toolbar is null ");
            return 0
        }
        if (toolbar!!.container == null) {
            Log.d(TAG, "toolbar container is null ");
            return 0
        }
        return toolbar?.container?.height ?: throw NullPointerException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags the root view with this fragment under R.id.topLevelNav so that code holding the
        // view can find its owning fragment.
        view.setTag(R.id.topLevelNav, this)
        getView()?.contentDescription = ("index:" + navigateIndex + "+  " + javaClass.simpleName + Calendar.getInstance().getTime())
        // Nested inside an ISecondFragment root, the page is transparent so the parent's
        // background shows through; otherwise it is white.
        if (rootFragment is ISecondFragment) {
            mRootView?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            mRootView?.setBackgroundColor(Color.WHITE)
        }
        top_back_ground = view.findViewById(R.id.top_back_ground)
        // Needs top_back_ground, so it must come after the findViewById above. The height may be
        // short here if the toolbar is not measured yet; the pre-draw listener in onCreateView
        // runs it again.
        resetTopBackGroundHeight()

        //内容区域下移一个状态栏的高度
        if (when_toolbar_noshow) {
            // Subclasses can return false to skip the margin. It is applied only when the content
            // view's params support margins.
            if (needSetRealContentMargin()) {
                val pSelf = realyContentView

                if (pSelf != null) {
                    pSelf.setBackgroundColor(Color.WHITE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        val statusHeight = ViewUtils.getStatusBarHeight(view.context.resources)
                        val layoutParams = pSelf.layoutParams
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.topMargin = statusHeight
                            pSelf.requestLayout()
                        }
                    }
                }

            }
        }
    }

    //个人中心 背景白色
    fun setUserCenter() {
        val pSelf = realyContentView

        if (pSelf != null) {
            pSelf.setBackgroundColor(Color.WHITE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val layoutParams = pSelf.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.topMargin = 0
                    pSelf.requestLayout()
                }
            }
        }
    }

    /**
     * Type "1" uses a color; any other type loads navBarBackground.img as an image. Both branches
     * size the view to status bar plus toolbar height, for example 72 + 144 = 216 px, and need
     * mRootView to be non-null.
     */
    open fun setTopBackground(navBarBackground: NavBarBackground) {

        //parm{"1":颜色,"2":图片}
        if ("1" == navBarBackground.type) {
            try {
                // An unparsable color string throws; the catch only prints it and leaves the view
                // unchanged.
                top_back_ground?.setBackgroundColor(Color.parseColor(navBarBackground.color))

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    val statusHeight = ViewUtils.getStatusBarHeight(mRootView!!.context.resources)
                    // Only the color branch pads the top by the status bar height.
                    top_back_ground?.setPaddingRelative(0, statusHeight, 0, 0)
                    val height = statusHeight + getToolbarLayoutHeight()
                    val lp = top_back_ground?.layoutParams
                    lp?.height = height
                    top_back_ground?.requestLayout()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                val statusHeight = ViewUtils.getStatusBarHeight(mRootView!!.context.resources)
                val height = statusHeight + getToolbarLayoutHeight()
                val lp = top_back_ground?.layoutParams
                lp?.height = height
                top_back_ground?.requestLayout()
            }
            GlideUtils.loadUrl(navBarBackground.img, top_back_ground)
        }
    }

    //重置背景高度
    fun resetTopBackGroundHeight() {
        // Called from onViewCreated and from the toolbar pre-draw listener, so the height is
        // recomputed once the toolbar has a real size.
        if (navigate != null && navigate?.top_background != null) {
            setTopBackground(navigate!!.top_background!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView can run again when the view is recreated, but onDestroy unregisters only
        // once, so a second registration is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Saved state is laid over the arguments, so it takes precedence. If both are null,
        // createBundle keeps its previous value.
        if (null != savedInstanceState) {
            createBundle = Bundle(arguments ?: Bundle()).apply { putAll(savedInstanceState) }
        } else if (fragmentArguments != null) {

            createBundle = fragmentArguments
        }

        // createBundle keeps its previous value when there are neither saved state nor fragment
        // arguments, so navigate may come from an earlier creation.
        navigate = createBundle?.getParcelable("navigate")
        var layoutRes = R.layout._newnavbasefragment_secondlevel

        if (navigate != null) {
            // Example: is_top_bar 1 with category "5" shows the toolbar; is_top_bar 1 with
            // category "13" hides it.
            showToolBar = navigate!!.is_top_bar > 0

            if ("13" == navigate?.category) {
                showToolBar = false
            }

            when_toolbar_noshow = !showToolBar
            layoutRes = R.layout._newnavbasefragment_toplevel
        }
        // A null parent means the root's layout_* attributes are not resolved against container.
        mRootView = inflater.inflate(layoutRes, null) as ViewGroup

        // With a navigate config one of the two flags is always true, so the toolbar stub is
        // inflated for every top-level page and never for second-level ones.
        if ((showToolBar) || (when_toolbar_noshow)) {
            val toolbarStub: ViewStub? = mRootView?.findViewById(R.id.toolbarStub)
            toolbarStub?.inflate()
            toolbar = mRootView?.findViewById(R.id.mediacloudapp_toolbar)
            // If the toolbar has no height yet, a one-shot pre-draw listener redoes the content
            // padding and top background once it is measured, then removes itself. Returning true
            // lets that frame draw.
            if (getToolbarLayoutHeight() == 0 && showToolBar) toolbar?.viewTreeObserver?.addOnPreDrawListener(
                object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()
                        resetTopBackGroundHeight()
                        toolbar?.viewTreeObserver?.removeOnPreDrawListener(this);
                        return true
                    }
                })

            if (!showToolBar) {
                // After inflation, setVisibility on a ViewStub is applied to the inflated view, so
                // this hides the toolbar that was just inflated.
                toolbarStub?.setVisibility(View.GONE)
            }

            navigate?.let {
                // The third argument equals showToolBar.
                toolbar?.update(
                    it,
                    this,
                    !when_toolbar_noshow
                )
                Log.d(TAG, "MMP toolbarLayoutHeight " + getToolbarLayoutHeight())
            }
        }
        // Category "13" also hides the toolbar background container and the toolbar itself.
        if ("13" == navigate?.category) {
            toolBarBgContainer = mRootView?.findViewById(R.id.toolBarBgContainer)
            toolBarBgContainer?.setVisibility(View.GONE)
            toolbar?.setVisibility(View.GONE)
        }

        val relayContentViewStub: ViewStub = mRootView!!.findViewById(R.id.navigateContentView)
        // The subclass layout replaces the content stub, so layoutResID must be valid before
        // onCreateView.
        relayContentViewStub.setLayoutResource(layoutResID)
        realyContentView = (relayContentViewStub.inflate() as? ViewGroup)
        realyContentView?.setBackgroundColor(Color.TRANSPARENT)
        // Without a toolbar, content is offset by the top margin in onViewCreated instead of
        // padding.
        if (showToolBar) setRelayContentViewPadding()
        return mRootView
    }


    /**
     * Sets the content's top padding to status bar height plus toolbar container height, for
     * example 72 + 144 = 216 px. It keeps the other three paddings. Because the value replaces the
     * old top padding instead of adding to it, repeated calls give the same result.
     */
    protected open fun setRelayContentViewPadding() {
        val pSelf = realyContentView
        if (pSelf != null) {

            pSelf?.setBackgroundColor(Color.TRANSPARENT)
            // When the toolbar is not measured yet, this re-registers itself through a one-shot
            // pre-draw listener. The padding set now may use height 0 and is corrected on that
            // pass.
            if (getToolbarLayoutHeight() == 0 && showToolBar) toolbar?.viewTreeObserver?.addOnPreDrawListener(
                object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()
                        toolbar?.viewTreeObserver?.removeOnPreDrawListener(this);
                        return true
                    }
                })
            if (showToolBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val statusHeight = ViewUtils.getStatusBarHeight(pSelf.context.resources)
                    pSelf.setPaddingRelative(
                        pSelf.paddingStart, statusHeight + (toolbar?.container
                            ?: throw NullPointerException()).height, pSelf.paddingEnd,
                        pSelf.paddingBottom
                    )
                    Log.d(
                        TAG,
                        "SecondNav 2${"左："}${pSelf.paddingStart} ${"上:"}${pSelf?.paddingTop} " +
                                "${"右:"}${pSelf?.paddingEnd} ${"下"}${pSelf?.paddingBottom}  toolbarLayoutHeight: ${getToolbarLayoutHeight()}"
                    );
                } else {
                    pSelf.setPaddingRelative(
                        pSelf.paddingStart,
                        (toolbar?.container ?: throw NullPointerException()).height,
                        pSelf.paddingEnd,
                        pSelf.paddingBottom
                    )
                    Log.d(TAG, "SecondNav 1${"左："}${pSelf.paddingStart} ${"上:"}${pSelf.paddingTop} " +
                            "${"右:"}${pSelf.paddingEnd} ${"下"}${pSelf.paddingBottom}");
                }
            }
        }
    }


    protected fun initFloatWin(data: JSONObject?) {
        // Does nothing without a live activity.
        if (activity == null)
            return
        if (activity?.isDestroyed == true)
            return

        // The TrackView is created once and attached only while it has no parent, so repeated
        // calls neither add it twice nor rebind its click.
        if (trackView == null) {
            trackView = TrackView(activity as Context)
        }
        if (trackView!!.parent == null) {
            val blankRight = activity?.resources?.getDimensionPixelSize(R.dimen.dime_twenty)
            val blankBottom = activity?.resources?.getDimensionPixelSize(R.dimen.dimen12)

            val trackSize = activity?.resources?.getDimensionPixelSize(R.dimen.dime_60)

            val bankBottomTop = activity?.resources?.getDimensionPixelSize(R.dimen.dimen100)

            // Square of dime_60, placed at the bottom-end of mRootView with end margin dime_twenty
            // and bottom margin dimen12.
            val layoutParams =
                RelativeLayout.LayoutParams(trackSize!!, trackSize)

            layoutParams.alignWithParent = true

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            if (blankRight != null) {
                layoutParams.marginEnd = blankRight
            }

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            if (blankBottom != null) {
                layoutParams.bottomMargin = blankBottom
            }

            mRootView!!.addView(trackView)
            trackView!!.layoutParams = layoutParams

            // The drag bounds use the dime_twenty value on the left and right and the dimen100
            // value on the top and bottom.
            trackView!!.setmBlankRight(blankRight!!)

            trackView!!.setmBlankLeft(blankRight)

            trackView!!.setmBlankBottom(bankBottomTop!!)

            trackView!!.setmBlankTop(bankBottomTop)

            val layoutParams1 = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The inner image is pinned to bottom|end inside the TrackView.
            layoutParams1.gravity = Gravity.BOTTOM

            layoutParams1.gravity = layoutParams1.gravity or Gravity.END

            trackView?.imageView?.layoutParams = layoutParams1

            try {
                // Reads data.pendant.element[0].icon. A null data or a missing level throws, and
                // the catch leaves the pendant attached with no image and no click handler.
                val fragmentArguments1 = data!!
                val pendant1 = fragmentArguments1.optJSONObject("pendant")
                val elementArray1 = pendant1.optJSONArray("element")
                val firstObj1 = elementArray1.optJSONObject(0)

                val pictureUrl1 = firstObj1.optString("icon", "")

                GlideUtils.loadUrl(
                    pictureUrl1,
                    trackView?.imageView!!,
                    null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                )

                // The pendant JSON is round-tripped through fastjson to build the ComponentItem
                // passed to the click handler.
                val str1 = pendant1?.toString() + ""
                val componentItem1 =
                    com.alibaba.fastjson.JSONObject.parseObject(str1, ComponentItem::class.java)

                // On click, reflection calls the static OpenItemComponent(Context, ComponentItem,
                // JSONObject) on FloatButtonGroup.ComponentClickClass. activity is read at click
                // time, not when the listener is set.
                trackView?.setOnClickListener { v ->
                    Utility.invokeStaticMethod(
                        FloatButtonGroup.ComponentClickClass, "OpenItemComponent", arrayOf(
                            activity, componentItem1, firstObj1
                        ), arrayOf(
                            Context::class.java,
                            ComponentItem::class.java,
                            org.json.JSONObject::class.java
                        )
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun hideFloatWin() {
        // Only an attached group is removed, cleared and released; a detached one stays
        // referenced.
        if (floatButtonGroup?.parent != null) {
            (floatButtonGroup?.parent as ViewGroup).removeView(floatButtonGroup)
            floatButtonGroup?.clear()
            floatButtonGroup = null
        }
    }

    fun setFloatWinVisible(visible: Int) {
        floatButtonGroup?.visibility = visible
    }

    fun haveFloat(): Boolean {
        // True only while the float group exists and holds a component item.
        return floatButtonGroup?.componentItem != null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Detaches the root view from its parent before the base teardown.
        if (mRootView?.parent != null) {
            (mRootView!!.parent as ViewGroup).removeView(mRootView)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Only saveInstanceArguments is persisted; when it is null nothing is written under
        // SaveArgs.
        saveInstanceArguments?.let {
            outState.putBundle(SaveArgs, it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun choosed() {
        // Marks the page as selected; unChosoed clears the mark.
        hadChoosed = true
        val catalogItem =
            fragmentArguments.getParcelable<CatalogItem>("catalog")

        // Ad data is requested only for a catalog with an ad config whose position_id is positive.
        if (catalogItem != null && catalogItem.afpAdCatalog != null) {
            if (catalogItem.afpAdCatalog != null && catalogItem.afpAdCatalog.position_id > 0) {
                // catid is a string, so this concatenates: catid "12" with position_id 5 gives
                // "125". showAdDialog builds the same key and must match it.
                val current = catalogItem.catid + catalogItem.afpAdCatalog.position_id
                NavigateAdUtils.getInstance().setCurrentNav(current)
                NavigateAdUtils.getInstance().getAfpData(catalogItem, current)
                Log.w(TAG, "choosed:" + catalogItem)
            }

        }


        Log.w(InteractTAG.TAG, "triggerAmbushAction")
        val haveAmbush = catalogItem?.ambushArrayList != null && catalogItem.ambushArrayList.size > 0


        // The last interaction is cleared now and again after 500 ms. Ambush actions fire only if
        // the catalog has a non-empty ambush list and the activity is still an IInteractTrigger
        // then.
        if (activity != null && activity is IInteractTrigger) {
            (activity as IInteractTrigger?)?.clearLastAction()
        }
        handler?.postDelayed({
            if (activity != null && activity is IInteractTrigger) {
                val interactTrigger = (activity as IInteractTrigger?)
                interactTrigger?.clearLastAction()
                if (haveAmbush) interactTrigger?.triggerAmbushAction(fragmentArguments)
            }
        }, 500L)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOrResumeHandlea(loginEvent: LoginEvent) {
        if (activity == null) return
        if (!UserInfo.isLogin((activity as Context)))
            toolbar?.clearnIntegral()

    }


    override fun onResume() {
        super.onResume()
        // Refreshes the toolbar's integral value every time the page resumes.
        toolbar?.getIntegral()
    }

    override fun unChosoed() {
        Log.w(TAG, "unChosoed")
        hadChoosed = false
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun showAdDialog(result: AfpCatalogEventResult) {
        try {
            val catalogItem = fragmentArguments.getParcelable<CatalogItem>(
                "catalog"
            )
            // Without a catalog or ad config this throws, and the catch ends the handler quietly.
            val current: String = catalogItem?.catid + catalogItem!!.afpAdCatalog.position_id
            val currentShowAd = NavigateAdUtils.getInstance().current
            val hasData: Boolean = result.data.adResults != null && result.data.adResults.size > 0
            // Shows the ad only if this page's key, the currently selected nav and the event type
            // are all equal, the ad has results and that nav has not shown an ad yet. Example:
            // "125" in all three and not yet shown shows the dialog.
            if (current == currentShowAd && currentShowAd == result.type && !NavigateAdUtils.getInstance()
                    .hasShowed(currentShowAd) && hasData
            ) {
                val runnable = Runnable {
                    NavigateAdUtils.getInstance().showAdDialog(activity as Activity?, result)
                    NavigateAdUtils.getInstance().addShowedNav(currentShowAd)
                }
                // Runs at once when attached; otherwise retries after 500 ms.
                if (activity != null) runnable.run()
                else handler?.postDelayed(runnable, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sets the top padding to status bar height plus top_action_bar_height, or the bar height
     * alone below KitKat. It replaces the old top padding, so calling it twice does not double the
     * offset.
     */
    fun appfacFit(it: View) {
        val dimensionPixelOffset =
            it.context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            val statusHeight = ViewUtils.getStatusBarHeight(it.context.resources)
            it.setPaddingRelative(
                it.paddingStart,
                statusHeight + dimensionPixelOffset,
                it.paddingEnd,
                it.paddingBottom
            )
        } else {
            it.setPaddingRelative(
                it.paddingStart,
                dimensionPixelOffset,
                it.paddingEnd,
                it.paddingBottom
            )
        }
    }

    override fun dispatchScroller(): Boolean {
        // Delegates to handleScroller, which returns false unless a subclass overrides it.
        return handleScroller()
    }

    /**
     * Inner class so that notifications read the fragment's current scrollerFlags.
     */
    inner class ScrollRangeChangeObservable : Observable<IScrollerRangeChangeListener>() {

        fun notifyScrollRangeChange() {
            mObservers.forEach {
                // Every observer receives the whole flag set, not the single changed bit.
                it.onScrollRangeChange(scrollerFlags)
            }
        }

        /**
         * android.database.Observable throws for unknown or null observers; this override ignores
         * them instead.
         */
        override fun unregisterObserver(observer: IScrollerRangeChangeListener?) {
            observer?.let {
                if (mObservers.contains(it)) {
                    super.unregisterObserver(it)
                }
            }
        }

        /**
         * Skips null and duplicates instead of letting the base class throw.
         */
        override fun registerObserver(observer: IScrollerRangeChangeListener?) {
            observer?.let {
                if (!mObservers.contains(it)) {
                    super.registerObserver(it)
                }
            }
        }

    }

    @JvmField
    val scrollRangeChangeObservable = ScrollRangeChangeObservable()

    /**
     * Nulls are rejected with a RuntimeException. A new listener is called at once with the
     * current flags, so it starts in sync without waiting for a change.
     */
    override fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        if (listener == null) {
            throw RuntimeException("not allow register a null object into ScrollRangeChangeObservable")
        }
        scrollRangeChangeObservable.registerObserver(listener)
        listener.onScrollRangeChange(scrollerFlags)
    }

    override fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        // Null or unregistered listeners are ignored.
        scrollRangeChangeObservable.unregisterObserver(listener)
    }


    /**
     * Only the first item is checked; a null or empty list, or a null first item, gives false.
     */
    protected fun needRemoveSelfBanner(componentItems: List<ComponentItem?>?): Boolean {
        return componentItems != null && !componentItems.isEmpty() && componentItems[0] != null
                && (componentItems[0]?.widget == 999926 || componentItems[0]?.widget == 999942)
    }

    /**
     * Same first-item test, against a single widget value.
     */
    fun needAddComponent31(componentItems: List<ComponentItem?>?): Boolean {
        return componentItems != null && !componentItems.isEmpty() && componentItems[0] != null
            && componentItems[0]?.widget == 999931
    }

    fun needAddComponent36(componentItems: List<ComponentItem?>?): Boolean {
        return componentItems != null && !componentItems.isEmpty() && (componentItems[0] != null)
            && componentItems[0]?.widget == 999936
    }

    /**
     * Leaves the layout untouched when either argument is null or special_effect is 1 or 2. The
     * choice depends on simple class names ("SecondNav", "NestedNav", "HammerNavigateSub",
     * "NavigateActivity"), so renaming those classes changes the colors.
     */
    fun setRefreshLayoutColor(refreshLayout: XSmartRefreshLayout?, navigate: Navigate?) {
        if (refreshLayout != null && navigate != null) {
            val special_effect = navigate.special_effect
            if (special_effect == 1 || special_effect == 2) {
                return
            }

            var headerTextColor = Color.BLACK
            var headerBackgroundColor: Int
            //是否按详情页 NavigateActivity 的配置取色
            val checkNavigateActivity: Boolean

            val reset =
                getRootFragment().javaClass.simpleName == "SecondNav" || getRootFragment().javaClass.simpleName == "NestedNav"
            if (reset) {
                // Inside that parent the color comes from three_navigate; a missing or bad value
                // falls back to white.
                if (parentFragment?.javaClass?.simpleName == "HammerNavigateSub") {
                    headerBackgroundColor = try {
                        Color.parseColor(
                            navigate.three_navigate?.background_color
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Color.WHITE
                    }
                    checkNavigateActivity = false
                } else {
                    // The NavigateActivity override below is allowed only when the fragment
                    // manager holds exactly one fragment.
                    checkNavigateActivity = fragmentManager?.getFragments()?.size == 1
                    headerBackgroundColor = try {
                        // Color order: top_background color when the nav sits on the toolbar and
                        // type is "1", then the main color or second_navigate's own color for
                        // style 1, otherwise white. Any exception gives white.
                        if (secondNavOnToolBar(navigate)) {
                            if (navigate.top_background?.type == "1") {
                                try {
                                    Color.parseColor(navigate.top_background?.color)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Color.WHITE
                                }
                            } else {
                                Color.WHITE
                            }
                        } else if (navigate.second_navigate?.style == 1) {
                            if (navigate.second_navigate!!.navigate_show_backgroud?.type == 1) {
                                // 如果是彩色的,表示使用主题色(全局配置)
                                AppFactoryGlobalConfig.getAppServerConfigInfo(refreshLayout.context).mainColor
                            } else {
                                Color.parseColor(
                                    navigate.second_navigate!!
                                        .navigate_show_backgroud?.getColor()
                                )
                            }
                        } else {
                            Color.WHITE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Color.WHITE
                    }

                }
            } else {
                // Root fragments use the top_background color when type is "1", else white, and
                // always allow the NavigateActivity override.
                headerBackgroundColor = if (navigate.top_background?.type == "1") {
                    try {
                        Color.parseColor(navigate.top_background?.color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Color.WHITE
                    }
                } else {
                    Color.WHITE
                }
                checkNavigateActivity = true
            }

            //详情页 NavigateActivity 使用详情导航背景色,未配置时使用主题色
            if (checkNavigateActivity && (activity?.javaClass?.simpleName) == "NavigateActivity") {
                val navigateBgColorStr =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(activity as Context).customDetailNavigateBgColor

                // A custom color is used only if it starts with "#"; otherwise the app's main
                // color is used.
                headerBackgroundColor =
                    if (navigateBgColorStr != null && navigateBgColorStr.startsWith("#")) {
                        Color.parseColor(navigateBgColorStr)
                    } else {
                        AppFactoryGlobalConfig.getAppServerConfigInfo(activity as Context).mainColor
                    }

            }

            // Any background other than exact white gets white text: #FFFFFF keeps black text,
            // while #FFFFFE switches it to white.
            if (headerBackgroundColor != Color.WHITE) {
                headerTextColor = Color.WHITE
            }
            refreshLayout.setFooterMaxDragRate(1f)
            refreshLayout.setBackgroundColor(headerBackgroundColor)
            refreshLayout.setHeaderBackgroundColor(headerBackgroundColor)
            refreshLayout.setHeaderTextColor(headerTextColor)
        }
    }

    /**
     * Main-looper handler used by choosed and showAdDialog for delayed work; handleMessage returns
     * false, so sent messages fall through to the Handler's own handling.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper(), this)

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    companion object {
        var componentClickClass: Class<*>? = null
    }

    /**
     * Reports that no scroll was handled here; subclasses override it, and dispatchScroller
     * follows.
     */
    override fun handleScroller(): Boolean = false

    /**
     * Hook read in onViewCreated; returning false keeps the content view from getting the
     * status-bar top margin when the toolbar is hidden.
     */
    open fun needSetRealContentMargin(): Boolean {
        return true
    }
}
