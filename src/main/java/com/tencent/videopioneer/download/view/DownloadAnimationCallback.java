/*
 * Lets a download row tell its owner that its collapse slide has finished.
 */
package com.tencent.videopioneer.download.view;

public interface DownloadAnimationCallback {
	public void onAnimationsFinished();
}
