/*
 * Receives the QQ SDK's result callbacks for one QQShareTask and forwards each one to the
 * ShareManager singleton. An error passes on the SDK error code, a cancel reports cancellation,
 * and completion reports the task's share data as a success.
 */
package com.tencent.videopioneer.ona.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.videopioneer.ona.utils.Logger;

class QQShareListener implements IUiListener {

	final QQShareTask task;
	
	QQShareListener(QQShareTask shareTask) {
		this.task = shareTask;
	}

	// 分享失败
	@Override
	public void onError(UiError error) {
		Logger.error("QQShareManager", "share qq onError = " + error.errorMessage);
		ShareManager.getInstance().notifyFailed(error.errorCode);
	}

	// 分享取消
	@Override
	public void onCancel() {
		Logger.info("QQShareManager", "share qq onCancel in doShareToQQ");
		ShareManager.getInstance().notifyCanceled();
	}

	// 分享完成
	@Override
	public void onComplete(Object response) {
		Logger.info("QQShareManager", "share qq onComplete in doShareToQQ");
		ShareManager.getInstance().notifySuccess(task.data);
	}

}
