/*
 * One static method that turns any failure of Color.parseColor into a fixed fallback.
 */
package com.cylalix.wicity.core;

import android.graphics.Color;

/**
 * Colour parsing helper.
 */
public class TYColorHelper {

	/** "#RRGGBB", "#AARRGGBB" or a colour name to an ARGB int; black for text that is no colour. */
	public static int parseColor(String color) {
		try {
			return Color.parseColor(color);
		} catch (RuntimeException e) {
			// Any RuntimeException from the parse, such as one for an unknown name, gives opaque
			// black.
			return Color.BLACK;
		}
	}
}
