/*
 * Records one usage event so it can be uploaded later. The type is fixed at construction, while
 * every other field is filled through setters and stays null, false or 0 until set. Being
 * Serializable lets a whole list be written to the file named by key and read back. Which fields
 * matter depends on the type the record was built with; the class itself enforces none of that.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

/**
 * One usage record (type 1 launch, 2 video, 3 advert, 4 scenic spot, 5 tour line). The list in
 * TourApplication.umengs is saved under the file name key and sent by MainActivity.
 */
public class Umeng implements Serializable {

	/**
	 * Fixed so records saved by one build still read back in the next; changing a field's type
	 * makes saved lists fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** File name of the saved record list. */
	public static final String key = "umeng.list";

	/**
	 * Final and set only by the constructor, so a record's kind cannot change after it is made.
	 */
	private final int type;

	private String deviceId;
	private String mobile;
	private String appVersion;
	private String url;
	private String enterTime;
	private String cityName;
	private String scenicName;
	private String videoName;
	private String imei;
	/**
	 * Exposed as getIsLogin and setIsLogin, not the isX form used by the other beans.
	 */
	private boolean isLogin;
	private String imageName;
	private String onlineTime;
	private String lineName;
	private long data; // bytes received
	private String operator;
	private String network;

	public Umeng(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getScenicName() {
		return scenicName;
	}

	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public long getData() {
		return data;
	}

	public void setData(long data) {
		this.data = data;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}
}
