/*
 * Drives two repeating timers for the home screen. Each handled message notifies
 * RequestCacheManager listeners for one cache type. It then queues the same message code on the
 * activity's uiHandler after the manager's timeout.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.videopioneer.ona.manager.RequestCacheManager;

class HomeMessageHandler extends Handler {
    final HomeActivity activity;

    HomeMessageHandler(HomeActivity homeActivity, Looper looper) {
        super(looper);
        this.activity = homeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        Message nextMessage;
        // Code 111 maps to TYPE_FIRST and code 222 to TYPE_SECOND. Any other code is dropped
        // without rescheduling, which ends that chain.
        switch (message.what) {
            case 111:
                RequestCacheManager.getInstance().notifyListeners(RequestCacheManager.TYPE_FIRST);
                // A new Message is built because the looper recycles the one being handled once
                // handleMessage returns.
                nextMessage = new Message();
                nextMessage.what = 111;
                this.activity.uiHandler.sendMessageDelayed(nextMessage, RequestCacheManager.getInstance().getTimeout());
                return;
            case 222:
                RequestCacheManager.getInstance().notifyListeners(RequestCacheManager.TYPE_SECOND);
                nextMessage = new Message();
                nextMessage.what = 222;
                this.activity.uiHandler.sendMessageDelayed(nextMessage, RequestCacheManager.getInstance().getTimeout());
                return;
            default:
                return;
        }
    }
}
