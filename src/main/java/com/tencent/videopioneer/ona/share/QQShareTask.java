package com.tencent.videopioneer.ona.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * QQ分享任务
 * Posted by ShareManager for code 106 (it then holds the activity strongly until it runs, because
 * the QQ share call needs it), and run by QQShareManager on the background executor to send.
 */
class QQShareTask implements Runnable {

	private final Activity activity;
	private final Bundle params;
	final ShareData data;
	final QQShareManager outer;

	final ShareManager manager;
	final int shareType;
	final ShareData shareData;
	final ShareUIData shareUIData;

	QQShareTask(QQShareManager qqShareManager, Activity activity2, Bundle params, ShareData data) {
		this.outer = qqShareManager;
		this.activity = activity2;
		this.params = params;
		this.data = data;
		this.manager = null;
		this.shareType = 0;
		this.shareData = data;
		this.shareUIData = null;
	}

	QQShareTask(ShareManager manager, Activity activity, int shareType, ShareData shareData, ShareUIData shareUIData) {
		super();
		this.manager = manager;
		this.activity = activity;
		this.shareType = shareType;
		this.shareData = shareData;
		this.shareUIData = shareUIData;
		this.outer = null;
		this.params = null;
		this.data = shareData;
	}

	@Override
	public void run() {
		if (manager != null) {
			QQShareManager.getInstance().shareToQQ(activity, shareType, shareData, shareUIData);
			return;
		}
		// Runs on the background executor; the listener keeps this task so success can report its
		// ShareData.
		outer.authClient.shareToQQ(activity, params, new QQShareListener(this));
	}
}
