/*
 * Binds each FenLeiBean to a heading plus a nested four-column grid of its LBSItem entries shown
 * by a CityAdapter. A click in the grid is mapped back to an LBSItem and passed to
 * lbsClickListener. A new inner adapter and layout manager are created on every bind.
 */
package com.fenralia.app.newsmodule.adaptor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.activity.CityAdapter
import com.fenralia.app.reslib.model.LBSItem

class LbsFenleiAdapter(layoutResId: Int) : BaseQuickAdapter<FenLeiBean, BaseViewHolder>(layoutResId) {
    var lbsClickListener: LbsClickListener? = null
    override fun convert(helper: BaseViewHolder?, item: FenLeiBean?) {
        val textTagName = helper?.getView<TextView>(R.id.text_tag_name)
        val recycler = helper?.getView<RecyclerView>(R.id.recycler)
        if (item != null) {
            val list: List<LBSItem>? = item.fenleiList
            // The heading comes from the first entry's tag_name; a null or empty list leaves the
            // label with whatever text the recycled view already had.
            if (list != null && list.size != 0) {
                textTagName!!.text = list[0].getTag_name()
            }
            recycler!!.layoutManager = GridLayoutManager(mContext, 4)
            recycler.itemAnimator = DefaultItemAnimator()
            val adapter = CityAdapter(mContext, list)
            recycler.adapter = adapter
            adapter.setOnItemClick(View.OnClickListener { v ->
                // the clicked position is stored in the view's tag
                val position: Int = v.getTag() as Int
                // The position indexes the fenleiList of the item captured at bind time, so it
                // must match CityAdapter's own ordering.
                val lbsItem: LBSItem = item.fenleiList!![position] as LBSItem
                lbsClickListener?.onLbsClick(lbsItem)
            })
        }
    }

    /**
     * Receives the LBSItem that was tapped; while lbsClickListener is null, clicks are ignored.
     */
    public interface LbsClickListener {
        public fun onLbsClick(lbsItem: LBSItem)
    }
}
