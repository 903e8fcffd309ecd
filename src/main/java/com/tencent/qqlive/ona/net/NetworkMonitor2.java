package com.tencent.qqlive.ona.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the network comes, goes or changes kind. NetworkUtil.refreshNetwork
 * compares the new state with the last one and calls the matching notify method; the
 * NetworkMonitorReceiver starts that on each connectivity broadcast.
 */
public class NetworkMonitor2 {

	public interface NetworkListener {
		void onConnected(APN apn);

		void onDisconnected(APN apn);

		void onConnectivityChanged(APN oldApn, APN newApn);
	}

	private static final NetworkMonitor2 instance = new NetworkMonitor2();

	private final List<NetworkListener> listeners = new ArrayList<NetworkListener>();

	public static NetworkMonitor2 getInstance() {
		return instance;
	}

	public void register(NetworkListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void registerListener(NetworkListener listener) {
		register(listener);
	}

	public void unregister(NetworkListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void notifyConnected(APN apn) {
		for (NetworkListener l : snapshot()) {
			l.onConnected(apn);
		}
	}

	public void notifyDisconnected(APN lastApn) {
		for (NetworkListener l : snapshot()) {
			l.onDisconnected(lastApn);
		}
	}

	public void notifyChanged(APN oldApn, APN newApn) {
		for (NetworkListener l : snapshot()) {
			l.onConnectivityChanged(oldApn, newApn);
		}
	}

	private List<NetworkListener> snapshot() {
		synchronized (listeners) {
			return new ArrayList<NetworkListener>(listeners);
		}
	}
}
