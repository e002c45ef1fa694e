/*
 * Shows one list row with four square tabs above a looping pager, filled from the bound
 * component's element JSON and from a network fetch. bindViewHolder parses the element into
 * ArticleItem entries and wires each tab's touch and check listeners. It then fetches the
 * component data and builds one pager page per entry, choosing the layout from the entry's type.
 * Tabs and pager follow each other: a touch on an unchecked tab moves the pager, and a page
 * selection checks the matching tab. Views of built pages are kept in fields and in viewList, so a
 * rebind to the same component (through getData) only rewrites their text.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.RePingActivity
import com.fenralia.app.newsmodule.activity.ZaoWanBaoActivity
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.view.LoopPager
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.disposables.Disposable

import org.json.JSONArray
import org.json.JSONObject

/**
 * 四合一
 */
class Component46Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once in init and reused for every bind; the loading view stays visible from the
     * start of a full bind until the first response or error.
     */
    private lateinit var loadingView: View
    /**
     * titleTv1, titleTv2, dian1 and dian2 are assigned only when a type 118 page is built, and
     * each new one replaces the last. Before that, reading them throws, and getData's catch
     * absorbs that.
     */
    private lateinit var titleTv1: TextView
    private lateinit var titleTv2: TextView
    private lateinit var dian1: View
    private lateinit var dian2: View
    private lateinit var banner: LoopPager
    private lateinit var radioGroup: RadioGroup
    private lateinit var radioButton1: RadioButton
    private lateinit var radioButton2: RadioButton
    private lateinit var radioButton3: RadioButton
    private lateinit var radioButton4: RadioButton

    /**
     * Last bound item. bindViewHolder compares against it to choose between a full rebuild and a
     * refetch, and the tab listeners read it when opening an entry.
     */
    private var componentItem: ComponentItem? = null

    /**
     * Only the row's fixed views are found here; the title views belong to pager pages inflated
     * later in createImageView.
     */
    init {
        radioGroup = itemView.findViewById(R.id.radio_group)
        radioButton1 = itemView.findViewById(R.id.radio_01)
        radioButton2 = itemView.findViewById(R.id.radio_02)
        radioButton3 = itemView.findViewById(R.id.radio_03)
        radioButton4 = itemView.findViewById(R.id.radio_04)
        banner = itemView.findViewById(R.id.banner)
        loadingView = itemView.findViewById(R.id.loadingLayout)


    }

    /**
     * Grows by three for each type 117 page built and is never cleared in this class, so views of
     * earlier pages stay in it and getData writes to all of them.
     */
    val viewList = arrayListOf<TextView>()

    /**
     * Full path: store the item, size the tabs, parse the element, wire the tabs, fetch, then
     * build pages and pick the first tab. For the same item after the first bind, it only calls
     * getData.
     */
    fun bindViewHolder(componentItem: ComponentItem) {
        if (isFirst || componentItem != this.componentItem) {
            isFirst = false

            if (componentItem == this.componentItem && this.componentItem != null) {
                return
            }
            // Must be set before setItemOnCheckChangeListener, which reads componentItem with !!
            // to parse the element again.
            this.componentItem = componentItem
            loadingView.visibility = View.VISIBLE

            // One LayoutParams object is shared by all four tabs, making each a square a quarter
            // of the screen wide; for example, a 1080 px wide screen gives 270 by 270.
            var layoutParams: RadioGroup.LayoutParams = radioButton1.layoutParams as RadioGroup.LayoutParams
            val width = ScreenUtil.getScreenWidth(itemView.context) / 4
            layoutParams.width = width
            layoutParams.height = layoutParams.width

            radioButton1.layoutParams = layoutParams
            radioButton2.layoutParams = layoutParams
            radioButton3.layoutParams = layoutParams
            radioButton4.layoutParams = layoutParams


            val element = componentItem.element
            val jsonArray = JSONArray(element)
            // These entries set the number of pager pages, each page's layout type and each tab's
            // unchecked icon.
            val parseArray = JSON.parseArray(element, ArticleItem::class.java)

            // Index n ties a tab to element entry n. The unchecked icon is read with
            // itemList[index], so the element needs at least four entries when a tab is unchecked.
            setItemOnCheckChangeListener(parseArray, radioButton1, 0)
            setItemOnCheckChangeListener(parseArray, radioButton2, 1)
            setItemOnCheckChangeListener(parseArray, radioButton3, 2)
            setItemOnCheckChangeListener(parseArray, radioButton4, 3)


            // Fetched by component id; the response feeds the page contents, while the element
            // still decides which pages exist.
            DataInvokeUtil.getLanmeLorApi()
                .getComponentList(componentItem.id.toString())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : io.reactivex.Observer<JSONObject> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: JSONObject) {
                        loadingView.visibility = View.GONE
                        // When state is false, only a log line is written and the pager and tabs
                        // keep whatever they showed before.
                        if (t.optBoolean("state")) {

                            // The handler is installed before items are added, so that
                            // updateLayout can call createImageView for each item.
                            banner.onLooperPagerHandle = object : LoopPager.OnLooperPagerHandle {
                                override fun createImageView(context: Context?, path: LoopPager.ImageItem?): View {

                                    // This exception is not caught inside createImageView, so an
                                    // item whose data is not an ArticleItem stops page creation.
                                    if (path?.data !is ArticleItem) {
                                        throw RuntimeException("not support")
                                    }
                                    when ((path.data as ArticleItem).type) {
                                        118 -> {
                                            val view = LayoutInflater.from(context).inflate(R.layout.component46_item_2, null, false)
                                            try {
                                                // Uses the first two host_news entries. If the
                                                // second is missing, the resulting exception is
                                                // caught and the page keeps what was already set.
                                                val jsonArray = t.optJSONObject("data").optJSONArray("host_news")
                                                val optJSONObject = jsonArray.optJSONObject(0)
                                                val title1 = optJSONObject.optString("title")
                                                // Stored in fields so that getData later updates the
                                                // text of the most recently built type 118 page.
                                                dian1 = view.findViewById(R.id.dian1)
                                                titleTv1 = view.findViewById(R.id.tv_title_01)
                                                // An empty title hides the dot but leaves the text
                                                // view as inflated.
                                                if (TextUtils.isEmpty(title1)) {
                                                    dian1.visibility = View.GONE
                                                } else {
                                                    dian1.visibility = View.VISIBLE
                                                    titleTv1.text = title1
                                                }


                                                val optJSONObject1 = jsonArray.optJSONObject(1)
                                                val title2 = optJSONObject1.optString("title")
                                                dian2 = view.findViewById(R.id.dian2)
                                                titleTv2 = view.findViewById(R.id.tv_title_02)
                                                if (TextUtils.isEmpty(title2)) {
                                                    dian2.visibility = View.GONE
                                                } else {
                                                    dian2.visibility = View.VISIBLE
                                                    titleTv2.text = title2
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            return view
                                        }
                                        119 -> {
                                            val view = LayoutInflater.from(context).inflate(R.layout.component46_item_2, null, false)
                                            try {
                                                // Uses the first two new_politics entries; each line
                                                // is drawn as a grey name part and a dark title part
                                                // through Html.fromHtml.
                                                val jsonArray = t.optJSONObject("data").optJSONArray("new_politics")
                                                val optJSONObject = jsonArray.optJSONObject(0)
                                                var title1: String
                                                // When anonymity is 1, a fixed label replaces
                                                // nickName in the grey part; any other value shows
                                                // nickName.
                                                title1 = if (optJSONObject.optInt("anonymity") == 1) {
                                                    "<font color=\"#9A9B9C\" font-size=\"16px\">匿名用户：</font>" + "<font color=\"#111111\" font-size=\"16px\">${optJSONObject.optString("title")}</font>"
                                                } else {
                                                    "<font color=\"#9A9B9C\" font-size=\"16px\">${optJSONObject.optString("nickName")}：</font>" + "<font color=\"#111111\" font-size=\"16px\">${optJSONObject.optString("title")}</font>"
                                                }
                                                view.findViewById<TextView>(R.id.tv_title_01).text = Html.fromHtml(title1)

                                                val optJSONObject1 = jsonArray.optJSONObject(1)
                                                var title2: String
                                                title2 = if (optJSONObject1.optInt("anonymity") == 1) {
                                                    "<font color=\"#9A9B9C\" font-size=\"16px\">匿名用户：</font>" + "<font color=\"#111111\" font-size=\"16px\">${optJSONObject1.optString("title")}</font>"
                                                } else {
                                                    "<font color=\"#9A9B9C\" font-size=\"16px\">${optJSONObject1.optString("nickName")}：</font>" + "<font color=\"#111111\" font-size=\"16px\">${optJSONObject1.optString("title")}</font>"
                                                }
                                                view.findViewById<TextView>(R.id.tv_title_02).text = Html.fromHtml(title2)


                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            // The click target is chosen when the click happens,
                                            // from whichever tab is checked at that moment.
                                            view.findViewById<View>(R.id.root_view).setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    val index = banner.viewPager.currentItem
                                                    // Maps the checked tab to 0 to 3. Any other id,
                                                    // including no checked tab, falls back to 0.
                                                    val type = when (radioGroup.checkedRadioButtonId) {
                                                        R.id.radio_01 -> {
                                                            0
                                                        }
                                                        R.id.radio_02 -> {
                                                            1
                                                        }
                                                        R.id.radio_03 -> {
                                                            2
                                                        }
                                                        R.id.radio_04 -> {
                                                            3
                                                        }
                                                        else -> {
                                                            0
                                                        }
                                                    }

                                                    // The new_politics array is scoped to the try block,
                                                    // so jsonArray here is the element array from
                                                    // bindViewHolder. The click opens the element entry
                                                    // of the checked tab.
                                                    val optJSONObject = jsonArray.optJSONObject(type)
                                                    ComponentClickUtils.OpenItemComponent(banner.context, componentItem, optJSONObject)
                                                }

                                            })
                                            return view
                                        }
                                        117 -> {
                                            val view = LayoutInflater.from(context).inflate(R.layout.component46_item_3, null, false)

                                            try {
                                                // These views are appended each time a type 117 page
                                                // is created. getData writes every page's views,
                                                // three per page.
                                                viewList.add(view.findViewById(R.id.tv_title_01))
                                                viewList.add(view.findViewById(R.id.tv_title_02))
                                                viewList.add(view.findViewById(R.id.tv_title_03))

                                                // A missing paper object makes every step below
                                                // null-safe. titles then stays empty and no text
                                                // view is changed.
                                                val optJSONObject = t.optJSONObject("data").optJSONObject("paper")
                                                val evening = optJSONObject?.optJSONObject("evening")
                                                val evArray = evening?.optJSONArray("article")
                                                // Evening articles come first and morning ones fill
                                                // the rest, up to three; for example, 2 evening and
                                                // 5 morning articles give [evening 0, evening 1,
                                                // morning 0].
                                                val titles = arrayListOf<String>()
                                                var index2 = 0
                                                while (evArray != null && index2 < evArray.length() && titles.size < 3) {
                                                    titles.add(evArray.optJSONObject(index2).optString("article_title"))
                                                    index2++
                                                }
                                                val morning = optJSONObject?.optJSONObject("morning")
                                                val moArray = morning?.optJSONArray("article")
                                                var index3 = 0
                                                while (moArray != null && index3 < moArray.length() && titles.size < 3) {
                                                    titles.add(moArray.optJSONObject(index3).optString("article_title"))
                                                    index3++
                                                }

                                                // The last three entries of viewList are the ones
                                                // just added for this page. Slots without a title
                                                // keep the visibility they were inflated with.
                                                for (i in 0..2) {
                                                    if (i < titles.size) {
                                                        viewList[viewList.size - 3 + i].text = titles[i]
                                                        viewList[viewList.size - 3 + i].visibility = View.VISIBLE
                                                    }
                                                }

                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            return view
                                        }
                                        else -> {
                                            val view = LayoutInflater.from(context).inflate(R.layout.component46_item_4, null, false)

                                            try {
                                                // Shows only the first hot_comment entry; the click
                                                // listener below reads that same JSON object when
                                                // tapped.
                                                val jsonArray = t.optJSONObject("data").optJSONArray("hot_comment")
                                                val optJSONObject = jsonArray.optJSONObject(0)
                                                view.findViewById<TextView>(R.id.text_name).text = optJSONObject.optString("nickName")
                                                view.findViewById<TextView>(R.id.text_dianzan).text = optJSONObject.optString("supporterCount")
                                                view.findViewById<TextView>(R.id.text_content).text = optJSONObject.optString("content")
                                                view.findViewById<TextView>(R.id.text_yuanwen).text = "原文：" + optJSONObject.optString("articleTitle")
                                                view.findViewById<View>(R.id.click_view).setOnClickListener(object : View.OnClickListener {
                                                    override fun onClick(v: View?) {
                                                        // Builds a minimal ArticleItem from the comment's
                                                        // article fields, so the tap opens the commented
                                                        // article rather than the comment.
                                                        val articleItem = ArticleItem()
                                                        articleItem.type = optJSONObject.optInt("type")
                                                        articleItem.title = optJSONObject.optString("articleTitle")
                                                        articleItem.id = optJSONObject.optLong("articleId")
                                                        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                                                        // Big-image style is on only when the server
                                                        // config's content_list_images equals "4".
                                                        articleItem.isBigImageStyle = (appServerConfigInfo.content_list_images == "4")

                                                        NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.type, articleItem, CatalogItem())

                                                    }

                                                })


                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            return view
                                        }
                                    }

                                }

                                // Left empty because createImageView already fills each page.
                                override fun displayImage(context: Context?, path: LoopPager.ImageItem?, view: View?) {

                                }

                                override fun onLoopPageSelected(index: Int) {

                                }

                                // Keeps the tabs in step with the pager: page indexes 0 to 3 check
                                // the matching tab, and any other index changes nothing. Checking
                                // a tab fires its check listener, which swaps its icon.
                                override fun onLoopPageSelectedReallyReallyIndex(index: Int) {
                                    when (index) {
                                        0 -> {
                                            radioButton1.isChecked = true
                                        }
                                        1 -> {
                                            radioButton2.isChecked = true
                                        }
                                        2 -> {
                                            radioButton3.isChecked = true
                                        }
                                        3 -> {
                                            radioButton4.isChecked = true
                                        }

                                    }
                                }

                            }
                            // Cleared first so a bind to another component does not keep the
                            // previous component's pages.
                            banner.items.clear()
                            for (j in parseArray) {
                                // indexOf returns the first equal entry, so an entry equal to an
                                // earlier one is added with the earlier one's index.
                                banner.addItem(parseArray.indexOf(j), j)
                            }

                            // With a single page there is nothing to loop through, so auto
                            // switching is turned off.
                            banner.autoSwitch = banner.items.size > 1
                            banner.updateLayout()
                            // Checking 2, 3, 4 and then 1 in a RadioGroup unchecks each previous
                            // tab in turn. Every tab therefore passes through checked and
                            // unchecked and gets its icon loaded, ending with tab 1 selected and
                            // the others showing their unchecked icons.
                            radioButton2.isChecked = true
                            radioButton3.isChecked = true
                            radioButton4.isChecked = true
                            radioButton1.isChecked = true
                        } else {
                            Log.d("Component46Holder", "state  is false")
                        }

                    }

                    // On failure the loading view is hidden and the pager keeps its previous
                    // pages.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        loadingView.visibility = View.GONE
                    }

                    override fun onComplete() {

                    }

                })
        } else {
            // Same component as last time: pages are not rebuilt, only their text is fetched
            // again.
            getData()
        }
    }

    /**
     * Refreshes the text of already built pages without rebuilding them. It relies on the fields
     * and viewList filled by createImageView during an earlier full bind.
     */
    private fun getData() {
        DataInvokeUtil.getLanmeLorApi()
            .getComponentList(componentItem?.id.toString())
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : io.reactivex.Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: JSONObject) {
                    loadingView.visibility = View.GONE
                    // Position 1 pairs with the first tab, the same offset as the index + 1 used
                    // by the tab touch listener.
                    banner.viewPager.setCurrentItem(1, true)
                    radioButton1.isChecked = true
                    if (t.optBoolean("state")) {
                        try {
                            // Updates only the type 118 page whose views were stored last. If no
                            // such page was built, the uninitialized field access is caught below.
                            val jsonArray = t.optJSONObject("data").optJSONArray("host_news")
                            val optJSONObject = jsonArray.optJSONObject(0)
                            val title1 = optJSONObject.optString("title")

                            if (TextUtils.isEmpty(title1)) {
                                dian1.visibility = View.GONE
                            } else {
                                dian1.visibility = View.VISIBLE
                                titleTv1.text = title1
                            }


                            val optJSONObject1 = jsonArray.optJSONObject(1)
                            val title2 = optJSONObject1.optString("title")

                            if (TextUtils.isEmpty(title2)) {
                                dian2.visibility = View.GONE
                            } else {
                                dian2.visibility = View.VISIBLE
                                titleTv2.text = title2
                            }


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        try {
                            // Hidden first so that slots with no title in this response stay
                            // hidden instead of showing old text.
                            for (i in viewList) {
                                i.visibility = View.GONE
                            }


                            val optJSONObject = t.optJSONObject("data").optJSONObject("paper")
                            val evening = optJSONObject?.optJSONObject("evening")
                            val evArray = evening?.optJSONArray("article")
                            val titles = arrayListOf<String>()
                            var index2 = 0
                            while (evArray != null && index2 < evArray.length() && titles.size < 3) {
                                titles.add(evArray.optJSONObject(index2).optString("article_title"))
                                index2++
                            }
                            val morning = optJSONObject?.optJSONObject("morning")
                            val moArray = morning?.optJSONArray("article")
                            var index3 = 0
                            while (moArray != null && index3 < moArray.length() && titles.size < 3) {
                                titles.add(moArray.optJSONObject(index3).optString("article_title"))
                                index3++
                            }

                            // i % 3 picks the slot within each page, so every type 117 page shows
                            // the same titles. For example, 6 views and 2 titles show views 0, 1,
                            // 3 and 4, while views 2 and 5 stay hidden.
                            for (i in viewList.indices) {
                                if (i % 3 < titles.size) {
                                    viewList[i].text = titles[i % 3]
                                    viewList[i].visibility = View.VISIBLE
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        Log.d("Component46Holder", "state  is false")
                    }

                }

                // Only logs the error; the loading view keeps its visibility from before.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * The first bind, and a bind to another component, parses the element, builds the pages and
     * wires the tabs. A later bind to the same component only refetches through getData.
     */
    var isFirst = true

    /**
     * Gives one tab its behavior. A touch either opens that tab's target or selects it and moves
     * the pager there, and the check state decides which icon is loaded as its background.
     */
    private fun setItemOnCheckChangeListener(itemList: List<ArticleItem>, radioButton: RadioButton, index: Int) {


        // Parses the element again for the raw JSON fields (entry objects and icon_selected) that
        // the tab needs.
        val jsonArray = JSONArray(componentItem!!.element)
        radioButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                // Only ACTION_UP acts, and returning true consumes every event, so the button
                // never toggles itself. It is checked only here or from code.
                if (event?.action == MotionEvent.ACTION_UP) {
                    // Any tab touch stops auto switching for this pager.
                    banner.autoSwitch = false
                    // A touch on the already selected tab opens its target: tabs 0 and 2 open
                    // their element entry, tab 1 opens ZaoWanBaoActivity and tab 3 opens
                    // RePingActivity.
                    if (radioButton.isChecked) {
                        when (index) {
                            0, 2 -> {
                                ComponentClickUtils.OpenItemComponent(radioButton.context, componentItem, jsonArray.optJSONObject(index))
                            }
                            1 -> {
                                radioButton.context.startActivity(Intent(radioButton.context, ZaoWanBaoActivity::class.java))
                            }
                            3 -> {
                                radioButton.context.startActivity(Intent(radioButton.context, RePingActivity::class.java))
                            }
                        }
                    } else {
                        radioButton.isChecked = true
                        // Pager position index + 1 shows item index, matching getData, which pairs
                        // position 1 with tab 1.
                        banner.viewPager.setCurrentItem(index + 1, true)
                    }
                }
                return true
            }
        })
        // The unchecked icon comes from the parsed entry's icon, and the checked icon from the raw
        // entry's icon_selected (empty if absent). Each image becomes the button background once
        // it loads.
        radioButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (!isChecked) {
                    GlideUtils.loadUrl(itemList[index].icon, buttonView!!.context, object : GlideUtils.GlideLoadListener {
                        override fun success(drawable: Drawable?) {
                            buttonView.background = drawable
                        }

                        override fun success() {

                        }

                        override fun failed() {

                        }
                    })
                } else {
                    GlideUtils.loadUrl(jsonArray.optJSONObject(index)?.optString("icon_selected", ""), buttonView!!.context, object : GlideUtils.GlideLoadListener {
                        override fun success(drawable: Drawable?) {
                            buttonView.background = drawable
                        }

                        override fun success() {

                        }

                        override fun failed() {

                        }
                    })
                }
            }

        })
    }

    companion object {
        /**
         * 初始化 vh
         */
        fun createViewHolder(parent: ViewGroup): Component46Holder {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches the view itself.
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.component46, parent, false)
            return Component46Holder(inflate)
        }
    }

}
