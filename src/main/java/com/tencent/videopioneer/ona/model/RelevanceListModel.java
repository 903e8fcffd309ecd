/*
 * Fetches a person group list and keeps the server's timestamp across launches in
 * SharedPreferences. The constructor loads the saved timestamp, which is 0 before any save, and
 * refreshData sends it in a RelevanceListRequest. A successful reply replaces persons and the
 * timestamp and saves the new timestamp. nNetWorkRequest holds the pending id, so only one fetch
 * runs at a time. The completion callback clears that id and notifies the UI with the resulting
 * error code on every path.
 */
package com.tencent.videopioneer.ona.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonGroup;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RelevanceListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RelevanceListResponse;

public class RelevanceListModel extends BaseModel implements IProtocolListener {

	/**
	 * -1 when idle; otherwise the id of the in-flight request, which refreshData returns without
	 * sending again.
	 */
	private int nNetWorkRequest = -1;
	private PersonGroup persons;
	/**
	 * Value taken from the last successful reply and sent back on each refresh; it is persisted
	 * under the key "timestamp" in a preferences file of the same name.
	 */
	private long timestamp;
	private static final String TIMESTAMP = "timestamp" ;
	private Context mContext;

	public RelevanceListModel(Context context) {
		mContext = context;
		SharedPreferences preference = mContext.getSharedPreferences(TIMESTAMP, Context.MODE_PRIVATE);
		// Defaults to 0 when nothing has been saved yet.
		timestamp = preference.getLong(TIMESTAMP, 0);
	}
	
	/**
	 * 保存刷新后的时间戳
	 */
	private void saveTimestamp() {
		SharedPreferences preference = mContext.getSharedPreferences(TIMESTAMP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putLong(TIMESTAMP, timestamp);
		// commit writes synchronously on whichever thread delivers onProtocolRequestFinish, the
		// only caller of this method.
		editor.commit();
	}

	/**
	 * 
	 * @Description 重新获取关注热门列表
	 */
	public int refreshData() {

		// When a fetch is already out, its id is returned and no second request is made.
		int nNetWorkRequest1 = nNetWorkRequest;
		if (nNetWorkRequest != -1) {
			return nNetWorkRequest1;
		}
		nNetWorkRequest = ProtocolManager.createRequestId();

		// Sends the stored timestamp, which is 0 until a reply has succeeded.
		RelevanceListRequest requestStruct = new RelevanceListRequest(null,timestamp);
		sendRequest(nNetWorkRequest, requestStruct, this);

		return nNetWorkRequest;
	}

	protected void sendRequest(final int nRequestId, final JceStruct request,
			final IProtocolListener listener) {
		ProtocolManager.getInstance().sendRequest(nRequestId, request,
				listener);
	}
	
	/**
	 * Used by both failure branches; it sends the same kind of UI message as the success branch.
	 */
	protected void sendMessageToUI(int nErrCode) {
		 super.sendMessageToUI(this, nErrCode, true, false);
	}


	@Override
	public void onProtocolRequestFinish(int nRequestId, int nErrCode,
			JceStruct request, JceStruct response) {
		synchronized (this) {
			nNetWorkRequest = -1;

			// Only a reply with transport code 0 and a response object is read. Otherwise the
			// transport code is reported, and persons and timestamp keep their old values.
			if (nErrCode == 0 && null != response) {
				RelevanceListResponse recommResponse = (RelevanceListResponse) response;
				nErrCode = recommResponse.errCode;

				// Example: a response errCode of 3 leaves persons and timestamp unchanged, and the
				// UI receives 3.
				if (recommResponse.errCode == 0) {
					persons = recommResponse.persons;
					timestamp = recommResponse.timestamp;
					saveTimestamp();
					sendMessageToUI(this, nErrCode, true, false);
				} else {
					sendMessageToUI(nErrCode);
				}
			} else {
				sendMessageToUI(nErrCode);
			}
		}
	}

	public PersonGroup getPersonGroup() {
		return persons;
	}
}
