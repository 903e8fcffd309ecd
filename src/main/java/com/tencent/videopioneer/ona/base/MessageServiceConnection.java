/*
 * Publishes the bound message service in the static QQLiveApplication.messageService field. The
 * binder is wrapped through the stub on connect, and the field is cleared on disconnect.
 */
package com.tencent.videopioneer.ona.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.videopioneer.message.MessageServiceApi;

/**
 * Service connection between {@link QQLiveApplication} and MessageService
 *
 */
class MessageServiceConnection implements ServiceConnection {

	final QQLiveApplication application;

	MessageServiceConnection(QQLiveApplication application) {
		this.application = application;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		QQLiveApplication.messageService = MessageServiceApi.Stub
				.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Until the next connect, readers of messageService see null and must check for it.
		QQLiveApplication.messageService = null;
	}

}
