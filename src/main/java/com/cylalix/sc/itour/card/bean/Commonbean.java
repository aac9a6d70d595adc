/*
 * Serializable holder of two text values, a result code and a zone strategy text, each with a
 * plain getter and setter.
 */
package com.cylalix.sc.itour.card.bean;

import java.io.Serializable;

public class Commonbean implements Serializable{
	
	private static final long serialVersionUID = -8219151348210914107L;
	private String szoneStrategy;

	private String result_code;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getSzoneStrategy() {
		return szoneStrategy;
	}

	public void setSzoneStrategy(String szoneStrategy) {
		this.szoneStrategy = szoneStrategy;
	}
}
