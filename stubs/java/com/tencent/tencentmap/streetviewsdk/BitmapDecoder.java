// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree):
// decodes image bytes.
package com.tencent.tencentmap.streetviewsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

	/** The bitmap, or null if the bytes are missing or not an image. */
	public static Bitmap decode(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
