/*
 * Holds one audio guide as six strings; the id passed to the constructor can be replaced later
 * through setId, and the other fields stay null until set.
 */
package com.cylalix.sc.itour.hotel.bean;

/**
 * One audio guide of a scenic spot, filled by ToursPlayersManager from "audioList".
 */
public class ToursPlayersBean {

	private String id;
	private String sspotId;
	private String name;
	private String url;
	/**
	 * A count kept as the text given.
	 */
	private String hits;
	/**
	 * Length kept as text, so arithmetic on it needs parsing first.
	 */
	private String mins;

	/**
	 * @param id the first id; the parser passes "" and then sets the real one
	 */
	public ToursPlayersBean(String id) {
		this.id = id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSspotId(String sspotId) {
		this.sspotId = sspotId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getMins() {
		return mins;
	}

	public void setMins(String mins) {
		this.mins = mins;
	}
}
