/*
 * Fetches pages of a video's episode list and hands the latest page to the UI. Every request
 * method shares requestId, so only one page request is in flight at a time.
 * onProtocolRequestFinish clears requestId and stores the episodes and page context. It then
 * reports the result using the direction that was saved in pageFlag when the request was made.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailPageRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailPageResponse;

import java.util.ArrayList;

public class VideoDetailPageModel extends BaseModel implements IProtocolListener{
	
	/**	 * 请求ID，-1表示没有页面请求 */
	public int requestId = -1;
	private String pageContext;
	private ArrayList episodes;
	/**
	 * Direction of the last request sent, 1 or 0 as passed to requestEpisodes (requestPage always
	 * uses 1); onProtocolRequestFinish reads it to choose which flag of the reply to report.
	 */
	private int pageFlag;
	private String cid;
	/**
	 * Page number used by requestPage and incremented after each send: the first call asks for
	 * page 0, the next for page 1, and so on until resetPageNum.
	 */
	private int pageNum;

	public VideoDetailPageModel() {
	}

	public VideoDetailPageModel(String cid, String vid) {
		this.cid = cid;
	}

	/** The next getEposide*Data call asks for page 0 again. */
	public void resetPageNum() {
		pageNum = 0;
	}

	/** Episodes of this model's cid that follow vid; an empty vid asks from the start. */
	public void getEposideLongVideoData(String vid) {
		requestPage(cid, vid);
	}

	/**
	 * Unlike getEposideLongVideoData, this uses the cid passed in, not the one given to the
	 * constructor.
	 */
	public void getEposideEntertaimentData(String cid, String vid) {
		requestPage(cid, vid);
	}

	// Asks for the next page (flag 1), so the result is reported as in requestEpisodes with falg 1.
	private void requestPage(String cid, String vid) {
		// While a request is pending, new requests are dropped without notice; the guard also lets
		// a call through when requestId is 0.
		if (requestId <= 0) {
			pageFlag = 1;
			VideoDetailPageRequest request = new VideoDetailPageRequest();
			request.cid = cid == null ? "" : cid;
			request.vid = vid == null ? "" : vid;
			request.page = pageNum++;
			request.pagesize = 100;
			request.flag = 1;
			requestId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(requestId, request, this);
		}
	}
	
	//分页请求，flag表示是向前还是向后请求
	public void requestEpisodes(String pagecontext,int falg , int type)
	{		
		if(requestId<=0)
		{
			this.pageContext = pagecontext;
			this.pageFlag = falg;
			VideoDetailPageRequest videoDetailRequest = new VideoDetailPageRequest();
            // type 1 asks for up to 2000 episodes in one page; any other type asks for 100.
            if(1 == type)
            {
            	videoDetailRequest.pagesize = 2000;
            	
            }else{
            	videoDetailRequest.pagesize = 100;
            }
            VideoDetailActivity.logStatus("909090", "getEposdieData ==== "+videoDetailRequest.pagesize+"  pagecontext  ==="+pagecontext);
            videoDetailRequest.pageContext = pagecontext;
            // falg 1 maps to request flag 1 and falg 0 to flag 2. Other values leave the request's
            // flag untouched while pageFlag keeps them, so a successful reply then sends no UI
            // message.
            if(falg == 1){
            	videoDetailRequest.flag = 1;
            }else if(falg == 0){
            	videoDetailRequest.flag = 2;
            }
            requestId = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(requestId, videoDetailRequest, this);
		}
	}
	
	public ArrayList getEpisodes()
	{
		return episodes;
	}
	
	/* 取消剧集列表请求 */
	public void cancelRequest()
	{
		// requestId is not reset here; only onProtocolRequestFinish sets it back to -1.
		if(requestId != -1)
		{
			ProtocolManager.getInstance().cancelRequest(requestId);
		}		
	}
	
	public String getPageContext()
	{
		return pageContext;
	}
	@Override
	public void onProtocolRequestFinish(int reqId, int errCode,
			JceStruct jceRequest, JceStruct jceResponse) {
		// Cleared before any outcome is reported, for success and failure alike.
		requestId = -1;
		if(errCode==0 && jceResponse != null)
		{
			VideoDetailPageResponse rsp = (VideoDetailPageResponse) jceResponse;
			if (rsp != null && rsp.errCode == 0) {				
				episodes = rsp.getEpisode();
				pageContext = rsp.pageContext;	
				// In both directions the first flag passed is !hasPrev; pageFlag 1 passes hasNext
				// as the second and pageFlag 0 passes hasPrev. Example: after a pageFlag 1
				// request, a reply with hasPrev false and hasNext true reports (true, true).
				if(pageFlag == 1)//向后
				{
					sendMessageToUI(this, errCode,
							rsp.hasPrev ? false : true,
									rsp.hasNext);
				}else
					if(pageFlag == 0) //向前
				{
					sendMessageToUI(this, errCode,
							rsp.hasPrev ? false : true,
									rsp.hasPrev);
				}
	        }else
			{
	        	// A server-side error keeps the previous episodes and pageContext and reports
	        	// rsp.errCode.
	        	sendMessageToUI(this, rsp.errCode,rsp.hasPrev ? false : true,
						rsp.hasNext);
			}
		}else
		{
            // A transport failure or a missing reply reports both flags as false.
            sendMessageToUI(this, errCode,false,false);
		}
	
	}

}
