/*
 * Runs each download on its own thread and keeps live tasks in a map keyed by busId, which
 * starting, cancelling and each task's end update under one lock. Tasks report through post, which
 * queues on the main looper, so callbacks arrive in posting order. Cancelling only sets a flag;
 * the thread notices it between reads and cleans up itself.
 */
package com.cylalix.sc.itour.offline;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理：每个任务在自己的线程里把 URL 下载到 CacheFileManager 的目录，
 * 通过 OfflineDownloadEvent 在主线程报告开始、进度（百分比）、完成、出错和取消。
 * 任务按 busId 取消。下载完的 .apk 交给系统安装程序打开。
 */
public class OfflineDownloadManager {

	private static final String TAG = "OfflineDownloadManager";
	private static OfflineDownloadManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, Task> tasks = new HashMap<Integer, Task>();

	private OfflineDownloadManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (CacheFileManager.getCacheDir() == null) {
			CacheFileManager.init(this.context);
		}
	}

	/**
	 * Only the first caller's context is used; later calls get the same instance whatever they
	 * pass.
	 */
	public static synchronized OfflineDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new OfflineDownloadManager(context);
		}
		return instance;
	}

	/**
	 * @param resume true 时若目标文件已有部分内容，则用 Range 续传；false 时重新下载
	 */
	public void startDownloadTask(int busId, String url, OfflineDownloadEvent event, boolean resume) {
		Task task = new Task(busId, url, event, resume);
		synchronized (tasks) {
			// The replaced task is only flagged; it keeps running until its next read returns.
			Task old = tasks.put(busId, task);
			if (old != null) {
				old.cancelled = true;
			}
		}
		task.start();
	}

	public void cancelDownloadTask(int busId) {
		synchronized (tasks) {
			Task task = tasks.remove(busId);
			if (task != null) {
				task.cancelled = true;
			}
		}
	}

	/** 下载文件的位置：URL 最后一段作文件名 */
	static File targetFile(int busId, String url) {
		// A URL ending in /files/guide.apk gives guide.apk; one with no path segment gives
		// download_7 for busId 7.
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null || name.length() == 0) {
			name = "download_" + busId;
		}
		return new File(CacheFileManager.getCacheDir(), name);
	}

	private void finished(Task task) {
		synchronized (tasks) {
			// The identity check keeps a task that was replaced by a newer start on the same busId
			// from removing the newer one.
			if (tasks.get(task.busId) == task) {
				tasks.remove(task.busId);
			}
		}
	}

	private void openApk(File file) {
		if (!file.getName().toLowerCase().endsWith(".apk")) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no installer for " + file);
		}
	}

	private class Task extends Thread {
		final int busId;
		final String url;
		final OfflineDownloadEvent event;
		final boolean resume;
		/**
		 * volatile so a flag set by start or cancel on another thread is seen by the download
		 * loop.
		 */
		volatile boolean cancelled;

		Task(int busId, String url, OfflineDownloadEvent event, boolean resume) {
			this.busId = busId;
			this.url = url;
			this.event = event;
			this.resume = resume;
		}

		@Override
		public void run() {
			post(START, 0);
			HttpURLConnection conn = null;
			InputStream in = null;
			OutputStream out = null;
			try {
				File file = targetFile(busId, url);
				// With a 4000-byte partial file and resume true, Range asks for bytes=4000-; a 206
				// with 6000 more bytes makes total 10000, so reported percents begin above 40.
				long done = resume && file.exists() ? file.length() : 0;
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (done > 0) {
					conn.setRequestProperty("Range", "bytes=" + done + "-");
				}
				int code = conn.getResponseCode();
				if (code >= 400) {
					post(ERROR, code);
					return;
				}
				// Any success other than 206 means the whole body is coming, so counting restarts
				// at 0 and the file is overwritten rather than appended to.
				if (code != HttpURLConnection.HTTP_PARTIAL) {
					done = 0;
				}
				// getContentLength gives -1 when the length is unknown or too big for an int;
				// total is then -1 and only the final 100 is reported.
				long length = conn.getContentLength();
				long total = length < 0 ? -1 : done + length;
				in = conn.getInputStream();
				out = new FileOutputStream(file, done > 0);
				byte[] buf = new byte[8192];
				int lastPercent = -1;
				int n;
				while ((n = in.read(buf)) != -1) {
					// The flag is checked only after a read returns, so a stalled read delays the
					// cancel until data arrives or the 30-second read timeout fires.
					if (cancelled) {
						break;
					}
					out.write(buf, 0, n);
					done += n;
					if (total > 0) {
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent && percent < 100) {
							lastPercent = percent;
							post(PROGRESS, percent);
						}
					}
				}
				out.close();
				out = null;
				if (cancelled) {
					// A cancelled download loses its partial file, so a later resume starts from
					// zero.
					file.delete();
					post(CANCEL, 0);
					return;
				}
				post(PROGRESS, 100);
				post(COMPLETE, 0);
			} catch (Exception e) {
				Log.e(TAG, "download " + url + " failed: " + e);
				// On any other failure the error is -1 and the partial file stays on disk for a
				// later resume.
				if (cancelled) {
					post(CANCEL, 0);
				} else {
					post(ERROR, -1);
				}
			} finally {
				close(in);
				close(out);
				if (conn != null) {
					conn.disconnect();
				}
				finished(this);
			}
		}

		/** 在主线程回调；下载完成后再打开 apk */
		private void post(final int what, final int value) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (event != null) {
						switch (what) {
						case START:
							event.start(busId);
							break;
						case PROGRESS:
							event.progress(busId, value);
							break;
						case ERROR:
							event.error(busId, value);
							break;
						case COMPLETE:
							event.complete(busId);
							break;
						default:
							event.cancal(busId);
							break;
						}
					}
					if (what == COMPLETE) {
						openApk(targetFile(busId, url));
					}
				}
			});
		}
	}

	private static final int START = 0, PROGRESS = 1, ERROR = 2, COMPLETE = 3, CANCEL = 4;

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}
}
