package com.tencent.videopioneer.message;

import android.os.RemoteException;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

/**
 * Keeps the message counts in step after the message service's user changes: refreshData asks the
 * service for a recount (marking no message read), which it reports to its callbacks.
 */
public class MessageController {

	private static final MessageController instance = new MessageController();

	public static MessageController Instance() {
		return instance;
	}

	public void refreshData() throws RemoteException {
		MessageServiceApi service = QQLiveApplication.getMessageService();
		if (service != null) {
			service.readOnePersonMessage(0);
		}
	}
}
