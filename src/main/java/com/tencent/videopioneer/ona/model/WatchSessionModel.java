/*
 * Fetches online watchers, message counts and paged chat session lists for a video over the
 * video-session protocol, and reports each result to the UI. Each refresh method builds a
 * GetVideoSessionRequest with a request-type byte and sends it through ProtocolManager. It stores
 * the request id in nNetWorkRequest, and while that id is not -1 every other refresh call just
 * returns it instead of sending. MyProtocolListener clears the id, copies counts, watcher and
 * session cursors and merged sessions into the model's fields, then notifies the UI. Callers read
 * that shared state through the getters.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.chat.GetVideoSessionRequest;
import com.tencent.videopioneer.ona.protocol.chat.GetVideoSessionResponse;
import com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo;
import com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam;
import com.tencent.videopioneer.ona.protocol.chat.Session;
import com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam;

import java.util.ArrayList;

public class WatchSessionModel extends BaseModel {
	/**
	 * Tags passed as the extra object of UI messages: TYPE_WATCH for watcher and message-count
	 * results, TYPE_CHAT for session lists, TYPE_NONE for transport or server errors.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_WATCH = 1;
	public static final int TYPE_CHAT = 2;
	private String mTlVid;//电视台剧集id
	private byte mTlVType;//电视台类别
	private String mRealVid;
	private ArrayList<Session> mChatSessions;
	
	/**
	 * Only overwritten by a positive ddwWatchingNum, so a zero in a response keeps the previous
	 * count.
	 */
	private long watcherCount = 0;
	private ArrayList<OnlineWatcherComingInfo> watchingList = null;
	/**
	 * Cursor sent as ddwTime on watcher requests: the ddwTime of the last entry in the latest
	 * non-empty watcher list, or whatever setLastTime set.
	 */
	private long mLastWatchTime = 0;
	private long mFirstWatchTime = 0;
	private long mUin;

	/**
	 * Paging cursor for the chat list: uin and message time of the last session in the latest
	 * non-empty session response, sent only when pageFlag is not 0.
	 */
	private long mLastSessionTime, mLastUin;
	private int mMsgCount;
	private byte mIsOver;

	/**
	 * Id of the request in flight, -1 when none; set by each refresh method and reset at the start
	 * of the callback.
	 */
	private int nNetWorkRequest= -1;

	public WatchSessionModel(){
		try{
			// A parse failure leaves mUin at 0, which makes every refresh report -802 without
			// sending anything.
			mUin = Long.parseLong(LoginConfig.getInstance().getUserId());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public WatchSessionModel(String tlVid, byte vType, String realVid) {
		mTlVid = tlVid;
		mTlVType = vType;
		mRealVid = realVid;
		try{
			mUin = Long.parseLong(LoginConfig.getInstance().getUserId());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty TV episode id also switches session parameters to cReqType 1 with that vid and
	 * video type.
	 */
	public boolean isFromVideo(){
		return !TextUtils.isEmpty(mTlVid);
	}

	public void setLastTime(long time){
		this.mLastWatchTime = time;
	}
	public void setFirstRequestTime(long time){
		this.mFirstWatchTime = time;
	}
	/**
	 * Request type 4 asks for watchers only. If no user or no real vid is set, this posts -802
	 * tagged TYPE_WATCH and returns -1.
	 */
	public int refreshWatchInOnly() {
		int reqId=-1;
		if (nNetWorkRequest != -1) {
			return nNetWorkRequest;
		}

		if (mUin <= 0 || TextUtils.isEmpty(mRealVid)) {
			sendMessageToUI(-802, TYPE_WATCH);
		} else {
			Log.d("chat_WatchSessionModel", "refreshWatchIn  mFirstWatchTime "+mFirstWatchTime);
			OnlineWatcherComingReqParam stWatcherReqParam = new OnlineWatcherComingReqParam();
			stWatcherReqParam.strVid = mRealVid;
			// Asks for up to 30 watchers, using mLastWatchTime as the cursor.
			stWatcherReqParam.dwWatcherReqNum = 30;
			stWatcherReqParam.ddwTime = mLastWatchTime;
			Log.d("111","str vid  is"+mRealVid+" mlasttime"+stWatcherReqParam.ddwTime);
			GetVideoSessionRequest request = new GetVideoSessionRequest();
			request.cReqType = 4;
			request.ddwUin = mUin;
			request.stWatcherReqParam = stWatcherReqParam;
			
			nNetWorkRequest = ProtocolManager.createRequestId();
			sendRequest(nNetWorkRequest, request, new MyProtocolListener(request.cReqType));
			return nNetWorkRequest;
		}

		return reqId;
	}
	/**
	 * Request type 5 combines watcher and session parameters; the listener stores both the
	 * watchers and dwMsgCount and reports the result as TYPE_WATCH.
	 */
	public int refreshWatchIn() {
		int reqId=-1;
		if (nNetWorkRequest != -1) {
			return nNetWorkRequest;
		}

		if (mUin <= 0 || TextUtils.isEmpty(mRealVid)) {
			sendMessageToUI(-802, TYPE_WATCH);
		} else {
			Log.d("chat_WatchSessionModel", "refreshWatchIn");
			OnlineWatcherComingReqParam stWatcherReqParam = new OnlineWatcherComingReqParam();
			stWatcherReqParam.strVid = mRealVid;
			stWatcherReqParam.dwWatcherReqNum = 30;
			stWatcherReqParam.ddwTime = mLastWatchTime;
			Log.d("111","str vid  is"+mRealVid+" mlasttime"+mLastWatchTime);
			SessionsReqParam stSessionsReqParam = new SessionsReqParam();
			if (TextUtils.isEmpty(mTlVid)) {
				stSessionsReqParam.cReqType = 0;
		    } else {
		    	stSessionsReqParam.cReqType = 1;
		    	stSessionsReqParam.strVid = mTlVid;
		    	stSessionsReqParam.cVideoType = mTlVType;
			}
		    // Zero cursors because only the message count is used from this request, not a session
		    // page.
		    stSessionsReqParam.ddwSessTime = 0;
		    stSessionsReqParam.ddwPeerUin = 0;

			GetVideoSessionRequest request = new GetVideoSessionRequest();
			request.cReqType = 5;
			request.ddwUin = mUin;
			request.stWatcherReqParam = stWatcherReqParam;
			request.stSessionsReqParam = stSessionsReqParam;
			
			nNetWorkRequest = ProtocolManager.createRequestId();
			sendRequest(nNetWorkRequest, request, new MyProtocolListener(request.cReqType));
			return nNetWorkRequest;
		}

		return reqId;
	}

	/**
	 * Request type 1 needs only a user, not a vid; the listener keeps dwMsgCount and reports
	 * TYPE_WATCH.
	 */
	public int refreshMsgNum() {
		if (nNetWorkRequest != -1) {
			return nNetWorkRequest;
		}

		int reqId=-1;
		if (mUin <= 0) {
			sendMessageToUI(-802, TYPE_WATCH);
		} else {
			Log.d("chat_WatchSessionModel", "refreshMsgNum");
			SessionsReqParam stSessionsReqParam = new SessionsReqParam();
			if (TextUtils.isEmpty(mTlVid)) {
				stSessionsReqParam.cReqType = 0;
		    } else {
		    	stSessionsReqParam.cReqType = 1;
		    	stSessionsReqParam.strVid = mTlVid;
		    	stSessionsReqParam.cVideoType = mTlVType;
			}
		    stSessionsReqParam.ddwSessTime = 0;
		    stSessionsReqParam.ddwPeerUin = 0;

			GetVideoSessionRequest request = new GetVideoSessionRequest();
			request.cReqType = 1;
			request.ddwUin = mUin;
			request.stSessionsReqParam = stSessionsReqParam;
			
			nNetWorkRequest = ProtocolManager.createRequestId();
			sendRequest(nNetWorkRequest, request, new MyProtocolListener(request.cReqType));
			return nNetWorkRequest;
		}

		return reqId;
	}

	/**
	 * Example: pageFlag 0 with a TV vid sends cReqType 3 with zero cursors, and pageFlag 1 then
	 * sends cReqType 2 with mLastSessionTime and mLastUin from the previous response. isAuto
	 * reaches the listener to choose merging over replacing.
	 */
	public int refreshChatList(byte pageFlag, boolean isAuto) {
		if (nNetWorkRequest != -1) {
			return nNetWorkRequest;
		}

		int reqId = -1;
		if (mUin <= 0) {
			sendMessageToUI(-802, TYPE_CHAT);
		} else {
			Log.d("chat_WatchSessionModel", "refreshChatList");
			SessionsReqParam stSessionsReqParam = new SessionsReqParam();
			if (TextUtils.isEmpty(mTlVid)) {
				stSessionsReqParam.cReqType = 0;
		    } else {
		    	stSessionsReqParam.cReqType = 1;
		    	stSessionsReqParam.strVid = mTlVid;
		    	stSessionsReqParam.cVideoType = mTlVType;
			}
		    // page flag 0 is the first page and starts from the beginning
		    if (pageFlag == 0) {
		    	stSessionsReqParam.ddwSessTime = 0;
		    	stSessionsReqParam.ddwPeerUin = 0;
			} else {
		    	stSessionsReqParam.ddwSessTime = mLastSessionTime;
		    	stSessionsReqParam.ddwPeerUin = mLastUin;
			}
		    stSessionsReqParam.cPageFlag = pageFlag;

		    Log.d("chat_WatchSessionModel", "param.ddwSessTime:"
				+ stSessionsReqParam.ddwSessTime);
		    Log.d("chat_WatchSessionModel", "param.ddwPeerUin:"
				+ stSessionsReqParam.ddwPeerUin);
		    Log.d("chat_WatchSessionModel", "param.cPageFlag:"
				+ stSessionsReqParam.cPageFlag);
			GetVideoSessionRequest request = new GetVideoSessionRequest();
			// Only the first page distinguishes TV sessions by request type; later pages always
			// use 2 and rely on the session parameters for the vid.
			if (pageFlag == 0) {
				if (TextUtils.isEmpty(mTlVid)) {
					request.cReqType = 2;
		        } else {
		        	request.cReqType = 3;
				}
			} else {
				request.cReqType = 2;
			}
			request.ddwUin = mUin;
			request.stSessionsReqParam = stSessionsReqParam;

			nNetWorkRequest = ProtocolManager.createRequestId();
			sendRequest(nNetWorkRequest, request, new MyProtocolListener(request.cReqType, pageFlag, isAuto));
			return nNetWorkRequest;
		}

		return reqId;
	}

	protected void sendRequest(int nRequestId, JceStruct request,
			IProtocolListener l) {
		ProtocolManager.getInstance().sendRequest(nRequestId, request, l);
	}

	/**
	 * Used for watch results and errors; session results call the base method directly with their
	 * own paging flags.
	 */
	protected void sendMessageToUI(int nErrCode, int type) {
		super.sendMessageToUI(this, nErrCode, true, false, 0, Integer.valueOf(type));
	}
	/**
	 * Each request gets its own listener, which carries the request type and, for chat lists, the
	 * page and auto flags that the callback branches on.
	 */
	private class MyProtocolListener implements IProtocolListener {
		private byte mReqType;
		private byte mPageFlag;
		private boolean mIsAuto;

		public MyProtocolListener(byte nReqTyle) {
			mReqType = nReqTyle;
		}

		public MyProtocolListener(byte nReqTyle, byte pageFlag, boolean isAuto) {
			mReqType = nReqTyle;
			mPageFlag = pageFlag;
			mIsAuto = isAuto;
		}

		@Override
		public void onProtocolRequestFinish(int nRequestId, int nErrCode,
				JceStruct jceRequest, JceStruct jceResponse) {
			synchronized (this) {
				// Cleared first, so a refresh issued from the UI callback below is not blocked by
				// this finished request.
				nNetWorkRequest=-1;
				Log.d("chat_WatchSessionModel", "onProtocoRequestFinish:"
						+ nErrCode);
				int nErrorType = 0;
				if (nErrCode == 0 && jceResponse != null) {
					GetVideoSessionResponse rsp = (GetVideoSessionResponse) jceResponse;
					int nRspErrorCode = rsp.errCode;
					if (nRspErrorCode == 0) {
						if (rsp.ddwWatchingNum>0) {
							watcherCount = rsp.ddwWatchingNum;
						}

						if(rsp.vecWatchers!=null && rsp.vecWatchers.size()>0){
							Log.d("111","动弹返回"+rsp.vecWatchers);
							watchingList = rsp.vecWatchers;
							// The next watcher request resumes from the last watcher returned.
							mLastWatchTime = watchingList.get(watchingList.size()-1).ddwTime;
						}
						
						// Types 1, 3, 5 and 7 carry a message count.
						if (mReqType == 1
								|| mReqType == 3
								|| mReqType == 5
								|| mReqType == 7) {
							mMsgCount = rsp.dwMsgCount;
						}

						// request types 2, 3, 6 and 7 carry the session list
						if (mReqType != 2
							&& mReqType != 3
							&& mReqType != 6
							&& mReqType != 7) {
							// Non-session types report the server code, which is 0 here, tagged
							// TYPE_WATCH.
							nErrCode = nRspErrorCode;
							nErrorType = TYPE_WATCH;
						} else {
							mIsOver = rsp.cIsOver;
							nErrorType = TYPE_CHAT;
							// vecSessions is read without a null check for session types.
							int totalSize = rsp.vecSessions.size();
							if (totalSize > 0) {
								mLastUin = rsp.vecSessions.get(totalSize - 1).ddwUin;
								mLastSessionTime = rsp.vecSessions
									.get(totalSize - 1).ddwMsgTime;
								// On the first page with isAuto and a non-empty list, entries
								// equal to returned sessions are removed and the response is
								// prepended. Example: existing [A,B,C] and response [C,D] give
								// [C,D,A,B]. Otherwise the list is replaced by the response.
								if (mPageFlag == 0) {
									if (mIsAuto && mChatSessions != null && mChatSessions.size() > 0) {
										for (int i = 0; i < totalSize; i++) {
											Session temp = rsp.vecSessions.get(i);
											if (mChatSessions.contains(temp)) {
												mChatSessions.remove(temp);
											}
										}
										mChatSessions.addAll(0, rsp.vecSessions);
									} else {
										mChatSessions = rsp.vecSessions;
									}
								} else {
									// On later pages, new sessions are appended and equal ones are
									// replaced in place. Example: [A,B] and response [B',E] give
									// [A,B',E].
									if (mChatSessions == null) {
										mChatSessions = new ArrayList<Session>();
									}
									if (totalSize > 0) {
										for (int i = 0; i < totalSize; i++) {
											Session session = rsp.vecSessions.get(i);
											if (!mChatSessions.contains(session)) {
												mChatSessions.add(session);
											} else {
												int index = mChatSessions.indexOf(session);
												mChatSessions.set(index, session);
											}
										}
									}
								}
							}
							// Session results pass whether this was the first page and whether
							// cIsOver is 0, then return so the generic message below is skipped.
							sendMessageToUI(WatchSessionModel.this, rsp.errCode,
								mPageFlag == 0,
								mIsOver == 0, 0, Integer.valueOf(nErrorType));
							return;
						}
					} else {
						// A nonzero server code is forwarded tagged TYPE_NONE, and no state beyond
						// the cleared request id changes.
						nErrCode = nRspErrorCode;
						nErrorType = TYPE_NONE;
					}
				} else {
					// A transport error or a null response also reports TYPE_NONE with the
					// transport code.
					nErrorType = TYPE_NONE;
				}
				sendMessageToUI(nErrCode, nErrorType);
			}

		}
	}

	public long getWatcherCount() {
		return watcherCount;
	}

	/**
	 * Returns a copy of the last watcher list without the current user, matched by equals on an
	 * entry with only ddwUin set. The stored list is then cleared, so a second call returns null
	 * until the next response. A failure to parse the user id skips the removal.
	 */
	public ArrayList<OnlineWatcherComingInfo> getWatchingList() {
		ArrayList<OnlineWatcherComingInfo> tempList = null;
		if (watchingList == null || watchingList.size() == 0) {
			return tempList;
		}

		try {
			OnlineWatcherComingInfo mySelf = new OnlineWatcherComingInfo();
			mySelf.ddwUin = Long.parseLong(LoginConfig.getInstance().getUserId());
			if (watchingList.contains(mySelf)) {
				watchingList.remove(mySelf);
			}
		} catch (Exception e) {
		}
		tempList = new ArrayList<OnlineWatcherComingInfo>(watchingList);
		watchingList.clear();
		watchingList = null;
		return tempList;
	}
	public int getMsgCount() {
		return mMsgCount;
	}
	public byte getIsOver() {
		return mIsOver;
	}
	/**
	 * Returns the model's own list, which later responses keep modifying.
	 */
	public ArrayList<Session> getChatSessions() {
		return mChatSessions;
	}
}
