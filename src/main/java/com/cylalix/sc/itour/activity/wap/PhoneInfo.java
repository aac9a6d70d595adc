/*
 * Holds phone and SIM details in plain fields behind accessors. getImei is the exception: it
 * resolves a lasting identifier from the field, then from the stored configuration, then from a
 * fresh random UUID, and saves the result back on every call.
 */
package com.cylalix.sc.itour.activity.wap;

import com.cylalix.sc.itour.utils.PreferenceUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.UUID;

public class PhoneInfo {
	private String telNum;
	private String deviceid;
	private int SMS_CellId;
	private int SMS_LAC;
	private String imei;
	private String imsi;
	private int simState;
	public int getSMS_CellId() {
		return SMS_CellId;
	}

	public void setSMS_CellId(int sMS_CellId) {
		SMS_CellId = sMS_CellId;
	}

	public int getSMS_LAC() {
		return SMS_LAC;
	}

	public void setSMS_LAC(int sMS_LAC) {
		SMS_LAC = sMS_LAC;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	/**
	 * A null number is replaced by the empty string and kept, so callers never get null here.
	 */
	public String getTelNum() {
		if (telNum == null) {
			this.telNum = "";
		}
		return telNum;
	}

	public void setTelNum(String telNum) {

		this.telNum = telNum;
	}

	public String getImei() {
		// Read first so that a blank field can fall back to the value saved by an earlier call.
		String storedImei = PreferenceUtils.getConfiguration().getString("meimei", "");
		if(StringUtil.isNullOrWhitespaces(imei)){
			if(!StringUtil.isNullOrWhitespaces(storedImei)){
				imei = storedImei;
			}else{
				imei = UUID.randomUUID().toString();
			}
		}
		// Written on every call, even when unchanged, so the stored value always matches what is
		// returned.
		PreferenceUtils.getConfiguration().putString("meimei", imei);
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {

		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public int getSimState() {
		return simState;
	}

	public void setSimState(int simState) {
		this.simState = simState;
	}

}
