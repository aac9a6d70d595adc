/*
 * Holds one reply as three strings, the user id, the text and the creation time, each stored as
 * given.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * One micro-blog reply, filled by YDWBListManager from "replyList". Held in YDWBListBean,
 * hence Serializable.
 */
public class YDWBItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String text;
	/**
	 * Creation time kept as raw text, so ordering or display needs the caller to parse it.
	 */
	private String createAt;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
}
