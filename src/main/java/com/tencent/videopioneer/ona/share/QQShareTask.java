package com.tencent.videopioneer.ona.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * QQ分享任务
 */
class QQShareTask implements Runnable {

	private final Activity activity;
	private final Bundle params;
	final ShareData data;
	final QQShareManager outer;

	QQShareTask(QQShareManager qqShareManager, Activity activity2, Bundle params, ShareData data) {
		this.outer = qqShareManager;
		this.activity = activity2;
		this.params = params;
		this.data = data;
	}

	@Override
	public void run() {
		// Runs on the background executor; the listener keeps this task so success can report its
		// ShareData.
		outer.authClient.a(activity, params, new QQShareListener(this));
	}
}
