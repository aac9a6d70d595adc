/*
 * Builds a PhoneInfo in one pass over TelephonyManager. Each protected read is guarded separately,
 * so one denied value does not stop the rest.
 */
package com.cylalix.sc.itour.activity.wap;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * 读取本机电话信息（号码、设备号、IMEI/IMSI、SIM 状态、基站）。
 * 新系统上拿不到的项（无权限时抛 SecurityException）留空，由 PhoneInfo 自己兜底。
 */
public class PhoneUtils {

	public static PhoneInfo getPhoneInfo(Activity activity) {
		PhoneInfo info = new PhoneInfo();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		if (tm != null) {
			info.setSimState(tm.getSimState());
			try {
				info.setTelNum(tm.getLine1Number());
			} catch (Exception e) {
				// 无权限
			}
			try {
				deviceId = tm.getDeviceId();
			} catch (Exception e) {
				// 无权限
			}
			try {
				info.setImsi(tm.getSubscriberId());
			} catch (Exception e) {
				// 无权限
			}
			try {
				CellLocation location = tm.getCellLocation();
				// Cell id and LAC are set only for a GSM location; any other type, or null, leaves
				// them at PhoneInfo's defaults.
				if (location instanceof GsmCellLocation) {
					info.setSMS_CellId(((GsmCellLocation) location).getCid());
					info.setSMS_LAC(((GsmCellLocation) location).getLac());
				}
			} catch (Exception e) {
				// 无权限
			}
		}
		// The IMEI is set before the fallback, so it stays null or blank when the telephony device
		// id was unavailable.
		info.setImei(deviceId);
		// The device id falls back to ANDROID_ID when the telephony id is null, empty or only
		// whitespace.
		if (deviceId == null || deviceId.trim().length() == 0) {
			deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		info.setDeviceid(deviceId);
		return info;
	}
}
