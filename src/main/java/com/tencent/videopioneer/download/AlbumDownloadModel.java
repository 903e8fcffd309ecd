/*
 * Fetches the list of downloadable videos for an album through ProtocolManager and keeps the
 * results in items as AlbumItem entries. startRequest resets paging and sends the first request,
 * and loadMore sends the following pages by cid. Both replies arrive in onProtocolRequestFinish,
 * which pairs each DownloadInfo with its RmdVideoItem by vid and reports to the UI through
 * sendMessageToUI. pageContext and hasMore are written by that callback and steer the next
 * loadMore. requestId and moreRequestId tell which of the two calls a reply belongs to.
 */
package com.tencent.videopioneer.download;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.download.view.AlbumItem;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDownloadRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDownloadResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.REQ_PLAY_INFO;
import com.tencent.videopioneer.ona.protocol.vidpioneer.REQ_VIDEO_INFO;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumDownloadModel extends BaseModel implements IProtocolListener {
	
	/**
	 * Holds AlbumItem objects. It is emptied when a first-page request starts or its reply
	 * arrives, and each accepted page appends to it.
	 */
	private ArrayList items = new ArrayList();
	private String pageContext;
	private boolean hasMore;
	/**
	 * Ids of the pending first-page request and load-more request, where -1 means none is pending.
	 * loadMore checks moreRequestId so that only one load-more is in flight at a time.
	 */
	private int requestId = -1;
	private int moreRequestId = -1;
	public ArrayList getItems() {
		return items;
	}
	
	/**
	 * Restarts from the first page: paging state is reset, any pending request is
	 * cancelled and the list is emptied before sending. Type 0 sends the given vids; any other
	 * type pages by cid.
	 */
	public void startRequest(int type, ArrayList vids, String cid, String defn) {
		synchronized (this) {
			hasMore = false;
			pageContext = null;
			if (requestId != -1) {
				ProtocolManager.getInstance().cancelRequest(requestId);
				requestId = -1;
			}
			if (moreRequestId != -1) {
				ProtocolManager.getInstance().cancelRequest(moreRequestId);
				moreRequestId = -1;
			}
			if (this.items != null) {
				this.items.clear();
			}
			
			AlbumDownloadRequest request = new AlbumDownloadRequest();
			
			REQ_VIDEO_INFO requestVideoInfo = new REQ_VIDEO_INFO();
			requestVideoInfo.reqType = type;
			if (type == 0) {
				requestVideoInfo.vids = vids;
			}else{
				requestVideoInfo.cid = cid;
				// pageContext was cleared just above, so a cid request sent from here always asks
				// for 50 items.
				requestVideoInfo.pageSize = TextUtils.isEmpty(pageContext) ? 50 : 20;
				requestVideoInfo.pageContext = pageContext;
			}
			
			request.videoInfo = requestVideoInfo;
			
			REQ_PLAY_INFO requestPlayInfo = new REQ_PLAY_INFO();
			requestPlayInfo.defn = defn;
			request.playInfo = requestPlayInfo;
			
			requestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(requestId, request, this);
		}
		
	}
	
	public void loadMore(String cid, String defn) {
		synchronized (this) {
			// Does nothing until a reply has set hasMore, or while an earlier load-more is still
			// pending.
			if (hasMore && moreRequestId == -1) {
				
				AlbumDownloadRequest request = new AlbumDownloadRequest();
				
				REQ_VIDEO_INFO requestVideoInfo = new REQ_VIDEO_INFO();
				requestVideoInfo.reqType = 1;
				requestVideoInfo.cid = cid;
				// An empty context gives the first-page size of 50. A context returned by an
				// earlier reply gives pages of 20.
				requestVideoInfo.pageSize = TextUtils.isEmpty(pageContext) ? 50 : 20;
				requestVideoInfo.pageContext = pageContext;
				
				request.videoInfo = requestVideoInfo;
				
				REQ_PLAY_INFO requestPlayInfo = new REQ_PLAY_INFO();
				requestPlayInfo.defn = defn;
				request.playInfo = requestPlayInfo;
				
				moreRequestId = ProtocolManager.createRequestId();
				ProtocolManager.getInstance().sendRequest(moreRequestId, request, this);
				
			}
		}
	}

	@Override
	public void onProtocolRequestFinish(int reqId, int errCode, JceStruct request, JceStruct response) {
		boolean isFirstPage = false;
		// A null context means no page has been accepted since startRequest, so the list restarts
		// empty.
		if (pageContext == null) {
			items.clear();
		}
		// Any id other than the pending first-page id is treated as the load-more reply, and
		// moreRequestId is cleared.
		if (reqId == requestId) {
			requestId = -1;
			isFirstPage = true;
		}else {
			moreRequestId = -1;
			isFirstPage = false;
		}
		// On a transport failure the UI gets the code with hasMore false, and the paging state is
		// left as it was.
		if (errCode != 0 || response == null) {
			sendMessageToUI(this, errCode, isFirstPage, false);
			return;
		}
		AlbumDownloadResponse resp = (AlbumDownloadResponse) response;
		if (resp.errCode == 0) {
			if (!ImageLoaderUtils.AiUtilsHolder.isEmptyCollection(resp.info)) {
				// Indexes the videos by vid so that each DownloadInfo finds its RmdVideoItem in
				// one lookup. If two items share a vid, the later one wins.
				HashMap videoMap = new HashMap<>();
				if (!ImageLoaderUtils.AiUtilsHolder.isEmptyCollection(resp.vecVideoList)) {
					int count = resp.vecVideoList.size();
					for (int index = 0; index < count; index++) {
						RmdVideoItem item = (RmdVideoItem) resp.vecVideoList.get(index);
						if (item != null) {
							videoMap.put(item.getVid(), item);
						}
					}
				}
				ArrayList infoList = resp.info;
				for (int i = 0; i < infoList.size(); i++) {
					DownloadInfo info = (DownloadInfo) infoList.get(i);
					// Entries without a vid are dropped. An entry whose vid has no matching video
					// is still added, with video left null.
					if (info != null && !TextUtils.isEmpty(info.getVid())) {
						AlbumItem albumItem = new AlbumItem();
						
						String vid = info.getVid();
						albumItem.downloadInfo = info;
						albumItem.video = (RmdVideoItem) videoMap.get(vid);
						items.add(albumItem);
					}
				}
			}
			// Paging advances even when info was empty. isOver 0 means the server has more; for
			// example, isOver 1 makes hasMore false, so loadMore stops sending.
			this.pageContext = resp.pageContext;
			this.hasMore = resp.isOver == 0;
			sendMessageToUI(this, errCode, isFirstPage, hasMore);
			return;
		}else{
			// On a server-side error, the response's own code is reported to the UI with hasMore
			// false.
			sendMessageToUI(this, resp.errCode, isFirstPage, false);
		}
	}
	
	/**
	 * Replaces the video on the first entry. Nothing happens if the list is empty or the first
	 * item is null.
	 */
	public void updateFirstItem(RmdVideoItem item) {
		if (items != null && items.size() > 0) {
			AlbumItem first = (AlbumItem) items.get(0);
			if (first != null) {
				first.video = item;
			}
		}
	}
}
