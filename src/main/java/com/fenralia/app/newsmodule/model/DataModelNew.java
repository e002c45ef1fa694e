/*
 * Serializable data part of a result: a meta value of a caller-chosen type, two separate paging
 * slots, a boolean flag, a type code and an optional article.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.Paging;

import java.io.Serializable;

public class DataModelNew<MetaType> implements Serializable {
	public int dataType;
	private boolean ofOrg;
	public PaperBean.ArticleBean layout_article;


	private MetaType meta;
	/**
	 * Kept apart from page; DataResultModelNew.haveMore reads page first and falls back to paging.
	 */
	private Paging page;
	private Paging paging;

	public Paging getPage() {
		return page;
	}

	public void setPage(Paging page) {
		this.page = page;
	}

	public MetaType getMeta() {
		return meta;
	}

	public void setMeta(MetaType meta) {
		this.meta = meta;
	}

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public boolean isOfOrg() {
		return ofOrg;
	}

	public void setOfOrg(boolean ofOrg) {
		this.ofOrg = ofOrg;
	}
}
