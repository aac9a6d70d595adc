/*
 * Reads the unit suffix first and then the number, and changes the size only when both are
 * understood.
 */
package com.cylalix.wicity.core;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * UI styling helper.
 */
public class TYUiHelper {

	/** Sets the text size from a dimension such as "14sp", "10dp" or "20px" (no unit means sp). */
	public static void styleText(TextView textView, String size) {
		if (textView == null || size == null) {
			return;
		}
		// Lower-cased, so "14SP" and "14sp" are treated alike.
		String s = size.trim().toLowerCase();
		int unit = TypedValue.COMPLEX_UNIT_SP;
		if (s.endsWith("sp")) {
			s = s.substring(0, s.length() - 2);
		} else if (s.endsWith("dip")) {
			unit = TypedValue.COMPLEX_UNIT_DIP;
			s = s.substring(0, s.length() - 3);
		} else if (s.endsWith("dp")) {
			unit = TypedValue.COMPLEX_UNIT_DIP;
			s = s.substring(0, s.length() - 2);
		} else if (s.endsWith("px")) {
			unit = TypedValue.COMPLEX_UNIT_PX;
			s = s.substring(0, s.length() - 2);
		}
		try {
			// Trimmed again for a space before the unit, so "12 px" gives 12 px. "abc" fails to
			// parse and leaves the size unchanged.
			textView.setTextSize(unit, Float.parseFloat(s.trim()));
		} catch (NumberFormatException e) {
			// not a size: leave the text as it is
		}
	}
}
