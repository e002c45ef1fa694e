/*
 * Carries a public list of LBSItem entries that callers set directly.
 */
package com.fenralia.app.newsmodule.adaptor;

import com.fenralia.app.reslib.model.LBSItem;

import java.util.List;

public class FenLeiBean
{

	public List<LBSItem> fenleiList;

}
