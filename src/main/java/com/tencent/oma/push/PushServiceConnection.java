/*
 * Receives the NotifyService binding for PushService and writes the shared fields notifyMessenger
 * and notifyBound directly. When a connection arrives, it sends every queued message before
 * reporting the binding as usable. PushService.onMessagesReceived therefore sends directly only
 * once the backlog is gone.
 */
package com.tencent.oma.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.oma.log.util.Log;

import java.util.Iterator;

class PushServiceConnection implements ServiceConnection
{

	final PushService service;

	PushServiceConnection(PushService service) {
		this.service = service;
	}

	/**
	 * If the flush fails, notifyBound stays false and notifyMessenger is nulled. Later messages
	 * are queued again until the next connection.
	 */
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service.notifyMessenger = new Messenger(binder);
		if (flushPendingMessages()) {
			service.notifyBound = true;
			Log.debug("bind to notify service");
		}
	}

	/**
	 * Sends in queue order and stops at the first RemoteException, leaving the unsent messages
	 * queued. If more than 100 are queued at that point, all of them are dropped. Returns false
	 * only on a send failure, and returns true when the queue was empty.
	 */
	private boolean flushPendingMessages() {
		if (service.pendingMessages.size() > 0) {
			synchronized (service.pendingMessages) {
				Log.warn("Starting sending pending message to notification service");
				Iterator itor = service.pendingMessages.iterator();
				while (itor.hasNext()) {
					Message msg = (Message) itor.next();
					try {
						service.notifyMessenger.send(msg);
					} catch (RemoteException e) {
						Log.error("Notify server isn't available again after just restart!");
						service.notifyMessenger = null;
						if (service.pendingMessages.size() > 100) {
							Log.error("cached pending message exceed 1000, just discard them to avoid overwhelm memory ");
							service.pendingMessages.clear();
						}
						return false;
					}
					// Sent: the message is now the receiver's (an in-process Messenger queues this
					// very object), so it leaves the queue and is not recycled here.
					itor.remove();
				}
				Log.warn("Successfully send pending message");
				service.pendingMessages.clear();
			}
		}
		return true;
	}

	/**
	 * The queue is left as it is, so messages wait for the next bind.
	 */
	public void onServiceDisconnected(ComponentName name) {
		service.notifyMessenger = null;
		service.notifyBound = false;
		Log.debug("Disconnect from notification service");
	}
}
