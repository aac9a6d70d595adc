/*
 * Keeps a single ImageManager for the process. The first init call creates it from the application
 * context, and later init calls do nothing. getInstance throws IllegalStateException until init
 * has run.
 */
package com.cylalix.wicity.core.manager;

import android.content.Context;

/**
 * Image manager singleton, set up once by the Application.
 */
public class ImageManager {
	private static ImageManager sInstance;
	private final Context mContext;

	private ImageManager(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized void init(Context context) {
		if (sInstance == null) {
			sInstance = new ImageManager(context);
		}
	}

	public static synchronized ImageManager getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException("ImageManager.init(Context) was not called");
		}
		return sInstance;
	}
}
