/*
 * Model listener for a WatchStatReportModel load: when loading succeeds, it reads the model's
 * response.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.videopioneer.ona.model.WatchStatReportModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;

class LoadFinishCallback implements BaseModel.IModelListener {

	final VideoPlayerController owner;

	LoadFinishCallback(VideoPlayerController owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isLoadFinish, boolean isRefresh, Object sourceData) {
		// Only error code 0 counts as success; for any other code the model is left untouched.
		if (errCode == 0) {
			((WatchStatReportModel) model).getResponse();
		}
	}
}
