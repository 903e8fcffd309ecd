/*
 * Handles the answer to a submitted dislike: success asks the popup's listener to delete the
 * video, and failure toasts the error code.
 */
package com.tencent.videopioneer.dislike;

import android.widget.Toast;

import com.tencent.videopioneer.ona.model.base.BaseModel;

class DeleteVideoCallback implements BaseModel.IModelListener {
	final UninterestPopup owner;
	
	DeleteVideoCallback(UninterestPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean hasNext, boolean isCache, Object appendInfo) {
		// Unregistering first drops the model's link to this listener before either outcome is
		// handled.
		model.unregister(this);
		if (errCode == 0) {
			if(owner.callback != null){
				owner.callback.delVideo();
			}
		} else {
			Toast.makeText(owner.context, "删除失败(" + errCode + ")", Toast.LENGTH_SHORT).show();
		}
		owner.selectedReasons.clear();
	}
}
