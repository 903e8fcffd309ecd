/*
 * Performs one poll for PullService. It holds the network wake lock while it POSTs, delivers any
 * parsed message and updates the failure counter. Any 200 response resets the counter, even one
 * with no message. A non-200 status or an IOException counts as one failure.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.WakeLockManager;
import com.tencent.oma.push.message.PushMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PullTask implements Runnable {

    final PullService service;

    PullTask(PullService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Released in finally, so the lock is freed on every path, including an IOException.
        WakeLockManager.acquireNetworkLock();
        try {
            Log.debug("Begin to pull message");
            String body = "";    //当前不需要

            PullService.HttpResponse2 pullRsp = service.post(service.url, body);
            if (pullRsp.success) {
                Log.debug("Successful pull push message");
                PushMessage msg = service.parseResponse(pullRsp.body);
                if (null != msg) {
                    // The listener takes a list, and a poll yields at most one message.
                    List<PushMessage> cache = new ArrayList<PushMessage>(1);
                    cache.add(msg);
                    service.messageSink.onMessagesReceived(cache);
                    Log.debug("Successful deliver pull message");
                }

                //执行成功,重置计数器
                if (service.failureCount > 0) {
                    service.failureCount = 0;
                }
            } else {
                // onPullFailed may stop the service, and the log line after it still runs.
                service.onPullFailed();
                Log.debug("pull message error,error message " + pullRsp.body);
            }
            //如果请求成功并且有推送消息则处理消息，否则继续轮询
        } catch (IOException e) {
            service.onPullFailed();
            Log.error("Error when pull push message " + e.toString(), e);
        } finally {
            WakeLockManager.releaseNetworkLock();
        }
    }
}
