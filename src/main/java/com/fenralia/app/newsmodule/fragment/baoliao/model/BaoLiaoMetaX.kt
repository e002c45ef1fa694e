/*
 * Converts BaoLiaoMeta records from the revelations list into ArticleItem and SmallVideoMod
 * models. The list converters drop null entries and build each model through the single-record
 * converters below.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaoLiaoMeta
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData
import com.fenralia.app.newsmodule.model.SmallVideoMod
import org.json.JSONObject

fun  SmallVideoListReturnData.parse2ArticleListData(): ArticleListData {
    val map=ArticleListData()
    val emptyOrigin=JSONObject()
    map.orginData=emptyOrigin
    // more is true only when returnData exists and page is below pages; for example, page 2 of 5
    // gives true and page 5 of 5 gives false.
    map.more=returnData!=null&&returnData.page<returnData.pages
    map.articleList=returnData?.revelations?.filterNotNull()?.map {
        it.parse2ArticleItem()
    }?:emptyList()
    return map
}
 fun List<BaoLiaoMeta?>.parse2ArticleItem():ArrayList<ArticleItem>{
     val map= this.filterNotNull().map{
         it.parse2ArticleItem()
     }

     val list=ArrayList<ArticleItem>()
    list.addAll(map)
    return list
}
 fun BaoLiaoMeta.parse2ArticleItem():ArticleItem{
    val map=ArticleItem()
    map.id=this.id
    map.title=this.title
    // The first image becomes the logo, and a null or empty image list gives an empty string.
    map.logo=this.image?.takeIf { it.isNotEmpty() }?.let {
        it[0]
    }?:""
    map.Author=this.avatar
    map.summary=this.content
    map.url=this.shareHtml
    map.hitCount_format=""+this.favorCount
    map.commentCount=this.commentCount
    map.supportCount=this.favorCount
    map.referName=this.nickName

    try {
        this.video?.let {
            it.takeIf { it.size>0 }?.let {
                // Only the first video entry is read, parsed as a JSON string and rewritten as an
                // object keyed by its type. For example, {"type":"mp4","formats":[...]} becomes
                // {"mp4":[...]}.
                val v=JSONObject(it[0])
                val str=v.optString("type")
                val forMats=v.optJSONArray("formats")
                val map1=JSONObject()
                map1.putOpt(str,forMats)
                map.video=map1.toString()
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
    return map
}

/**
 * Returns null rather than an empty list when returnData is null, and gives style to every video
 * as its type.
 */
fun SmallVideoListReturnData.parse2SmallVideoList(style:Int):List<SmallVideoMod>?{
       val pag=  returnData?.let {
            returnData.page
            returnData.pages
        }

       return returnData?.let {
           it.revelations?.filterNotNull()?.map {
               it.parse2SmallVideo(style)
           }
       }
}

fun BaoLiaoMeta.parse2SmallVideo(style:Int):SmallVideoMod{
    val mod=SmallVideoMod()
    mod.title=this.title
    mod.poster=  this.image?.takeIf { it.isNotEmpty() }?.let {
        it[0]
    }?:""
    mod.type=style
    mod.author=this.nickName
    mod.hitCount=""+this.favorCount
    mod.source=this.nickName
    return mod
}
