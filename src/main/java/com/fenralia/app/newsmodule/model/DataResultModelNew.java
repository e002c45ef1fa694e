/*
 * Wraps a DataModelNew with a state flag and works out from its paging whether more pages remain.
 */
package com.fenralia.app.newsmodule.model;

public class DataResultModelNew<T> {

	public boolean state;
	public DataModelNew<T> data;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public DataModelNew<T> getData() {
		return data;
	}

	public void setData(DataModelNew<T> data) {
		this.data = data;
	}

	/**
	 * Uses page when set, else paging; more remains while currentPage differs from lastPage, e.g.
	 * page 2 of 5 gives true, and missing data or paging gives false.
	 */
	public boolean haveMore() {
		if (data != null && data.getPage() != null) {
			return !(data.getPage().getCurrentPage() == data.getPage().getLastPage());
		} else if (data != null && data.getPaging() != null) {
			return !(data.getPaging().getCurrentPage() == data.getPaging().getLastPage());
		} else {
			return false;
		}
	}
}
