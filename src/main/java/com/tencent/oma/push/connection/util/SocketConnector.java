/*
 * Connects a socket within a time limit. A socket with no channel, or with a blocking channel,
 * uses the ordinary timed connect. A non-blocking channel is driven with a temporary selector
 * until finishConnect succeeds or the deadline passes. The finally block always cancels the key
 * and closes the selector, even after a timeout.
 */
package com.tencent.oma.push.connection.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class SocketConnector {

    /**
     * Connects the socket within timeoutMs. A socket of a non-blocking channel is connected
     * through its channel, which stays non-blocking; SocketTimeoutException when the time runs out.
     */
    public static void connect(Socket socket, InetSocketAddress address, int timeoutMs)
            throws IOException {
        SocketChannel channel = socket.getChannel();
        if (channel == null || channel.isBlocking()) {
            socket.connect(address, timeoutMs);
            return;
        }
        // A non-blocking connect can finish at once, for example to a local address, and then
        // needs no selector.
        if (channel.connect(address)) {
            return;
        }
        Selector selector = Selector.open();
        try {
            channel.register(selector, SelectionKey.OP_CONNECT);
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (!channel.finishConnect()) {
                // Time left is recomputed each round; with a 5000 ms timeout, after 3200 ms of
                // waiting the next select waits at most 1800 ms.
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new SocketTimeoutException("connect to " + address + " timed out");
                }
                selector.select(left);
                // The selector never removes keys from its selected set itself, so the set is
                // emptied before the next round.
                selector.selectedKeys().clear();
            }
        } finally {
            // The key is cancelled before the selector closes, so the channel holds no
            // registration from this call afterwards.
            SelectionKey key = channel.keyFor(selector);
            if (key != null) {
                key.cancel();
            }
            selector.close();
        }
    }
}
