/*
 * Loads a paged work list for one stNameId and itype, 20 items per page. Each requestPage call
 * sends the pageContext from the previous reply, so consecutive calls walk forward page by page.
 * Every successful page is appended to results, and getResults hands out that live list. requestId
 * stops a second request from going out while one is pending.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MovieLibRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MovieLibResponse;

import java.util.ArrayList;

public class MovieLibModel extends BaseModel implements IProtocolListener {

	/**
	 * request id
	 */
	private int requestId = -1;
	/**
	 * request param pageContext
	 */
	private String pageContext;
	/**
	 * request param pageSize
	 */
	private int pageSize = 20;
	/**
	 * request param stNameId
	 */
	private String stNameId;
	/**
	 * request param itype
	 */
	private int itype;
	/**
	 * response data
	 */
	private ArrayList results = new ArrayList();

	public MovieLibModel(String stNameId, int itype) {
		this.stNameId = stNameId;
		this.itype = itype;
	}

	/**
	 * execute a new request
	 */
	public void requestPage() {
		if (requestId == -1) {
			MovieLibRequest request = new MovieLibRequest();
			// This is null on the first call; after a successful reply it holds the server's
			// cursor for the next page.
			request.pageContext = pageContext;
			request.itype = itype;
			request.stNameId = stNameId;
			request.pageSize = pageSize;

			requestId = ProtocolManager.createRequestId();
			JceStruct protocol = request;

			ProtocolManager.getInstance().sendRequest(requestId, protocol, this);
		}
	}

	/**
	 * get the response data
	 */
	public ArrayList getResults() {
		return results;
	}

	/**
	 * ProtocolManager onProtocolRequestFinish callback
	 */
	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct data) {
		// The id is cleared without comparing it to the incoming one.
		this.requestId = -1;

		boolean isSuccess = (errCode == 0) && (data != null);

		// 数据加载成功
		if (isSuccess) {
			MovieLibResponse response = (MovieLibResponse)data;
			results.addAll(response.vecWorkList);
			// On failure pageContext is left unchanged, so the next requestPage asks for the same
			// page again.
			pageContext = response.pageContext;
			
			// More pages remain unless isOver is exactly 1; for example, isOver 0 passes true.
			boolean vector = (response.isOver != 1);
			sendMessageToUI(this, errCode, false, vector, true);
		} else { // 数据加载失败
			sendMessageToUI(this, errCode, false, false, true);
		}
	}
}
