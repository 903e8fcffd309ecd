/*
 * Handles the two messages that WXEntryActivity.prepareLogFile posts. Message 1 wraps the file at
 * the activity's logFilePath in a WXFileObject and sends it to a WeChat chat session through the
 * activity's api. Message 2 only shows a short toast.
 */
package com.tencent.videopioneer.wxapi;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.ToastUtils;

class LogShareHandler extends Handler {
	final WXEntryActivity activity;

	LogShareHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			WXFileObject file = new WXFileObject();
			file.setFilePath(activity.logFilePath);
			WXMediaMessage msgg = new WXMediaMessage(file);
			msgg.description = "上传log日志";

			// The transaction id is "log" followed by the current millisecond count, which keeps
			// each request's id distinct.
			req.transaction = activity.appendTimestamp("log");
			req.message = msgg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			activity.api.sendReq(req);
			break;
		case 2:
			ToastUtils.showShort(QQLiveApplication.appContext, "无日志可共享");
			break;
		}
	}
}
