/*
 * Keeps the latest video-detail response delivered to it as a protocol listener and notifies the
 * UI on every callback; it sends no request itself.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailNewResponse;

public class VideoDetailLoader extends BaseModel implements
		IProtocolListener {

	private VideoDetailNewResponse detailResponse;

	public VideoDetailNewResponse getDetailResponse() {
		return detailResponse;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct responseStruct) {
		// Only a successful, non-null response replaces detailResponse. A failure keeps the
		// previous one but still notifies the UI.
		if (errorCode == 0 && responseStruct != null) {
			detailResponse = (VideoDetailNewResponse) responseStruct;
			sendMessageToUI(this, errorCode, true, false);
		} else {
			sendMessageToUI(this, errorCode, true, false);
		}
	}
}
