/*
 * Shows a list of tagged groups of articles, one row per PaperBean, each row holding its own
 * nested vertical RecyclerView. When a row is bound, its tag_name becomes the heading and a
 * PaperItemAdapter is given the group's article list. Tapping a nested article copies its fields
 * into an ArticleItem and opens it through NewsItemClickUtils. Tapping the share view that
 * PaperItemAdapter registers builds the same ArticleItem and shows ShareGridPopUtils instead.
 */
package com.fenralia.app.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.PaperBean
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class PaperAdapter(layoutResId: Int) : BaseQuickAdapter<PaperBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: PaperBean?) {
        val tvTitle = helper!!.getView<TextView>(R.id.text_title)
        val recyclerView = helper!!.getView<RecyclerView>(R.id.recycler)
        // A new inner adapter is made on every bind. It replaces whatever adapter, data and
        // listeners a recycled row's RecyclerView held before.
        var mAdapter=PaperItemAdapter(R.layout.layout_paper_item)
        if(item!=null) {
            tvTitle.text=item.tag_name
            // The layout manager is set before bindToRecyclerView attaches the inner adapter, so
            // the nested articles stack vertically.
            recyclerView.layoutManager= LinearLayoutManager(mContext)
            mAdapter.bindToRecyclerView(recyclerView)
            mAdapter.setNewData(item!!.article)
            mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: View?, position: Int) {
                    // The inner adapter holds PaperBean.ArticleBean items, so the clicked entry is
                    // cast back to that type before its fields are copied.
                    var data =  adapter?.getItem(position) as PaperBean.ArticleBean
                    var article = ArticleItem()
                    article.type= data.type
                    article.title= data.title
                    article.url= data.url
                    article.logo= data.logo
                    article.id= data.id
                    // Big-image style is true only when the server config's content_list_images is
                    // exactly the string "4". Any other value, including null, gives false.
                    article.isBigImageStyle =
                        AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_images == "4"
                    // The article's own type is passed beside the ArticleItem, with an empty
                    // CatalogItem because these rows carry no catalog.
                    NewsItemClickUtils.OpenItemNewsHandle(mContext, data.type, article, CatalogItem())
                }

            })
            // This listener receives clicks on child views that PaperItemAdapter registers, which
            // is the img_share icon. It builds the same ArticleItem as a row tap.
            mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: View?, position: Int) {
                        var data =  adapter?.getItem(position) as PaperBean.ArticleBean
                         var article = ArticleItem()
                        article.type= data.type
                        article.title= data.title
                        article.url= data.url
                        article.logo= data.logo
                        article.id= data.id
                        article.isBigImageStyle =
                            AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_images == "4"
                        // The popup is anchored on the root view of the Activity window, so the
                        // adapter's context must be an Activity for this cast to succeed.
                        ShareGridPopUtils.show(
                            null, mContext, article, CatalogItem(),
                            true, false,(mContext as Activity).window.decorView.rootView)
                }

            })
        }
    }
}
