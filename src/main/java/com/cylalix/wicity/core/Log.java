/*
 * Forwards to android.util.Log with the same tag, turning the message into text first.
 */
package com.cylalix.wicity.core;

/**
 * Logging wrapper around android.util.Log; a null message is logged as "null".
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
