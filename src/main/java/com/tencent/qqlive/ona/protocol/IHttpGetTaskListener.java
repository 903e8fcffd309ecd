/*
 * Callback for a finished GET task: it receives the task id, a result code (0, an HTTP status or a
 * negative error) and the body, which is set only on success.
 */
package com.tencent.qqlive.ona.protocol;

public interface IHttpGetTaskListener {
    public void onFinish(int taskId, int errCode, byte[] responseData);
}
