/*
 * Result callback for the feed delete request. It unregisters itself and then, if an adapter
 * manager exists, sends it an Action with the feed id as reportParams and preReadType 19.
 */
package com.tencent.videopioneer.ona.view;

import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;

class FeedActionLoadListener implements BaseModel.IModelListener {

	final FeedActionConfirmListener parent;

	FeedActionLoadListener(FeedActionConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean hasNextPage,
							 boolean isSucceed, Object data) {
		model.unregister(this);

		if (parent.owner.adapterManager != null) {
			Action action = new Action();
			action.reportParams = "" + parent.feedItem.feedId;
			action.preReadType = 19;
			// Code 2056 is passed on as 0; any other code, for example 500, passes through
			// unchanged.
			int errorCode = errCode == 2056 ? 0 : errCode;
			parent.owner.adapterManager.onViewActionClick(action, null, errorCode);
		}
	}

}
