/*
 * Keeps one non-blocking TCP connection to a push server on its own thread: it resolves the
 * address, connects with retries, sends a registration message, then loops on a selector that
 * writes queued messages and reads framed replies. Outgoing messages enter through send(), which
 * queues them under the pendingMessages lock and turns on write interest; doWrite drains that
 * queue. Incoming bytes are framed as a 7-byte header starting with 0x02 and a body ending in
 * 0x03; each complete frame is decoded and either handled as a heartbeat or register reply, or
 * acked and passed to the PushListener. open() starts the thread and shutdown() stops it; when the
 * loop ends the connection is reset and the closed listener is told, unless shutdown was
 * requested.
 */
package com.tencent.oma.push.connection;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.PushListener;
import com.tencent.oma.push.WakeLockManager;
import com.tencent.oma.push.connection.util.IoUtil;
import com.tencent.oma.push.connection.util.SocketConnector;
import com.tencent.oma.push.message.AckRequest;
import com.tencent.oma.push.message.BaseMessage;
import com.tencent.oma.push.message.Header2;
import com.tencent.oma.push.message.PingRequest;
import com.tencent.oma.push.message.PushMessage;
import com.tencent.oma.push.message.PushRegisterReply;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SocketService extends Thread {

    private InetSocketAddress remoteAddress;

    private boolean tcpNoDelay = true;
    private boolean keepAlive = true;

    private Selector selector = null;
    private SocketChannel channel = null;
    private Socket socket = null;

    private final LinkedList<BaseMessage> pendingMessages = new LinkedList<BaseMessage>();

    /**
     * Holds the fixed frame header: one STX byte followed by the bytes Header2.read parses; it is
     * reused for every frame and cleared once a frame completes.
     */
    private ByteBuffer headerBuffer = ByteBuffer.allocate(7);
    private Header2 messageHeader = null;
    /**
     * Null between frames; a non-null value means a header has been parsed and its body is still
     * being read.
     */
    private ByteBuffer bodyBuffer = null;
    private int expectedBodyLength = 0;
    /**
     * Encoded bytes of the message at the head of the queue while it is only partly written; the
     * message stays queued until all of its bytes are out.
     */
    private ByteBuffer writeBuffer = null;

    /**
     * -1 means no heartbeat has been sent yet, so the first selector round sends one.
     */
    private long lastHeartbeatTime = -1;

    private volatile boolean running = false;
    /**
     * Set only by shutdown(), so that a requested stop does not notify the closed listener.
     */
    private volatile boolean stopped = false;

    private volatile ConnectionCallback connectCallback = null;
    private volatile ConnectionClosedListener listener = null;

    /**
     * Number of send operations in progress; the selector loop waits until it drops to zero.
     */
    private int pendingOps = 0;

    private PushListener pushListener;
    private NetworkManager networkManager;

    /**
     * The thread is not started here; open() starts it.
     */
    public SocketService(NetworkManager networkManager, ConnectionClosedListener listener, PushListener pushListener) {
        this.listener = listener;
        this.pushListener = pushListener;
        this.networkManager = networkManager;

        this.setName("socket-service");
    }

    @Override
    public void run() {

        // If no address can be built, the thread cleans up and reports closure through the
        // listener without trying to connect.
        try {
            this.remoteAddress = NetworkManager.createSocketAddress();
        } catch (Throwable e) {
            Log.warn("get remote address error " + e.toString());

            Log.info("Stopping " + this.getName());

            this.resetConnection();
            this.running = false;

            this.releaseListener();

            return;
        }

        Log.info(this.getName() + " starting");

        // Each pass calls connect(), which returns at once while a channel exists, then runs one
        // selector round; processEvents clears running on any error, which ends the loop.
        while (this.running) {
            try {
                this.connect();
            } catch (Throwable e) {
                // After connect gives up, the failure is reported to the push listener and then to
                // either the connect callback or the closed listener, not both; each reference is
                // nulled so it is told only once.
                Log.error("Can't connect to " + this.remoteAddress + e.toString(), e);
                this.resetConnection();
                this.running = false;
                if(pushListener != null){
                    pushListener.reportConnected(-1, e.toString());
                    pushListener = null;
                }
                if (connectCallback != null) {
                    connectCallback.onConnectFailed();
                    connectCallback = null;
                }else{
                    Log.debug("connect error,invoke closeCallback");
                    releaseListener();
                }
                return;
            }
            this.processEvents();
        }

        Log.info("Stopping " + this.getName());
        this.resetConnection();
        this.running = false;

        this.releaseListener();
    }

    /**
     * Does nothing after shutdown(); nulling the listener limits it to at most one notification.
     */
    private void releaseListener() {
        if (this.listener != null && !this.stopped) {
            this.listener.onConnectionClosed();
            this.listener = null;
        }
    }

    /**
     * Timeouts and other IO failures are counted separately and each kind may retry three times:
     * failures at counts 0, 1 and 2 sleep and retry, a fourth failure of the same kind is rethrown
     * to run().
     */
    private void connect() throws IOException {
        int failedConnectAttemtps = 0;
        int failedSocketTimeoutAttemtps = 0;

        if (channel != null) {
            return;
        }

        Log.debug("Connecting to " + this.remoteAddress);
        while (running) {
            try {
                this.selector = Selector.open();
                this.channel = SocketChannel.open();
                this.channel.configureBlocking(false);

                this.socket = this.channel.socket();
                this.socket.setTcpNoDelay(this.tcpNoDelay);
                this.socket.setKeepAlive(this.keepAlive);

                SocketConnector.connect(this.socket, this.remoteAddress, 3000);

                Log.warn("Connected to " + this.remoteAddress);

                // The register message is queued before the channel is registered: send() finds no
                // key and registers write interest, and the next line widens it to read and write.
                this.send(this.networkManager.buildMessage());
                Log.info("Send register message");

                channel.register(selector, SelectionKey.OP_READ | SelectionKey.OP_WRITE);

                if (this.connectCallback != null) {
                    this.connectCallback.onConnected();
                }

                pushListener.reportConnected(0, "connected");
                break;
            } catch (SocketTimeoutException timeoutException) {
                this.retryConnect(failedSocketTimeoutAttemtps, 3, timeoutException);
                failedSocketTimeoutAttemtps++;
            } catch (IOException ioe) {
                this.retryConnect(failedConnectAttemtps, 3, ioe);
                failedConnectAttemtps++;
            }
        }
    }

    private void processEvents() {
        try {
            // Waits until no send() is between its selector wakeup and its channel registration,
            // so the thread does not block in select while another thread is registering interest.
            this.awaitPending();

            // Returns after at most 150000 ms when idle; with the 300000 ms heartbeat rule this
            // means a heartbeat leaves at most about 450 seconds after the previous one.
            this.selector.select(150000);
            WakeLockManager.acquireServiceLock();

            this.sendHeartbeatIfNeeded();

            Iterator<SelectionKey> it = this.selector.selectedKeys().iterator();
            while (it.hasNext()) {
                SelectionKey key = it.next();
                // Removing the key stops it being processed again after the next select.
                it.remove();
                int opResult = 0;
                if (key.isValid()) {
                    // A key that is both writable and readable only writes this round; reads wait
                    // until write interest is dropped or a later round.
                    if (key.isWritable()) {
                        opResult = doWrite(key);
                    } else if (key.isReadable()) {
                        opResult = doRead(key);
                    }
                }

                // A negative result from either operation is turned into an exception so the catch
                // below resets the connection and stops the loop.
                if (opResult < 0) {
                    throw new IOException("connection closed");
                }
            }

        } catch (Throwable e) {
            Log.exception(e.toString(), e);
            this.resetConnection();
            this.running = false;
        } finally {
            WakeLockManager.releaseServiceLock();
        }
    }

    /**
     * Writes at most 10 messages per call and stops early on a partial write, keeping the rest in
     * writeBuffer for the next writable event. Write interest is dropped only when the queue is
     * empty and nothing is half written. Returns the result of the last write.
     */
    private int doWrite(SelectionKey key) throws IOException {
        int tries = 0;
        int writeResult = 0;
        final LinkedList<BaseMessage> ps = this.pendingMessages;
        synchronized (ps) {
            try {
                while (tries++ < 10) {
                    if (this.writeBuffer == null) {
                        BaseMessage msg = ps.peek();
                        if (msg == null) {
                            break;
                        }
                        this.writeBuffer = ByteBuffer.wrap(msg.encode());
                        Log.debug("Send message : " + msg.toString());
                    }

                    writeResult = writeBuffered(channel, this.writeBuffer);
                    if (writeResult < 0) {
                        Log.debug("channel write error " + writeResult);
                        break;
                    }

                    if (this.writeBuffer.remaining() != 0) {
                        break;
                    }

                    ps.poll();
                    this.writeBuffer = null;
                }
            } finally {
                if (ps.size() == 0 && this.writeBuffer == null) {
                    key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
                    Log.debug("unregister write interest");
                }
            }

        }

        return writeResult;
    }

    /**
     * Reads in two stages: first the header until its 7 bytes are complete, returning early while
     * it is short; then the body, whose buffer starts small and grows. Returns the last read
     * result, or -1 on a framing error.
     */
    private int doRead(SelectionKey key) throws IOException {
        int readResult = 0;
        if (this.headerBuffer.remaining() > 0) {
            readResult = readBuffered(this.channel, this.headerBuffer);
            if (readResult < 0) {
                Log.debug("channel read error " + readResult);
            }
            if (readResult < 0 || this.headerBuffer.remaining() > 0) {
                return readResult;
            }
        }

        if (this.bodyBuffer == null) {
            this.headerBuffer.flip();
            byte stx = this.headerBuffer.get();
            if (stx != 0x02) {
                Log.warn("error, received message don't start with STX");
                return -1;
            }
            this.messageHeader = Header2.read(this.headerBuffer);
            // The header length counts the whole frame, so a length of 107 gives a 100-byte body
            // that includes the trailing ETX; lengths of 7 or less are rejected.
            int bodyLength = this.messageHeader.getLength() - 1 - 6;
            if (bodyLength < 1) {
                Log.warn("error, received message length is invalid : " + this.messageHeader.getLength());
                return -1;
            }
            this.expectedBodyLength = bodyLength;
            // A body of 20000 bytes starts with an 8192-byte buffer, which later grows to 16384
            // and then 20000.
            this.bodyBuffer = ByteBuffer.allocate(Math.min(bodyLength, CHUNK_SIZE));
        }

        // The buffer grows only when full but still smaller than the body; doubling is done in
        // long and capped at the expected length, so it cannot overflow or overshoot.
        if (this.bodyBuffer.remaining() == 0 && this.bodyBuffer.capacity() < this.expectedBodyLength) {
            int newCapacity = (int) Math.min((long) this.bodyBuffer.capacity() * 2, (long) this.expectedBodyLength);
            ByteBuffer grown = ByteBuffer.allocate(newCapacity);
            this.bodyBuffer.flip();
            grown.put(this.bodyBuffer);
            this.bodyBuffer = grown;
        }

        readResult = readBuffered(this.channel, this.bodyBuffer);
        // A frame is complete only when the buffer is full at exactly the expected length; its
        // last byte must then be the 0x03 ETX.
        if (this.bodyBuffer.remaining() == 0 && this.bodyBuffer.capacity() == this.expectedBodyLength) {
            byte etx = this.bodyBuffer.get(this.bodyBuffer.limit() - 1);
            if (etx != 0x03) {
                Log.warn("error,received message don't end with ETX");
                readResult = -1;
            } else {
                // Clearing the header lets the next read start a new frame; bodyBuffer is nulled
                // only after dispatch, which still reads it.
                this.headerBuffer.clear();
                this.bodyBuffer.flip();
                this.dispatchMessage();
                this.bodyBuffer = null;
            }
        }

        return readResult;
    }

    private void dispatchMessage() {
        // Wraps the body without its trailing ETX byte; after the flip the position is 0, so the
        // length is limit minus one.
        ByteBuffer bb = ByteBuffer.wrap(this.bodyBuffer.array(), this.bodyBuffer.arrayOffset() + this.bodyBuffer.position(),
                this.bodyBuffer.limit() - 1);

        BaseMessage msg = BaseMessage.decode(this.messageHeader, bb);

        if (msg == null) {
            Log.warn("Can't deserialize received response");
        } else {
            Log.debug("receive message : " + msg.toString());
            if (!this.handleControlResponse(msg)) {
                this.deliverPush(msg);
            }
        }
    }

    /**
     * Returns true for heartbeat and register replies, which are consumed here; any other opcode
     * is left for deliverPush.
     */
    private boolean handleControlResponse(BaseMessage msg) {
        boolean handled = true;

        // 258: heartbeat response, 1793: register response
        if (msg.getOpCode() == 258) {
            Log.debug("receive heartbeat response");
        } else if (msg.getOpCode() == 1793) {
            PushRegisterReply registerReply = (PushRegisterReply) msg;
            if (registerReply.getResult() == 0) {
                pushListener.reportRegistered(0, "success");
                Log.warn("receive register success response");
            } else {
                // The failure code is masked to 0..255, and clearing running ends the loop after
                // this selector round.
                pushListener.reportRegistered(registerReply.getResult() & 0xff, "register error");
                this.running = false;
                Log.info("register failed, try to close connection");
            }
        } else {
            handled = false;
            Log.debug("push command type :" + (int) msg.getOpCode());
        }

        return handled;
    }

    /**
     * Anything that is not a PushMessage is logged and dropped; push messages are acked before
     * being handed to the listener as a one-element list.
     */
    private void deliverPush(BaseMessage msg) {
        if (!(msg instanceof PushMessage)) {
            Log.warn("receive message type error " + msg.toString());
        } else {
            this.sendAck((PushMessage) msg);

            Log.debug("deliver push message to listener");
            List<BaseMessage> messages = new ArrayList<BaseMessage>();
            messages.add(msg);
            pushListener.onMessagesReceived(messages);
        }
    }

    private void sendAck(PushMessage pushMsg) {
        int seq = pushMsg.getSeq();
        this.send(new AckRequest(seq));
        Log.debug("Send ack response for push message with seq  : " + seq);
    }

    private void sendHeartbeatIfNeeded() {
        long current = System.currentTimeMillis();
        Log.debug("Check heartbeat is necessary, current :  " + current + ", last : " + lastHeartbeatTime);
        // 5 * 60 * 1000 is 300000 ms, so a ping is queued when more than five minutes have passed
        // since the last one.
        if (lastHeartbeatTime < 0 || (current - lastHeartbeatTime) > 5 * 60 * 1000) {
            this.send(PingRequest.instance());
            this.lastHeartbeatTime = current;
            Log.debug("heartbeat is triggered");
        }
    }

    /**
     * Increment the pending operation counter.
     */
    private synchronized void incrementPending() {
        this.pendingOps++;
    }

    /**
     * Decrement the pending operation counter.
     */
    private synchronized void decrementPending() {
        this.pendingOps--;
        // Wakes the selector thread if it is blocked in awaitPending.
        this.notify();
    }

    /**
     * Blocks until no send operation is in progress.
     *
     * @throws InterruptedException interrupted exception
     */
    private synchronized void awaitPending() throws InterruptedException {
        while (this.pendingOps > 0) {
            this.wait();
        }
    }

    /**
     * Reset to a clean state the internal variables used by a previous connection.
     */
    private synchronized void resetConnection() {
        this.messageHeader = null;
        this.headerBuffer.clear();
        this.bodyBuffer = null;
        this.writeBuffer = null;

        this.pendingMessages.clear();

        this.closeSelector();

        if (channel != null && channel.isOpen()) {
            try {
                channel.close();
            } catch (Exception ignoredException) {
            }
        }

        this.channel = null;

        IoUtil.closeQuietly(socket);
        this.socket = null;
    }

    /**
     * Close the selector.
     */
    private synchronized void closeSelector() {
        if (this.selector != null) {
            try {
                this.selector.close();
            } catch (IOException e) {
            }
        }
        this.selector = null;
    }

    /**
     * Queues a message for the selector thread. Write interest is registered only when the queue
     * goes from empty to one message, because a longer queue means doWrite still has write
     * interest on. The selector is woken first so a select in progress does not hold up the
     * register call; a closed channel stops the loop.
     */
    public void send(BaseMessage message) {
        synchronized (this.pendingMessages) {
            this.incrementPending();
            try {
                this.pendingMessages.add(message);
                if (this.pendingMessages.size() == 1) {
                    this.selector.wakeup();
                    SelectionKey key = this.channel.keyFor(selector);
                    if (key == null) {
                        channel.register(selector, SelectionKey.OP_WRITE);
                    } else {
                        channel.register(selector, key.interestOps() | SelectionKey.OP_WRITE);
                    }
                    Log.debug("register write interest");
                }
            } catch (ClosedChannelException cce) {
                Log.warn(cce.toString(), cce);
                this.running = false;
            } finally {
                this.decrementPending();
            }
        }
    }


    /**
     * Starting the thread happens only on the first call while not running; a later call while
     * running reports onConnected to its callback at once.
     */
    public synchronized void open(ConnectionCallback connectCallback) {
        if (!this.running) {
            this.running = true;
            this.start();
            if (connectCallback != null) {
                this.connectCallback = connectCallback;
            }
        } else {
            if (connectCallback != null){
                connectCallback.onConnected();
            }
        }
    }


    /**
     * Marks the stop as requested so the closed listener is skipped, and wakes the selector so the
     * loop ends without waiting for the select timeout.
     */
    public synchronized void shutdown() {
        if (this.running) {
            this.running = false;
            this.stopped = true;
            if (this.selector != null) {
                this.selector.wakeup();
            }
        }
    }

    /**
     * Closes the selector, channel and socket of the failed attempt so the next try opens fresh
     * ones; rethrows once retry reaches maxRetry, otherwise sleeps 1000 ms, ignoring interruption.
     */
    private void retryConnect(int retry, int maxRetry, IOException e) throws IOException {
        this.closeSelector();

        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e1) {
                Log.warn("Not able to close a socket channel", e1);
            }
        }
        this.channel = null;

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e1) {
                Log.warn("Not able to close a socket", e1);
            }
        }
        this.socket = null;

        if (retry >= maxRetry) {
            throw e;
        }

        int napTime = 1000;

        try {
            Thread.sleep(napTime);
        } catch (InterruptedException e1) {
        }

        Log.info("Retrying connect to server: " + remoteAddress.getAddress() + " after sleeping " + napTime + "ms." + " Already tried " + retry
                + " time(s).");
    }

    /**
     * Largest number of bytes moved by one channel read or write, and the starting size of a body
     * buffer.
     */
    private static int CHUNK_SIZE = 8192;

    protected static int writeBuffered(WritableByteChannel out, ByteBuffer b) throws IOException {
        if (b.remaining() <= CHUNK_SIZE) {
            return out.write(b);
        } else {
            return transferChunked(null, out, b);
        }
    }

    protected static int readBuffered(ReadableByteChannel in, ByteBuffer b) throws IOException {
        if (b.remaining() <= CHUNK_SIZE) {
            return in.read(b);
        } else {
            return transferChunked(in, null, b);
        }
    }

    /**
     * Narrows the limit to at most CHUNK_SIZE bytes per call and restores it in finally, stopping
     * at the first short transfer. With 20000 bytes left, calls moving 8192, 8192 and 3616 return
     * 20000; if the second call moves only 1000, the result is 9192. When nothing moves, the last
     * status, 0 or -1, is returned.
     */
    private static int transferChunked(ReadableByteChannel in, WritableByteChannel out, ByteBuffer b) throws IOException {
        int status = 0;
        int limit = b.limit();
        int initialRemaining = b.remaining();

        while (b.remaining() > 0) {
            int chunkSize;
            try {
                chunkSize = Math.min(b.remaining(), CHUNK_SIZE);
                b.limit(b.position() + chunkSize);
                if (in == null) {
                    status = out.write(b);
                } else {
                    status = in.read(b);
                }
            } finally {
                b.limit(limit);
            }
            if (status < chunkSize) {
                break;
            } else {
                b.limit(limit);
            }
        }

        int bytesTransferred = initialRemaining - b.remaining();
        if (bytesTransferred > 0) {
            return bytesTransferred;
        } else {
            return status;
        }
    }


    /**
     * open() stores the callback; onConnected follows a successful connect, or comes at once if
     * already running, and onConnectFailed follows a connect that gave up.
     */
    public interface ConnectionCallback {

        void onConnected();

        void onConnectFailed();
    }


}
