/*
 * Serializable page of YDWBItemBean results: the item list, a count, a has-next flag, a result
 * code and a session key.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;
import java.util.List;

public class YDWBListBean implements Serializable {

	private static final long serialVersionUID = -2689967230209142247L;

	private List<YDWBItemBean> mList;

	private int count;

	/**
	 * Tells whether another page exists; defaults to false.
	 */
	private boolean hasnext;

	private String result_code;

	/**
	 * Session string carried with the page, kept here so it can be read back later.
	 */
	private String sessionKey;

	/**
	 * Null until setmList is called, since the field has no initial list.
	 */
	public List<YDWBItemBean> getmList() {
		return mList;
	}

	public void setmList(List<YDWBItemBean> mList) {
		this.mList = mList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isHasnext() {
		return hasnext;
	}

	public void setHasnext(boolean hasnext) {
		this.hasnext = hasnext;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

}
