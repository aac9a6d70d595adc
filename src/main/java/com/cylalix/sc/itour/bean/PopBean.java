/*
 * Immutable after construction: only getters are exposed, so each entry keeps the code, id and
 * text it was built with.
 */
package com.cylalix.sc.itour.bean;

/**
 * One entry of the filter and sort pop-ups (PopWindowUp, PopWindowShowLoader): the value sent to
 * the server (code, or id for the distance filter) and the text shown (zwmc). Not the share
 * target widget.PopBean.
 */
public class PopBean {

	private String code;
	private String id;
	private String zwmc; // 中文名称, the text shown

	/**
	 * The third to fifth arguments are empty at every call and are not kept.
	 */
	public PopBean(String code, String id, String unused1, String unused2,
			String unused3, String zwmc) {
		this.code = code;
		this.id = id;
		this.zwmc = zwmc;
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getZwmc() {
		return zwmc;
	}
}
