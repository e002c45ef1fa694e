/*
 * Hosts the screen where a user sends a question about politics. The two static starters pack a
 * CatalogItem and launch flags into an Intent. onCreate reads the catalog back, sets a title from
 * its politics_type, restyles the title bar text, then asks buildFragment for a fragment built
 * from the same extras and adds it at once into the content frame. A TYPE extra equal to
 * OBJECT_POLITICS picks NavNeedToAskingPoliticsFragment with an attached PoliticsAuthorItem;
 * without it the plain NeedToAskingPoliticsFragment is used.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.dralania.fragment.NavNeedToAskingPoliticsFragment
import com.dralania.fragment.NeedToAskingPoliticsFragment
import com.dralania.model.TYPE_SHUJI_XINXIANG
import com.dralania.model.TYPE_ZHUANYUAN_XINXIANG
import com.dralania.model.filter.PoliticsAuthorItem
import kotlin.jvm.JvmStatic

/**
 * 我要问政界面
 */
class NeedToAskingPoliticsActivity : BaseBackActivity() {

    companion object{

        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context, title:String, mediaAuthorId:String, id:String, needInvokeContentListApi:Boolean = true, navigate:CatalogItem
        ){
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            intent.putExtra("title", title)
            // The id travels under "targetDepartment"; buildFragment uses the catalog's catid
            // instead when this string is empty.
            intent.putExtra("targetDepartment", id)
            intent.putExtra("NavigateArg", navigate)
            intent.putExtra("needInvokeContentListApi", needInvokeContentListApi)
            context.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startActivityWithObjectPolitics(
            context: Context, politicsAuthorItem: PoliticsAuthorItem? = null, navigate:CatalogItem
        ){
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            // buildFragment checks this TYPE extra to choose the object-politics fragment; the
            // author item, which may be null, rides under the ACTION_ATTACH_DATA key.
            intent.putExtra(TYPE, OBJECT_POLITICS)
            intent.putExtra("NavigateArg", navigate)
            intent.putExtra(Intent.ACTION_ATTACH_DATA, politicsAuthorItem)
            context.startActivity(intent)
        }

        /**
         * Intent keys shared by the starters, onCreate and buildFragment, so both sides must use
         * the same strings.
         */
        const val NavigateArg = "NavigateArg"
        const val TYPE = "type"
        const val OBJECT_POLITICS = "object_politics"

    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_need_to_asking
    }

    /**
     * Assigned in onCreate to the fragment that was just added, so it stays null until then.
     */
    var fragment:NeedToAskingPoliticsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigate = intent.getParcelableExtra<CatalogItem>(NavigateArg)
        // The two letter-writing politics types get fixed titles; any other type formats the
        // catalog's politics_identification into a string resource.
        if((navigate != null && navigate.politics_type == TYPE_SHUJI_XINXIANG) || (navigate != null && navigate.politics_type == TYPE_ZHUANYUAN_XINXIANG)){
            if (navigate.politics_type == TYPE_SHUJI_XINXIANG){
                setTitle("给书记写信")
            }else{
                setTitle("给专员写信")
            }
        }else{
            setTitle(resources.getString(R.string.iwant_ask_politic,navigate!!.politics_identification))
        }
        // The title bar view may be absent, so it is restyled only when present: no fake bold, no
        // font padding, and a size read as pixels from a 20sp dimension.
        mTitlebar_name?.let{
            val paint = it.paint
            paint.isFakeBoldText = false
            it.includeFontPadding = false
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.dimen20sp).toFloat())
        }
        val transaction = supportFragmentManager.beginTransaction()
        fragment = buildFragment(navigate)
        transaction.add(
            R.id.frame_content, fragment!!
        )
        // Commits right away so the fragment is attached when onCreate returns, and does not throw
        // if the state has already been saved.
        transaction.commitNowAllowingStateLoss()
    }

    private fun buildFragment(navigate: CatalogItem?):NeedToAskingPoliticsFragment{
        // The constant goes on the left so a missing type extra (null) just falls through to the
        // plain fragment.
        return if (OBJECT_POLITICS == intent.getStringExtra(TYPE)) {
            // Runs after onCreate's setTitle, so this title replaces the one chosen from
            // politics_type.
            setTitle("发布问政")
            NavNeedToAskingPoliticsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("catalog", navigate)
                    // The object-politics path always sets this flag to false, whatever the Intent
                    // carried.
                    putBoolean("needInvokeContentListApi", false)
                    putParcelable(Intent.ACTION_ATTACH_DATA, intent.getParcelableExtra<PoliticsAuthorItem>(Intent.ACTION_ATTACH_DATA))
                }
            }
        } else {
            val title = intent.getStringExtra("title")
            NeedToAskingPoliticsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("catalog", navigate)
                    val targetDepartment = intent.getStringExtra("targetDepartment")
                    // Example: a targetDepartment of "" or missing falls back to navigate.catid;
                    // "12" is passed as "12".
                    putString("targetDepartment", if (TextUtils.isEmpty(targetDepartment)) navigate?.catid else targetDepartment)
                    putBoolean("needInvokeContentListApi", intent.getBooleanExtra("needInvokeContentListApi", true))
                    putString("title", title)
                }
            }
        }
    }

    override fun setRootViewBackground() {
        // Opaque light gray, given as an ARGB long that is turned into an Int.
        mRootView.setBackgroundColor(0xfff5f5f5.toInt())
    }
}
