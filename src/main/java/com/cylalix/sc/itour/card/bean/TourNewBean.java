/*
 * Holds one news item as six strings set one at a time, with no parsing or checks; any field not
 * set stays null.
 */
package com.cylalix.sc.itour.card.bean;

/**
 * One news item, filled by ToursNewBeanManager from the object "information".
 */
public class TourNewBean {

	private String name;
	private String icon;
	private String author;
	private String provider;
	/**
	 * Kept as the raw text given, so sorting or formatting needs parsing by the caller.
	 */
	private String time;
	/**
	 * The body stored whole as one string, however long.
	 */
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
