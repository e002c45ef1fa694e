/*
 * DataResultModel2 specialised to a ZaoWanBaoBean payload, adding no members.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.DataResultModel2;

public class ZaoWanBaoResult extends DataResultModel2<ZaoWanBaoBean> {


}
