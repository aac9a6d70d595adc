// Stand-in for the Umeng analytics SDK (not served by any registry; it sends usage data to the
// vendor's server). Every method accepts its arguments and does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void onError(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void flush(Context context) {
	}

	public static void onEventBegin(Context context, String eventId) {
	}

	public static void onEventEnd(Context context, String eventId) {
	}
}
