// Stand-in for the Baidu map SDK (not served by any registry): the map engine and its key check.
// The key check needs the vendor's licence server, so it always refuses (code 300); no key is made.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	/** Error code of a refused key. */
	private static final int PERMISSION_REFUSED = 300;

	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	/**
	 * Starts the engine (nothing to start here) and runs the key check, which refuses every key.
	 * Returns true: the engine itself is usable without a key.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(PERMISSION_REFUSED);
		}
		return true;
	}
}
