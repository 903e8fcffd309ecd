/*
 * Submits a user's interest test answers to the server and keeps the test id, time and result
 * count that the server returns. Callers fill the answers and the test id through the setters,
 * then call refreshData. The reply reaches onProtocolRequestFinish, which updates the fields and
 * notifies the UI through sendMessageToUI as a first page with no next page.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.taste.InterestTestQuestion;
import com.tencent.videopioneer.ona.protocol.taste.InterestTestWriteRequest;
import com.tencent.videopioneer.ona.protocol.taste.InterestTestWriteResponse;

import java.util.ArrayList;

public class InterestTestWriteModel extends BaseModel implements IProtocolListener{
	private ArrayList<InterestTestQuestion> mResults;
	private int mTestId;
	/**
	 * Boxed Long: getTimeStamp unboxes it, so setTimeStamp or a successful reply must have filled
	 * it before it is read.
	 */
	private Long mTimeStamp;
	private int mResultCount;
	public void setTestId(int mTestId) {
		this.mTestId = mTestId;
	}
	public int getTestId() {
		return mTestId;
	}
	public void setTimeStamp(long mTimeStamp) {
		this.mTimeStamp = mTimeStamp;
	}
	public long getTimeStamp() {
		return mTimeStamp;
	}	
	public void setResultCount(int count){
		this.mResultCount = count;
	}
	public int getResultCount(){
		return mResultCount;
	}
	public void setResultList(ArrayList<InterestTestQuestion> list){
		this.mResults = list;
	}
	public ArrayList<InterestTestQuestion> getResultList(){
		return mResults;
	}
	/**
	 * -1 means no write is in flight; refreshData stores a new id here and the callback puts back
	 * -1.
	 */
	private int mInterestTestWriteRequestId = -1;
	public void refreshData() {
		// A second call while a write is pending sends nothing.
		if(mInterestTestWriteRequestId == -1){
			mInterestTestWriteRequestId = ProtocolManager.createRequestId();
			InterestTestWriteRequest request = new InterestTestWriteRequest();
			request.questionList = mResults;
			request.testId = mTestId;
			sendRequest(mInterestTestWriteRequestId, request, this);
		}
	}
	/**
	 * Every send goes through this protected method, so a subclass can override it.
	 */
	protected void sendRequest(int reuquestId, JceStruct request,
			IProtocolListener listener) {
		ProtocolManager.getInstance().sendRequest(reuquestId, request, listener);
	}
	@Override
	public void onProtocolRequestFinish(final int requestId, final int errorCode,
			JceStruct request, JceStruct response) {
		// Replies for other request ids are ignored and leave the pending id in place.
		if(mInterestTestWriteRequestId == requestId){
			mInterestTestWriteRequestId = -1;
			// Three outcomes: a transport error passes errorCode to the UI; a reply with a nonzero
			// errCode passes that errCode; only errCode 0 stores testId, testTime and resultCount
			// before notifying.
			if(errorCode == 0
					&& response != null){
				InterestTestWriteResponse interestTestWriteResponse = (InterestTestWriteResponse) response;
				if(interestTestWriteResponse != null && interestTestWriteResponse.errCode == 0){
					mTestId = interestTestWriteResponse.testId;
					mTimeStamp = interestTestWriteResponse.testTime;
					mResultCount = interestTestWriteResponse.resultCount;
					sendMessageToUI(this, interestTestWriteResponse.errCode, true, false);
				}else{
					sendMessageToUI(this, interestTestWriteResponse.errCode, true, false);
				}
			}else{
				sendMessageToUI(this, errorCode, true, false);
			}
		}

	}

}
