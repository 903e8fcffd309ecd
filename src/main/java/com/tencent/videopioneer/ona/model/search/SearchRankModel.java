/*
 * Keeps a search rank list and its group title for an optional channel, filled first from a
 * per-channel cache file and then from the network. loadData runs on a TempThreadManager worker:
 * it reports items already held, or else loads them from the cache, and then always sends a new
 * request. onProtocolRequestFinish stores a successful non-empty reply, writes it back to the
 * cache and notifies the UI. The lock on this model guards the list, the title and the pending
 * request id, which the worker and the network callback share.
 */
package com.tencent.videopioneer.ona.model.search;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.jce.RankItem;
import com.tencent.videopioneer.ona.protocol.jce.SearchRankRequest;
import com.tencent.videopioneer.ona.protocol.jce.SearchRankResponse;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;

public class SearchRankModel extends BaseModel implements IProtocolListener
{
	/**
	 * Left null by the no-argument constructor, so refreshDataFromNetWrok then sends no channel
	 * id.
	 */
	private String mChannelId;
	/**
	 * Id of the pending request, or -1 when none is in flight; refreshData only sends when it is
	 * -1.
	 */
	private int nRefreshNetWorkRequest = -1;
	private ArrayList<RankItem> rankList = new ArrayList<RankItem>();
	private String groupTitle;

	protected String mCacheFilePath = null;//缓存文件路径

	public SearchRankModel()
	{
		mCacheFilePath = ModelConst.getSearchRankModelCachePath(null);
	}

	public SearchRankModel(String channelId)
	{
		mChannelId = channelId;
		mCacheFilePath = ModelConst.getSearchRankModelCachePath(channelId);
	}

	public void loadData()
	{
		TempThreadManager.getInstance().execute(new Runnable()
		{
			@Override
			public void run()
			{
				// Same lock as refreshData and onProtocolRequestFinish, so a reply can't change
				// rankList while it is checked and filled here.
				synchronized (SearchRankModel.this)
				{
				int errCode = 0;
				if(rankList.size() > 0)
				{
					sendMessageToUI(SearchRankModel.this,	errCode, true, false);
				}else if(mCacheFilePath != null)
				{
					SearchRankResponse cacheResponse = new SearchRankResponse();
					boolean isReadCacheSuccess = ProtocolPackage.readFromCache(cacheResponse,
							mCacheFilePath);
					// A cache entry with a nonzero errCode or an empty item list is skipped, and
					// the UI hears nothing until the network reply.
					if(isReadCacheSuccess && cacheResponse.errCode == 0)
					{
						if(!Utils.isEmpty(cacheResponse.itemList))// 缓存有数据
						{
							rankList.clear();
							rankList.addAll(cacheResponse.itemList);
							groupTitle = cacheResponse.groupTitle;
							sendMessageToUI(SearchRankModel.this,	errCode, true, false);
						}
					}
				}
				
				//总是再从网络获取数据
				refreshDataFromNetWrok();
				}
			}
			
		});
	}
	
	public void refreshData()
	{
		synchronized (this)
		{
			if(nRefreshNetWorkRequest == -1)
			{
				refreshDataFromNetWrok();
			}
		}
	}
	
	/**
	 * The pending request is cancelled and its id dropped before a new id is taken, so
	 * nRefreshNetWorkRequest holds only the newest request; callers hold the lock on this model.
	 */
	private int refreshDataFromNetWrok()
	{
		if(nRefreshNetWorkRequest != -1)
		{
			ProtocolManager.getInstance().cancelRequest(nRefreshNetWorkRequest);
			nRefreshNetWorkRequest = -1;
		}
		
		SearchRankRequest request = new SearchRankRequest();
		if(!TextUtils.isEmpty(mChannelId))
		{
			request.channdlId = mChannelId;
		}
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest,
				request, this);
		
		return nRefreshNetWorkRequest;
	}

	@Override
	public void onProtocolRequestFinish(int iRequestId, int errCode,
			JceStruct request, JceStruct response)
	{
		synchronized (this)
		{
			if(errCode == 0 && response != null)
			{
				SearchRankResponse dataResponse = (SearchRankResponse) response;
				// The server's errCode replaces the transport's, so a reply with errCode 0 but no
				// items is reported as success while rankList keeps its earlier items.
				errCode = dataResponse.errCode;
				if(dataResponse.errCode == 0 && !Utils.isEmpty(dataResponse.itemList))// 后台数据
				{
					rankList.clear();
					rankList.addAll(dataResponse.itemList);
					groupTitle = dataResponse.groupTitle;
					ProtocolPackage.writeToCache(dataResponse, mCacheFilePath);
				}
				
				nRefreshNetWorkRequest = -1;
				
				sendMessageToUI(SearchRankModel.this,	errCode, true, false);
			}else
			{
				nRefreshNetWorkRequest = -1;
				
				sendMessageToUI(SearchRankModel.this,	errCode, true, false);
			}
		}
	}
	
	/**
	 * Returns the live list, which later replies clear and refill.
	 */
	public ArrayList<RankItem> getData() {
		return rankList;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

}
