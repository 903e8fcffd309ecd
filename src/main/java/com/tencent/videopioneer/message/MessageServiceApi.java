package com.tencent.videopioneer.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The message service's interface, in the shape of an AIDL interface: the service runs in the
 * app's process, so asInterface hands back the service's own Stub.
 */
public interface MessageServiceApi extends IInterface {

	void login(String vuserid) throws RemoteException;

	void logout() throws RemoteException;

	void readOnePersonMessage(int count) throws RemoteException;

	void registerCallback(MessageCallback callback) throws RemoteException;

	void unregisterCallback(MessageCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements MessageServiceApi {
		private static final String DESCRIPTOR = "com.tencent.videopioneer.message.MessageServiceApi";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static MessageServiceApi asInterface(IBinder binder) {
			return binder == null ? null : (MessageServiceApi) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
