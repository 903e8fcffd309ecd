/*
 * Abstract base for push receivers that marks every overridden callback final, so subclasses
 * cannot change any of them. Two message callbacks do nothing, and the remaining message and
 * command callbacks only log. The b override taking a command message acts on registration
 * results: for the "register" command with a zero code it passes the first argument to
 * RegIdManager.
 */
package com.tencent.oma.push.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.oma.log.util.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public abstract class PushMessageReceiverBase extends PushMessageReceiver {
	
	@Override
	public final void a(Context context, MiPushMessage message) {
	    // intentionally ignored
	}

	@Override
	public final void b(Context context, MiPushMessage message) {
	    // intentionally ignored
	}
	
	@Override
	public final void c(Context context, MiPushMessage message) {
	    Log.debug("onReceiveMessage,"+message.toString());
	}
	
	@Override
	public final IBinder peekService(Context context, Intent intent) {
		// Returns no binder for any intent.
		return null;
	}
	
	@Override
	public final void a(Context context, MiPushCommandMessage message) {
	    Log.debug("onCommandResult,"+message.toString());
	}

	// handles the result of the register command; the first argument is the RegId
    @Override
    public final void b(Context context, MiPushCommandMessage message) {
        Log.debug("onReceiveRegisterResult is called "+message.toString());
        String command = message.a();
        String regId = null;
        List arguments = message.b();
        if(arguments != null && arguments.size() > 0) {
            // regId stays null when the argument list is null or empty, and is passed on
            // unchanged.
            regId = (String)arguments.get(0);
        }
        if ("register".equals(command)) {
            // A zero from c() is the only case treated as success.
            if (message.c() == 0) {
                Log.info("success RegId:[" + regId+"]");
                RegIdManager.getInstance().onRegIdReceived(context, regId);
            } else {
                Log.warn("xiao mi register fail,reason:["+message.d()+"]");
            }
        }
        else {
            // Any command other than "register" is only logged.
            Log.info("unknown command : "+message.d());
        }
    }
}
