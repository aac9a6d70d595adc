/*
 * Holds an order reply as eight strings stored exactly as given; even flags such as isNeedCard
 * stay text, so callers compare them as strings.
 */
package com.cylalix.sc.itour.hotel.bean;

/**
 * Reply to a hotel order or order check, filled by HotelOrderManager.
 */
public class HotelOrderResultBean {

	/**
	 * Kept as text, so success checks compare strings rather than numbers.
	 */
	private String result_code;
	private String error;
	/**
	 * A flag held as a string; its accepted values are not checked here.
	 */
	private String isNeedCard;
	private String orderid;
	/**
	 * Stored as given, with no check; it is null until set.
	 */
	private String key;
	private String rules;
	private String agent_id;
	private String post_info;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getIsNeedCard() {
		return isNeedCard;
	}

	public void setIsNeedCard(String isNeedCard) {
		this.isNeedCard = isNeedCard;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

	public void setPost_info(String post_info) {
		this.post_info = post_info;
	}
}
