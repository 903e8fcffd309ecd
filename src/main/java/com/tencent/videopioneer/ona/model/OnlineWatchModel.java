/*
 * Fetches the live watcher count and a list of watchers for one watch key, and builds the row of
 * face image URLs shown for them. refreshData sends at most one request at a time, tracked by
 * nNetWorkRequest. onProtocolRequestFinish copies watcherCount and watchingList from a successful
 * reply and notifies the UI. getWatcherCount and getUrlList read those two fields, and getUrlList
 * may also raise watcherCount so that it counts the current user.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OnlineWatcherRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OnlineWatcherResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;
import java.util.Random;

/**
 * 实时观影人数的Model。
 */
public class OnlineWatchModel extends BaseModel implements IProtocolListener{

	/**
	 * Id of the request in flight, or -1 when none is pending.
	 */
	private int nNetWorkRequest;
	
	public long watcherCount = 0;
	public ArrayList<PersonalInfo> watchingList = null;
	private String mWatchKey;
	
	public OnlineWatchModel(String watchKey){
		super();
		nNetWorkRequest = -1;
		mWatchKey = watchKey;
	}

	public int refreshData() {
		int ret = -1;
		
		// While a request is pending, its id is returned and no second request is sent.
		if (nNetWorkRequest != -1) {
			ret = nNetWorkRequest;
		} else {
			
			// An empty key sends -802 to the UI and returns -1 without sending a request.
			if (TextUtils.isEmpty(mWatchKey)){
				sendMessageToUI(-802);
			} else {
				nNetWorkRequest = ProtocolManager.createRequestId();
				OnlineWatcherRequest request = new OnlineWatcherRequest();
				request.dataKey = mWatchKey;
				Log.d("111", "first request :" + mWatchKey);
				sendRequest(nNetWorkRequest, request, this);
				ret = nNetWorkRequest;
			}
		}

		return ret;

	}
	
	protected void sendRequest(int nRequest, JceStruct request,
			IProtocolListener callback) {
		ProtocolManager.getInstance().sendRequest(nRequest, request, callback);
	}

	protected void sendMessageToUI(int errCode) {
		super.sendMessageToUI(OnlineWatchModel.this, errCode, true, false);
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
		synchronized (this) {
			// Cleared on every reply, whatever its id, so refreshData can send again.
			nNetWorkRequest = -1;
				
			if (errCode == 0 && response != null) {
				OnlineWatcherResponse detailsResponse = (OnlineWatcherResponse) response;

				if (detailsResponse.errCode == 0) {
					this.watcherCount = detailsResponse.watcherCount;
					this.watchingList = detailsResponse.watchingList;
					Log.d("WatchAtSameTimeView","onProtocoRequestFinish:" + (watchingList != null ? watchingList.size() : 0));
					sendMessageToUI(OnlineWatchModel.this, detailsResponse.errCode, true, false);
				} else {
					sendMessageToUI(detailsResponse.errCode);
				}
			} else {
				sendMessageToUI(errCode);
			}
		}
	}
	
	public void setWatcherCount(long watcherCount) {
		this.watcherCount = watcherCount;
	}
	public void setWatchingList(ArrayList<PersonalInfo> watchingList) {
		this.watchingList = watchingList;
	}
	public long getWatcherCount() {
		int dataCount = 0;
		if (watchingList != null) {
			dataCount = watchingList.size();
		}
		// Returns the larger of the two counts, so 6 listed watchers and a count of 3 give 6.
		return dataCount > watcherCount ? dataCount : watcherCount;
	}

	public ArrayList<PersonalInfo> getWatchingList() {
		return watchingList;
	}

	/**
	 * Returns null when watchingList is null; otherwise the list holds at most five URLs, with the
	 * current user's head image last. isNeedBeep only matters when there are five or more
	 * watchers.
	 */
	public ArrayList<String> getUrlList(boolean isNeedBeep) {
		String urlMy = "";
		ArrayList<String> lists = null;
		int viewSize = 4;
		if (watchingList != null) {
			int dataCount = watchingList.size();
			InnerUserAccount account = LoginManager.getInstance().getUserAccount();
			if (account != null) {
				urlMy = account.getHeadImgUrl();
			}
			lists = new ArrayList<String>();
			String imgUrl;
			int random;
			// With at most four watchers every face is used. For example, 3 watchers give 3 URLs
			// plus the user's own, and watcherCount becomes at least 4 if the user was not among them.
			if (dataCount < (viewSize + 1)) {
				for (int j = 0; j < dataCount; j++) {
					imgUrl = watchingList.get(j).faceImageUrl;
					lists.add(imgUrl);
				}
				
				// 把自己放在最后
				if (lists.contains(urlMy)) {
					lists.remove(urlMy);
					lists.add(urlMy);
				}
				else {
					if (watcherCount < dataCount + 1) {
						watcherCount = dataCount + 1;
					}
					lists.add(urlMy);
				}
			}
			else {
				Random random2 = new Random();
				// Picks four distinct URLs at random. The loop runs until four different URLs are
				// found, or every distinct face URL when the list has fewer than four.
				ArrayList<String> distinctUrls = new ArrayList<String>();
				for (PersonalInfo info : watchingList) {
					if (!distinctUrls.contains(info.faceImageUrl)) {
						distinctUrls.add(info.faceImageUrl);
					}
				}
				int pickSize = Math.min(viewSize, distinctUrls.size());
				for (int i = 0; i < pickSize;) {
					// Indexes are drawn from the full list, so repeated faces are drawn again
					// until a URL not yet picked turns up.
					random = random2.nextInt(dataCount);
					imgUrl = watchingList.get(random).faceImageUrl;
					if (!lists.contains(imgUrl)) {
						i++;
						lists.add(imgUrl);
					}
				}
				
				// 把自己放在最后
				if (lists.contains(urlMy)) {
					lists.remove(urlMy);
					lists.add(urlMy);
				}
				else {
					if (isNeedBeep) {
						// The user was not among the four picks, so the first pick is dropped and
						// the user's own face added, which keeps four entries; without isNeedBeep
						// the user is left out.
						lists.remove(0);
						lists.add(urlMy);
					}
				}
			}
		}
		
		return lists;
	}

}
