/*
 * Runs on a worker thread to fill the owner's response object in place from the file at the
 * owner's cacheKey, then reports the result to the owner's listeners.
 */
package com.tencent.videopioneer.ona.model;

import com.tencent.videopioneer.ona.protocol.ProtocolPackage;

class MediaDetailCacheLoader implements Runnable {
	final MediaDetailModel owner;
	
	MediaDetailCacheLoader(MediaDetailModel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// owner.response must already exist; MediaDetailModel.loadFromCache creates it before
		// queuing this task.
		if (ProtocolPackage.readFromCache(owner.response, owner.cacheKey)) {
			if (owner.response != null && owner.response.getVdModule() != null 
					&& owner.response.getVdModule().size() > 0) {
				// Success needs a non-empty vdModule; an empty or unreadable cache is reported as
				// -1.
				owner.sendMessageToUI(owner, 0, true, false);
				return;
			}
		}
		owner.sendMessageToUI(owner, -1, true, false);
	}

}
