/*
 * Rounds dp times density: 13 dp at density 1.5 is 19.5, which gives 20 px.
 */
package com.cylalix.wicity.core;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the device's display metrics.
 */
public class DisplayUtils {

	public static int dipToPixel(int dip) {
		return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
	}
}
