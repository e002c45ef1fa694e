/*
 * Request body carrying placement, user, device and session ids with paging values for a
 * recommendation request.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

public class RecommendReqBody {
    public String placementId;
    public String userId;
    public String deviceId;
    public String sessionId;
    public int start; // 起始量
    public int limit; // 推荐内容数量
}
