package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import com.fenralia.app.model.news.BaoLiaoMeta;

/** Answer for one report or short video: returnData is the item (null when there is none). */
public class BaoLiaoDetailReturnData extends NewBaseBeen {
    public BaoLiaoMeta returnData;
}
