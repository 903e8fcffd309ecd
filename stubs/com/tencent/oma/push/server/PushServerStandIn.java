// Stand-in for the oma push server (not to be had): a small socket server on 127.0.0.1 that speaks
// the frame format of com.tencent.oma.push.message. A frame is STX 0x02, a header of three shorts
// (length of the whole frame, version, op code), the body, ETX 0x03. The server takes a register
// (0x0701, a JCE request: device id, uin, net status, bid at tags 0-3) and answers it with a JCE
// reply (result at tag 0: 0 when the device id and bid are given, else 1); answers a ping (0x0102)
// with an empty 0x0102; sends each message that push() gets (0x0203: flag byte, int seq, short
// length, UTF-8 text) to every registered connection; and records the acks (0x0204: int seq). A
// message not yet acked is sent again to the next registration.
package com.tencent.oma.push.server;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServerStandIn {

    static final int OP_PING = 0x0102;
    static final int OP_PUSH = 0x0203;
    static final int OP_ACK = 0x0204;
    static final int OP_REGISTER = 0x0701;

    private ServerSocket serverSocket;
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
    private final Map<Integer, String> unacked = new LinkedHashMap<Integer, String>();
    private final List<Integer> acks = new ArrayList<Integer>();
    private final List<String> registrations = new ArrayList<String>();
    private int pings = 0;
    private int nextSeq = 1;

    /** Listens on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread accept = new Thread(new Runnable() {
            public void run() {
                acceptLoop(serverSocket);
            }
        }, "push-server-stand-in");
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    public synchronized int getPort() {
        return serverSocket == null ? 0 : serverSocket.getLocalPort();
    }

    public void stop() {
        ServerSocket s;
        synchronized (this) {
            s = serverSocket;
            serverSocket = null;
        }
        close(s);
        dropConnections();
    }

    /** Closes every client connection; the server keeps listening. */
    public void dropConnections() {
        for (Connection c : connections) {
            c.close();
        }
    }

    /** Sends the text to every registered client and returns its sequence number. */
    public int push(String text) {
        int seq;
        List<Connection> targets = new ArrayList<Connection>();
        synchronized (this) {
            seq = nextSeq++;
            unacked.put(seq, text);
            for (Connection c : connections) {
                if (c.registered) {
                    targets.add(c);
                }
            }
        }
        for (Connection c : targets) {
            c.sendPush(seq, text);
        }
        return seq;
    }

    /** The sequence numbers acked so far, in the order the acks came. */
    public synchronized List<Integer> getAcks() {
        return new ArrayList<Integer>(acks);
    }

    /** The device ids of the registrations taken so far. */
    public synchronized List<String> getRegistrations() {
        return new ArrayList<String>(registrations);
    }

    public synchronized int getPingCount() {
        return pings;
    }

    private void acceptLoop(ServerSocket s) {
        while (true) {
            Socket socket;
            try {
                socket = s.accept();
            } catch (IOException e) {
                return;
            }
            final Connection c = new Connection(socket);
            connections.add(c);
            Thread t = new Thread(new Runnable() {
                public void run() {
                    c.serve();
                }
            }, "push-server-stand-in-connection");
            t.setDaemon(true);
            t.start();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private class Connection {
        final Socket socket;
        boolean registered = false; // guarded by the server

        Connection(Socket socket) {
            this.socket = socket;
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int stx = in.read();
                    if (stx != 0x02) {
                        break;
                    }
                    int length = in.readUnsignedShort();
                    in.readShort(); // version
                    int op = in.readUnsignedShort();
                    if (length < 8) {
                        break;
                    }
                    byte[] body = new byte[length - 8];
                    in.readFully(body);
                    if (in.read() != 0x03) {
                        break;
                    }
                    handle(op, body);
                }
            } catch (IOException ignored) {
            } finally {
                connections.remove(this);
                close();
            }
        }

        private void handle(int op, byte[] body) throws IOException {
            if (op == OP_REGISTER) {
                register(body);
            } else if (op == OP_PING) {
                synchronized (PushServerStandIn.this) {
                    pings++;
                }
                send(OP_PING, new byte[0]);
            } else if (op == OP_ACK) {
                int seq = ByteBuffer.wrap(body).getInt();
                synchronized (PushServerStandIn.this) {
                    acks.add(seq);
                    unacked.remove(seq);
                }
            }
        }

        private void register(byte[] body) throws IOException {
            String deviceId = null;
            String bid = null;
            try {
                JceInputStream in = new JceInputStream(body);
                deviceId = in.readString(0, true);
                in.readString(1, true);
                in.readString(2, true);
                bid = in.readString(3, true);
            } catch (RuntimeException e) {
                deviceId = null;
            }
            int result = isEmpty(deviceId) || isEmpty(bid) || "0".equals(bid) ? 1 : 0;
            JceOutputStream out = new JceOutputStream();
            out.write(result, 0);
            send(OP_REGISTER, out.toByteArray());
            if (result != 0) {
                return;
            }
            Map<Integer, String> waiting;
            synchronized (PushServerStandIn.this) {
                registrations.add(deviceId);
                registered = true;
                waiting = new LinkedHashMap<Integer, String>(unacked);
            }
            for (Map.Entry<Integer, String> m : waiting.entrySet()) {
                sendPush(m.getKey(), m.getValue());
            }
        }

        void sendPush(int seq, String text) {
            byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
            ByteBuffer body = ByteBuffer.allocate(1 + 4 + 2 + utf8.length);
            body.put((byte) 0).putInt(seq).putShort((short) utf8.length).put(utf8);
            try {
                send(OP_PUSH, body.array());
            } catch (IOException e) {
                close();
            }
        }

        synchronized void send(int op, byte[] body) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(0x02);
            out.writeShort(8 + body.length);
            out.writeShort(0xC8);
            out.writeShort(op);
            out.write(body);
            out.write(0x03);
            socket.getOutputStream().write(bytes.toByteArray());
            socket.getOutputStream().flush();
        }

        void close() {
            PushServerStandIn.close(socket);
        }

        private boolean isEmpty(String s) {
            return s == null || s.length() == 0;
        }
    }
}
