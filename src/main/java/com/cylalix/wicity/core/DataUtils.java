/*
 * Wraps JSONObject parsing so callers test for null instead of catching an exception.
 */
package com.cylalix.wicity.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns response text into JSON.
 */
public class DataUtils {

	/** Returns null when the text is null, empty or not a JSON object; never throws. */
	public static JSONObject stringToJsonObject(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			// Trimmed, so text with surrounding blank lines still parses.
			return new JSONObject(text.trim());
		} catch (JSONException e) {
			return null;
		}
	}
}
