/*
 * Delayed runnable posted by DownloadIconAnimator that starts the second part of the icon
 * animation.
 */
package com.tencent.videopioneer.download.view;

class StartPartTwoTask implements Runnable {

	final DownloadIconAnimator owner;
	
	StartPartTwoTask(DownloadIconAnimator animator) {
		this.owner = animator;
	}	
	
	@Override
	public void run() {
		owner.startPartTwoAnimation();		
	}
	
}
