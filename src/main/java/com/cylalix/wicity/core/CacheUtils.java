/*
 * init has to run before anything relies on the cache folder. It stores the application context
 * when there is one and creates the folder if it is missing.
 */
package com.cylalix.wicity.core;

import java.io.File;

import android.content.Context;

/**
 * App-wide cache set-up: keeps the application context and makes sure the cache folder exists.
 */
public class CacheUtils {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		File dir = sContext.getCacheDir();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}
}
