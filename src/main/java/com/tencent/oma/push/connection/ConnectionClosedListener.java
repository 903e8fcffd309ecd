/*
 * Callback fired when a pull or socket connection ends.
 */
package com.tencent.oma.push.connection;

public interface ConnectionClosedListener {
    /**
     * 关闭连接时的回调接口
     */
    void onConnectionClosed();
}
