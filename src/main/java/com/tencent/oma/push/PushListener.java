/*
 * Callbacks through which the network layer hands PushService received messages and timing
 * reports.
 */
package com.tencent.oma.push;

import java.util.List;

public abstract interface PushListener
{
	public abstract void onMessagesReceived(List messages);

	public abstract void reportConnected(int cost, String info);

	public abstract void reportRegistered(int cost, String info);
}
