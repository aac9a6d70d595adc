/*
 * Picks the offline folder on each init call; both methods lock the class, so a folder set by init
 * on one thread is visible to getCacheDir on another.
 */
package com.cylalix.sc.itour.offline;

import android.content.Context;

import java.io.File;

/**
 * 离线文件目录：应用缓存目录下的 offline 文件夹（优先外部缓存，没有时用内部缓存）。
 */
public class CacheFileManager {

	private static File cacheDir;

	public static synchronized void init(Context context) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		cacheDir = new File(base, "offline");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** 离线文件目录；未 init 时为 null */
	public static synchronized File getCacheDir() {
		return cacheDir;
	}
}
