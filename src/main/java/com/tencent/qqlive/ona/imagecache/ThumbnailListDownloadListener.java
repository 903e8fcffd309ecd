/*
 * Receives running totals of downloaded and failed thumbnails; result codes are zero for success,
 * negative otherwise.
 */
package com.tencent.qqlive.ona.imagecache;

public interface ThumbnailListDownloadListener {
	public static final int CODE_INVALID_INPUT = -1;
	public static final int CODE_CANCELLED = -2;
	public static final int CODE_FAIL = -3;
	public static final int CODE_OK = 0;
	void onProgress(int downloadTotal, int failTotal);
}
