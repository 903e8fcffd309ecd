/*
 * Fetches search suggestion strings for the keyword being typed, with one tracked request at a
 * time. loadData reports held items at once when the keyword is unchanged, then cancels any
 * pending request and sends a new one. onProtocolRequestFinish stores the returned list under this
 * model's lock and reports the result.
 */
package com.tencent.videopioneer.ona.model.search;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.SearchSmartRequest;
import com.tencent.videopioneer.ona.protocol.jce.SearchSmartResponse;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.util.ArrayList;

public class SearchSmartBoxModel extends BaseModel implements IProtocolListener{
	private String mKeyWord;
	private int nRefreshNetWorkRequest = -1;
	private ArrayList<String> itemList = new ArrayList<String>();
	
	public SearchSmartBoxModel()
	{
		
	}
	
	public void loadData(String strKeyWord)
	{
		synchronized (this)
		{
			// A repeated keyword with items held notifies the UI right away, passing null as the
			// model; the request below is sent anyway.
			if(strKeyWord != null && strKeyWord.equals(mKeyWord))
			{
				if(itemList.size() > 0)
				{
					sendMessageToUI(null, 0, true, false);
				}
			}
			mKeyWord = strKeyWord;
			refreshDataFromNetWrok();
		}
	}
	
	/**
	 * Cancels the pending request before taking a new id, so nRefreshNetWorkRequest always names
	 * the latest keyword's request.
	 */
	private int refreshDataFromNetWrok()
	{
		if(nRefreshNetWorkRequest != -1)
		{
			ProtocolManager.getInstance().cancelRequest(nRefreshNetWorkRequest);
			nRefreshNetWorkRequest = -1;
		}
		
		SearchSmartRequest request = new SearchSmartRequest();
		request.keyWord = mKeyWord;
		
		nRefreshNetWorkRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest,
				request, this);
		return nRefreshNetWorkRequest;
	}

	@Override
	public void onProtocolRequestFinish(int iRequestId, int errCode,
			JceStruct request, JceStruct response)
	{
		QQLiveLog.i("SearchSmartBoxModel", "onProtocoRequestFinish:errCode:"+errCode);
		synchronized (this)
		{
			if(errCode == 0 && response != null)// isSuccess
			{
				SearchSmartResponse dataResponse = (SearchSmartResponse) response;
				int nErrorCode = dataResponse.errCode;
				QQLiveLog.i("SearchSmartBoxModel", "onProtocoRequestFinish:responseCode:"+dataResponse.errCode);
				// A non-null list replaces the held items even when it is empty, so a keyword with
				// no suggestions clears the old ones.
				if(dataResponse.errCode == 0 && dataResponse.itemList != null )// 后台数据
				{
					itemList.clear();
					itemList.addAll(dataResponse.itemList);
				}
				nRefreshNetWorkRequest = -1;
				sendMessageToUI(SearchSmartBoxModel.this, nErrorCode, true, false);
			}
			else
			{
				nRefreshNetWorkRequest = -1;
				sendMessageToUI(SearchSmartBoxModel.this, errCode, true, false);
			}
		}
	}
	
	/**
	 * Returns the live list that each successful reply clears and refills.
	 */
	public ArrayList<String> getData(){
		return itemList;
	}
	
}
