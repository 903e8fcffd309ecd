/*
 * A bound service. login stores the user id, registers the service on MessageCountModel and asks
 * for a count. Each finished load while a user is set is passed to every registered callback with
 * the error code and the numeric user id. logout clears the id and stops listening.
 * readOnePersonMessage asks for a recount.
 */
package com.tencent.videopioneer.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.videopioneer.ona.model.base.BaseModel;

import java.util.ArrayList;

/**
 * The app's message service: while a user is logged in it keeps the count of unread messages
 * (MessageCountModel) and tells the registered callbacks each time the count is loaded anew: at
 * login and after a person's messages are read.
 */
public class MessageService extends Service implements BaseModel.IModelListener {

	/**
	 * Both the binder methods and notifyCountChanged take this list's lock.
	 */
	private final ArrayList<MessageCallback> callbacks = new ArrayList<MessageCallback>();
	private String userId;

	private final MessageServiceApi.Stub binder = new MessageServiceApi.Stub() {

		@Override
		public void login(String vuserid) {
			userId = vuserid;
			MessageCountModel.getInstance().register(MessageService.this);
			MessageCountModel.getInstance().requestUnreadCount();
		}

		@Override
		public void logout() {
			userId = null;
			MessageCountModel.getInstance().unregister(MessageService.this);
		}

		@Override
		public void readOnePersonMessage(int count) {
			// Only a positive count with a logged-in user asks for a recount, so a call with 0
			// does nothing.
			if (userId != null && count > 0) {
				MessageCountModel.getInstance().requestUnreadCount();
			}
		}

		@Override
		public void registerCallback(MessageCallback callback) {
			synchronized (callbacks) {
				// A null callback or one already in the list is ignored, so each is told once.
				if (callback != null && !callbacks.contains(callback)) {
					callbacks.add(callback);
				}
			}
		}

		@Override
		public void unregisterCallback(MessageCallback callback) {
			synchronized (callbacks) {
				callbacks.remove(callback);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onLoadFinish(BaseModel loader, int errType, boolean firstPage, boolean haveNextPage, Object appdata) {
		// Loads that finish after logout are not reported.
		if (userId != null) {
			notifyCountChanged(errType);
		}
	}

	private void notifyCountChanged(int errCode) {
		// The uin stays 0 when the user id isn't a number, e.g. "abc".
		long uin = 0;
		try {
			uin = Long.parseLong(userId);
		} catch (Exception e) {
		}
		ArrayList<MessageCallback> list;
		synchronized (callbacks) {
			// The callbacks run on a copy, outside the lock, so one may unregister while they are
			// told.
			list = new ArrayList<MessageCallback>(callbacks);
		}
		for (MessageCallback callback : list) {
			try {
				callback.onCountChanged(errCode, uin);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
