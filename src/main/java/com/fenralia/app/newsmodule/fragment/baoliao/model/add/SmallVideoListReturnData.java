/*
 * Response body for the small-video list, holding a state value and a CmsBaseResult of BaoLiaoMeta
 * items; MySmallVideoListFragment reads page, pages and revelations from that result.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import com.fenralia.app.model.news.BaoLiaoMeta;

public class SmallVideoListReturnData extends NewBaseBeen {
    public int state;
    public CmsBaseResult<BaoLiaoMeta> returnData;

    public CmsBaseResult<BaoLiaoMeta> getReturnData() {
        return returnData;
    }

    public void setReturnData(CmsBaseResult<BaoLiaoMeta> returnData) {
        this.returnData = returnData;
    }
}
