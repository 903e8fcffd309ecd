/*
 * Fetches bullet comments for one content key and reads or writes the user's bullet setting
 * through ProtocolManager, with this object as the protocol listener. refreshData keeps one list
 * request in flight, tracked by mListRequestId. onProtocolRequestFinish matches list answers by
 * that id, stores the list and stamp, and posts onLoadCommentListFinish to the main thread. Config
 * answers are matched by type, update mContinueFlag on success, and post onGetUserCfgFinish. Set
 * the listener before requesting, because events that find none are dropped.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.DMCommentListRequest;
import com.tencent.videopioneer.ona.protocol.jce.DMCommentListResponse;
import com.tencent.videopioneer.ona.protocol.jce.DMGetUserCfgRequest;
import com.tencent.videopioneer.ona.protocol.jce.DMGetUserCfgResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VidPioneerJCECmd;

import java.util.ArrayList;

/**
 * The bullet comments of one target ("targetid=ID&type=N") for the player's danmaku layer, and the
 * user's bullet setting for it. One list request is out at a time; answers come to the listener on
 * the main thread.
 */
public class DMCommentModel implements IProtocolListener {

	public interface IDMCommentModelListener {
		void onLoadCommentListFinish();

		void onGetUserCfgFinish(int ret);
	}

	private final String mDMContentKey;
	private IDMCommentModelListener mListener;
	private final Handler mUIHandler = new Handler(Looper.getMainLooper());
	private ArrayList mCommentList = new ArrayList();
	/**
	 * -1 means no list request is in flight; set in refreshData and cleared when its answer
	 * arrives, both under the object lock.
	 */
	private int mListRequestId = -1;
	private long mLastStamp;
	private int mContinueFlag;

	public DMCommentModel(String dmContentKey, boolean isLive) {
		mDMContentKey = dmContentKey;
	}

	public void setListener(IDMCommentModelListener listener) {
		mListener = listener;
	}

	/** Asks the server for the user's setting on this target (0: bullets go on, 1: hidden, 2: closed). */
	public void refreshUserConfig() {
		sendUserConfig(0, 0);
	}

	/** Tells the server the user's setting (1: bullets on). */
	public void setUserConfig(int status) {
		sendUserConfig(1, status);
	}

	private void sendUserConfig(int optionType, int status) {
		DMGetUserCfgRequest request = new DMGetUserCfgRequest();
		request.DMContentKey = mDMContentKey;
		request.optionType = optionType;
		request.userStaus = status;
		ProtocolManager.getInstance().sendRequest(ProtocolManager.createRequestId(),
				VidPioneerJCECmd._DMGetUserCfg, request, this);
	}

	/**
	 * Returns false without sending while a request is out, so a second call before the first
	 * answer does nothing. The slot is freed by any matching answer, failed ones included, but
	 * only a success posts the callback.
	 */
	public synchronized boolean refreshData(long startTime) {
		if (mListRequestId != -1) {
			return false;
		}
		DMCommentListRequest request = new DMCommentListRequest();
		request.DMContentKey = mDMContentKey;
		request.dwStartTime = startTime;
		mListRequestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(mListRequestId, VidPioneerJCECmd._DMCommentList, request, this);
		return true;
	}

	/**
	 * Returns the stored list itself; each successful answer replaces the reference rather than
	 * refilling it, so a list held from before keeps its old contents.
	 */
	public synchronized ArrayList getCommentList() {
		return mCommentList;
	}

	public long getLastStamp() {
		return mLastStamp;
	}

	public int getContinueFlag() {
		return mContinueFlag;
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
		// Config requests keep no id, so their answers are recognised by type and may overlap
		// without limit.
		if (response instanceof DMGetUserCfgResponse) {
			final DMGetUserCfgResponse cfg = (DMGetUserCfgResponse) response;
			if (errorCode == 0 && cfg.errCode == 0) {
				mContinueFlag = cfg.wUserStaus;
			}
			// The transport error wins, else the server's code: errorCode 0 with errCode 5 gives
			// 5, and 0 means both succeeded.
			final int ret = errorCode != 0 ? errorCode : cfg.errCode;
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						mListener.onGetUserCfgFinish(ret);
					}
				}
			});
			return;
		}
		synchronized (this) {
			// Answers with another id are ignored and leave the pending id in place.
			if (requestId != mListRequestId) {
				return;
			}
			// Cleared before the error check, so a failed answer also frees the slot for the next
			// refreshData.
			mListRequestId = -1;
			if (errorCode != 0 || !(response instanceof DMCommentListResponse)
					|| ((DMCommentListResponse) response).errCode != 0) {
				return;
			}
			DMCommentListResponse list = (DMCommentListResponse) response;
			mLastStamp = list.ddwLastStamp;
			// A null list in the answer becomes an empty list, so a successful load never leaves
			// getCommentList returning null.
			mCommentList = list.commentList != null ? list.commentList : new ArrayList();
		}
		// Posted outside the lock, so the listener runs on the main thread without holding this
		// object.
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onLoadCommentListFinish();
				}
			}
		});
	}
}
