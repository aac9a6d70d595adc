// Stand-in for the street-view SDK (not served by any registry; only StreetViewShow is in the tree).
// It checks the developer key against the vendor's licence server, so here it always answers
// refused (msg.arg1 = 1), delivered on the main looper as an answer from the server would be.
// No key is made.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthChecker {

	private static final int REFUSED = 1;

	public void check(Context context, String key, Handler.Callback callback) {
		new Handler(Looper.getMainLooper(), callback).obtainMessage(0, REFUSED, 0).sendToTarget();
	}
}
