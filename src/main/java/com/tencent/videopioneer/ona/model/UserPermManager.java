/*
 * Keeps one process-wide copy of the user's permission response: the repost flag and the web
 * entrances. The singleton is created lazily with double-checked locking. It starts from data
 * saved by AppInitManager, or from an empty response when there is none or reading throws. A
 * successful network reply updates the in-memory copy and is saved back through AppInitManager for
 * the next start.
 */
package com.tencent.videopioneer.ona.model;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.base.AppInitManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserPermRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserPermResponse;

import java.util.ArrayList;

/**
 * 
 * @function 用户权限信息管理
 * 
 */

public class UserPermManager extends BaseModel implements IProtocolListener {
	/**
	 * volatile so the double-checked test in getInstance reads the published reference.
	 */
	private static volatile UserPermManager instance;
	private Context context = QQLiveApplication.getAppContext();
	private int requestId = -1;
	private GetUserPermResponse permResponse;

	/**
	 * The argument is unused; the context field is filled from QQLiveApplication.
	 */
	private UserPermManager(Context context) {

	}

	public static UserPermManager getInstance() {
		if (instance == null) {
			synchronized (UserPermManager.class) {
				if (instance == null) {
					Context context = QQLiveApplication.getAppContext();
					instance = new UserPermManager(context);
					instance.permResponse = new GetUserPermResponse();
					try {
						GetUserPermResponse response = AppInitManager
								.getConsoleData(context);
						if (response != null)
							instance.permResponse = response;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		return instance;
	}

	public void requestPermissions() {
		if (requestId == -1) {
			GetUserPermRequest request = new GetUserPermRequest();
			request.seqnum = 0;
			dispatchRequest(requestId, request, this);
		}
	}

	protected void dispatchRequest(int requestId, JceStruct request,
			IProtocolListener requestListener) {

		ProtocolManager.getInstance().sendRequest(requestId, request,
				requestListener);
	}

	/**
	 * Both getters read permResponse, which getInstance sets to at least an empty response.
	 */
	public int getRepostFlag() {
		return permResponse.hasRepost;
	}

	public ArrayList getWebEntrance() {
		return permResponse.WebEntrance;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode,
			JceStruct request, JceStruct responseStruct) {
		// A failure leaves the held data unchanged.
		if (errorCode == 0) {
			GetUserPermResponse response = (GetUserPermResponse) responseStruct;
			applyResponse(response);
		}
	}

	/**
	 * Only hasRepost and WebEntrance are copied into the held response, while the full reply is
	 * what gets saved.
	 */
	private void applyResponse(GetUserPermResponse response) {
		if (null != response) {
			permResponse.hasRepost = response.hasRepost;
			permResponse.WebEntrance = response.WebEntrance;
			AppInitManager.saveConsoleData(context,response);
		}
	}

}
