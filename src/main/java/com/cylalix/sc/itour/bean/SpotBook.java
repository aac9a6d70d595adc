/*
 * Two mutable string fields with no logic; if the parser never set bookId, it reads back as null.
 */
package com.cylalix.sc.itour.bean;

/**
 * Result of a ticket booking, filled by SpotBookManager.
 */
public class SpotBook {

	private String result_code;
	private String bookId;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
}
