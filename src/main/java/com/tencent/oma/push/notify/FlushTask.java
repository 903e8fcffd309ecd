/*
 * Runnable that dispatches the service's pending messages first, then writes the shared message
 * store to its file.
 */
package com.tencent.oma.push.notify;

class FlushTask implements Runnable {
    FlushTask(NotifyService notifySvr) {
        this.service = notifySvr;
    }

    @Override
    public void run() {
        service.dispatchPendingMessages();
        MessageStore.getInstance().save();
    }
    final NotifyService service;
}
