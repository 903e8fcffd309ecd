package com.tencent.oma.push;

import java.util.List;

/**
 * Callbacks that PushService implements for received messages and flow reports.
 */
public abstract interface PushListener
{
	public abstract void onMessagesReceived(List localList);

	public abstract void reportConnected(int paramInt, String paramString);

	public abstract void reportRegistered(int paramInt, String paramString);
}
