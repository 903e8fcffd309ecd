/*
 * Shows the timeline loader's data before asking the server for newer items;
 * TimeLineRmdLoader.loadFromCacheAsync hands it to TempThreadManager. If the loader already holds
 * items, it posts them to the UI again. Otherwise, when caching is on, it reads the stored
 * response, rebuilds the list, both page contexts and the discover data, and marks the loader as
 * filled from cache. In every case it ends by issuing a pull-down request.
 */
package com.tencent.videopioneer.ona.model;

import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;
import com.tencent.videopioneer.ona.utils.ProtocolDataConverter;

import java.util.ArrayList;
import java.util.HashMap;

class CacheLoadTask implements Runnable {
	final TimeLineRmdLoader owner;
	
	CacheLoadTask(TimeLineRmdLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.mDataList.size()>0){
			owner.sendMessageToUI(owner, 0, true, owner.mHasNextPage,true);
		}else if(owner.cacheEnabled){
			TimeLineRmdListResponse response = new TimeLineRmdListResponse();
			
			boolean readResult = ProtocolPackage.readFromCache(response, 
					owner.cacheKey);
			
			// A failed read, or a cached response with no items, leaves the loader untouched.
			if (readResult && response.itemList != null && !response.itemList.isEmpty())
            {
				owner.discover = (HashMap) response.discover;
        		owner.discoverPos = response.discoverPos;
                owner.mDataList.clear();
                owner.mNextPageData.clear();
                
                ArrayList items = ProtocolDataConverter.toItemList(response);
                owner.appendItems(items);
                owner.getPullUpPageContext(items);
                owner.getPullDownPageContext(items);
                
                owner.cachedApplied = true;
                owner.fromCache = true;
                owner.mHasNextPage = true;
                owner.sendMessageToUI(owner, 0, true, owner.mHasNextPage,true);
            }
		}
		
		// The direction is set before the request so the loader's direction checks handle both the
		// request and its reply as a pull-down.
		owner.loadDirection = TimeLineRmdLoader.PULL_DOWN;
		owner.nNextPageNetWorkRequest = owner.sendPullDownRequest();
	}
}
