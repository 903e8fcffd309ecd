package com.tencent.videopioneer.ona.share;

import com.tencent.tauth.b;
import com.tencent.videopioneer.ona.utils.Logger;

/**
 * Each callback maps to exactly one ShareManager notification; only completion hands back the
 * shared data.
 */
class QQShareListener implements b {

	final QQShareTask task;
	
	QQShareListener(QQShareTask shareTask) {
		this.task = shareTask;
	}

	// 分享失败
	@Override
	public void a(com.tencent.tauth.d error) {
		Logger.error("QQShareManager", "share qq onError = " + error.b);
		ShareManager.getInstance().notifyFailed(error.a);
	}

	// 分享取消
	@Override
	public void a() {
		Logger.info("QQShareManager", "share qq onCancel in doShareToQQ");
		ShareManager.getInstance().notifyCanceled();
	}

	// 分享完成
	@Override
	public void a(Object response) {
		Logger.info("QQShareManager", "share qq onComplete in doShareToQQ");
		ShareManager.getInstance().notifySuccess(task.data);
	}

}
