/*
 * Runnable that sends NewMsgCountModel's request on a worker thread and writes the returned id
 * back into the model.
 */
package com.tencent.videopioneer.ona.model;

class RefreshTask implements Runnable {

	final NewMsgCountModel owner;

	RefreshTask(NewMsgCountModel newMsgCountModel) {
		this.owner = newMsgCountModel;
	}

	@Override
	public void run() {
		owner.requestId = owner.requestNewMsgCount();
	}

}
