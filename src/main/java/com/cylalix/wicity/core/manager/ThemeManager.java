/*
 * Resolves string and view-id resources by name within the app's own package. It keeps one
 * instance for the process, and init must run before getInstance, which otherwise throws. The held
 * context is the application context whenever the given one has one.
 */
package com.cylalix.wicity.core.manager;

import android.content.Context;

/**
 * Looks resources up by name in the app's package (strings and view ids).
 */
public class ThemeManager {
	private static ThemeManager sInstance;
	private final Context mContext;

	private ThemeManager(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized void init(Context context) {
		if (sInstance == null) {
			sInstance = new ThemeManager(context);
		}
	}

	public static synchronized ThemeManager getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException("ThemeManager.init(Context) was not called");
		}
		return sInstance;
	}

	/** Text of the string resource with this name; "" when there is none. */
	public String getString(String name) {
		// getIdentifier returns 0 for an unknown name. The 0 check therefore turns a missing
		// resource into an empty string instead of letting getString(0) throw
		// Resources.NotFoundException.
		int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
		return id == 0 ? "" : mContext.getString(id);
	}

	/** R.id value of the view id with this name; 0 when there is none. */
	public int getViewIdByName(String name) {
		return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
	}
}
