/*
 * Runs on a TempThreadManager worker: it writes the record cache for the stored index, then
 * renames the record directory for the stored key.
 */
package com.tencent.videopioneer.download.core;

class ApplyStateRetryTask implements Runnable {
		
	ApplyStateRetryTask(ApplyStateTask owner) {
		parent = owner;
	}

	final ApplyStateTask parent;

	@Override
	public void run() {
		parent.manager.writeToCache(parent.index);
		parent.manager.renameRecordDir (parent.key);
	}
}
