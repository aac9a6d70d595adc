/*
 * Groups one page of list rows with the count reported alongside them.
 */
package com.cylalix.sc.itour.restaurant.bean;

import java.util.List;

/**
 * One page of the restaurant list, filled by ResListManager.
 */
public class ResListBean {

	private String result_code;
	/**
	 * The count is held apart from the list and is never derived from it here, so it need not
	 * equal resItemList.size().
	 */
	private int count;
	private List<ResItemBean> resItemList; // from the array "list"

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ResItemBean> getResItemList() {
		return resItemList;
	}

	public void setResItemList(List<ResItemBean> resItemList) {
		this.resItemList = resItemList;
	}
}
