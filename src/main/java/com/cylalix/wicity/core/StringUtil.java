/*
 * Static checks only; the patterns are compiled once and matched after spaces are removed or the
 * text is trimmed.
 */
package com.cylalix.wicity.core;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Null/blank checks, JSON field access and the phone, mobile and e-mail format checks.
 */
public class StringUtil {
	// Chinese mobile number: 11 digits starting with 13-19.
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	// Fixed-line number: optional area code (0 + 2-3 digits, optional '-'), then 7-8 digits.
	private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True for null, "" and text made only of whitespace. */
	public static boolean isNullOrWhitespaces(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The value of key as text; "" when json is null or the key is missing or JSON null. Never null. */
	public static String optString(JSONObject json, String key) {
		if (json == null || key == null || json.isNull(key)) {
			return "";
		}
		// isNull has already caught missing keys and JSON null; any other value is turned into
		// text, so 12 gives "12".
		return json.optString(key, "");
	}

	/** A mobile number; spaces between the digits are allowed. */
	public static boolean isMobileNO(String s) {
		// Only spaces are removed: "138 1234 5678" matches, but a dash between the groups makes it
		// fail.
		return s != null && MOBILE.matcher(s.replace(" ", "")).matches();
	}

	/** A mobile number, or a fixed-line number with or without area code. */
	public static boolean isPhoneNOValid(String s) {
		if (s == null) {
			return false;
		}
		String n = s.replace(" ", "");
		// "010-12345678" and "0755 8123456" match PHONE, and so does a bare "12345678".
		return MOBILE.matcher(n).matches() || PHONE.matcher(n).matches();
	}

	public static boolean isEmailValid(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}
}
