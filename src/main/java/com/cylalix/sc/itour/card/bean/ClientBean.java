/*
 * Holds the newest client version number with its message, download link and forced-update flag,
 * each set separately.
 */
package com.cylalix.sc.itour.card.bean;

/**
 * The latest client version, filled by ClientBeanManager; LaunchActivity offers the update
 * and exits when a forced update is declined.
 */
public class ClientBean {

	/**
	 * An int, so comparing it with the installed version is a plain number check; it is 0 until
	 * set.
	 */
	private int clientVer;
	private String message; // key "clientContent"
	private String url; // key "downloadUrl"
	private boolean update; // key "forceUpdate": true when the update is forced

	public int getClientVer() {
		return clientVer;
	}

	public void setClientVer(int clientVer) {
		this.clientVer = clientVer;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
