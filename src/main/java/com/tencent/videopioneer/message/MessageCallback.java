package com.tencent.videopioneer.message;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by the message service when a person's unread count changes.
 */
public interface MessageCallback extends IInterface {

	void onCountChanged(int errCode, long uin) throws RemoteException;
}
