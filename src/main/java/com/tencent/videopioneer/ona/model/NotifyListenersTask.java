/*
 * Delivers one sync result to each live WatchRecordListener; notifyListeners posts it to the
 * main-thread Handler.
 */
package com.tencent.videopioneer.ona.model;

import java.lang.ref.WeakReference;

class NotifyListenersTask implements Runnable {
	
	final WatchRecordModel model;
	final int errCode;
	
	NotifyListenersTask(WatchRecordModel model, int errCode) {
		this.model = model;
		this.errCode = errCode;
	}
	
	@Override
	public void run() {
		// Holds the list's lock and walks it from last to first; each entry is a WeakReference,
		// and cleared ones are skipped.
		synchronized (model.listeners) {
			for (int i = model.listeners.size()-1; i >= 0; --i) {
				WatchRecordModel.WatchRecordListener l = (WatchRecordModel.WatchRecordListener) ((WeakReference)model.listeners.get(i)).get();
				if (l != null) {
					l.onSyncResult(errCode);
				}
			}
		}
	}
	
}
