/*
 * Sent by OfflineDownloadManager: each task gives start, then any progress, then exactly one of
 * complete, error or cancal.
 */
package com.cylalix.sc.itour.offline;

/**
 * 下载任务的回调，全部在主线程调用。busId 为任务号。
 */
public interface OfflineDownloadEvent {

	void start(int busId);

	/** progress 为百分比 0-100；到 100 表示文件已下完 */
	void progress(int busId, int progress);

	/** status：HTTP 状态码，或 -1 表示网络/文件错误 */
	void error(int busId, int status);

	void complete(int busId);

	void cancal(int busId);
}
