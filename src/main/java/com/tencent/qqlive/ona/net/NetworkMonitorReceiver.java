package com.tencent.qqlive.ona.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the connectivity broadcast and has NetworkUtil read the network again, which tells
 * NetworkMonitor2's listeners what changed.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkUtil.refreshNetwork();
	}
}
