/*
 * Handles the task-queue result of watch-record uploads for WatchRecordModel. After a successful
 * upload it saves the records the server returns under the current userId. It then reloads the
 * model, which notifies listeners. A transport failure is passed straight to the listeners.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.TaskQueueManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordUploadRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordUploadResponse;
import com.tencent.videopioneer.ona.utils.Logger;

class WatchRecordUploadTaskListener extends TaskQueueManager.TaskQueueListenerAdapter {
	
	final WatchRecordModel model;
	
	WatchRecordUploadTaskListener(WatchRecordModel model) {
		this.model = model;
	}
	
	@Override
	public boolean onTaskFinish(int errCode, JceStruct req, JceStruct resp,
			TaskQueueManager.TaskHandleContext context) {
		// Results of other request types pass through untouched.
		if (req instanceof WatchRecordUploadRequest) {
			WatchRecordUploadRequest uploadReq = (WatchRecordUploadRequest)req;
			WatchRecordUploadResponse uploadRsp = (WatchRecordUploadResponse)resp;

			Logger.verbose("WatchRecordModel", String.format(
					"onTaskFinish(req.upload.size=%d) errCode=%d resp.errCode=%d list.size=%d",
					uploadReq.uploadList.size(),
					errCode,
					uploadRsp != null ? uploadRsp.errCode : -1,
					uploadRsp != null && uploadRsp.recordList != null ? uploadRsp.recordList.size() : -1));
			
			if (errCode == 0) {
				// When the server reports an error, nothing is saved or reported, so the records
				// keep an empty recordId and go out again with the next upload.
				if (uploadRsp.errCode == 0) { // 更新缓存/数据库并且通知监听器
					model.dbHelper.saveRecords(model.userId, uploadRsp.recordList);
					model.reloadRecords();
				}
			} else {
				model.notifyListeners(errCode);
			}
		}
		// Returns false for every request, handled or not.
		return false;
	}
	
}
