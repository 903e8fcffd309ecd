// Stand-in for the app's backend servers (the JCE service that ProtocolManager posts to, and the
// plain HTTP hosts: config, time, CGI commdatav2?cmd=..., files), which can't be had. An HTTP server
// on 127.0.0.1 that the app reaches as its network's proxy (pointApp sets http.proxyHost/Port), so
// every address the code names ends here. It decodes the app's request packages, answers each
// command id with the response struct that the run gives it (a data folder read at start, or the
// calls below), keeps what the app posts and serves the plain GETs from a path registry.
package com.tencent.videopioneer.backend;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sina.weibo.WeiboSignInStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

public class BackendServer {
    // frame of the app's UnifiedProtocolUtils
    private static final byte MAGIC = 19, ETX = 3, FIXED_MAGIC = 38, FIXED_ETX = 40;
    private static final int CMD = 65281, QMF_APPID = 10025, REQUEST_HEADER = 89;
    private static final String CMD_CLASS = StructData.PROTOCOL + "vidpioneer.VidPioneerJCECmd";

    private HttpServer server;
    private ExecutorService executor;
    private final Map<Integer, JceStruct> responses = new HashMap<Integer, JceStruct>();
    private final Map<Integer, Integer> headErrors = new HashMap<Integer, Integer>();
    private final Map<Integer, Long> delays = new HashMap<Integer, Long>();
    private final Map<Integer, List<JceStruct>> received = new HashMap<Integer, List<JceStruct>>();
    private final List<String> commands = new ArrayList<String>();
    private final List<Link> links = new ArrayList<Link>();
    private final Map<String, byte[]> http = new HashMap<String, byte[]>();
    private final Map<String, String> httpTypes = new HashMap<String, String>();
    private final Map<String, Integer> httpRates = new HashMap<String, Integer>();
    private final List<String> httpRequests = new ArrayList<String>();
    private final Map<String, HttpHandler> handlers = new HashMap<String, HttpHandler>();

    private static final class Link {
        int post;
        String from;
        int read;
        String into;
    }

    /**
     * Listens on 127.0.0.1:PORT (0: a free port) and loads DATADIR (may be null), a folder of:
     * <ul>
     * <li>jce/NAME.json: the answer of command NAME (its name in VidPioneerJCECmd, or its number)
     * as JSON: the response struct's field names and values; nested structs are objects, lists
     * arrays, maps objects. "@class" names the struct class where the default one (NAME + Response
     * in the protocol packages, StructData.PACKAGES order) is not meant, or a list element whose
     * class the struct does not tell; "@errCode": N answers with N in the ResponseHead.</li>
     * <li>jce/links.txt: lines "POST[.field] -> READ.field[.field]": what a request of POST carries (the
     * whole request, or its field) goes into that field of READ's answer (appended to a list, else
     * set; another struct class is copied field by field by name).</li>
     * <li>http/**: each file answers a GET of its path ("http/checktime" at "/checktime").</li>
     * <li>http/routes.txt: lines "KEY FILE [CONTENT-TYPE [BYTES-PER-SECOND]]", KEY as in setHttp, FILE
     * under http/; with a rate, the body is sent no faster (a slow download).</li>
     * </ul>
     * Commands with no answer given get an empty struct of their response class.
     */
    public synchronized void start(int port, File dataDir) throws IOException {
        if (dataDir != null) {
            load(dataDir);
        }
        // Weibo's sign-in pages and the backend's Sina login CGI answer as they run
        HttpHandler weibo = new WeiboSignInStandIn();
        handlers.put("open.weibo.cn/oauth2/authorize", weibo);
        handlers.put("/sina_oauth", weibo);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points the app at this server: its network's proxy becomes 127.0.0.1:getPort(). */
    public void pointApp() {
        pointAppAt(getPort());
    }

    /** Sets the system proxy (http.proxyHost / http.proxyPort) that the app's HTTP clients use. */
    public static void pointAppAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** The command id of a name in the app's VidPioneerJCECmd, or the number itself ("59750"). */
    public static int cmdId(String nameOrNumber) {
        if (nameOrNumber.matches("\\d+")) {
            return Integer.parseInt(nameOrNumber);
        }
        try {
            Class<?> c = StructData.load(CMD_CLASS);
            Object cmd = c.getMethod("convert", String.class).invoke(null, nameOrNumber);
            if (cmd != null) {
                return (Integer) c.getMethod("value").invoke(cmd);
            }
        } catch (Exception e) {
            // an unknown name (convert asserts when assertions are on)
        } catch (AssertionError e) {
            // the same
        }
        throw new IllegalArgumentException("no command " + nameOrNumber);
    }

    private static String cmdName(int cmdId) {
        try {
            Class<?> c = StructData.load(CMD_CLASS);
            Object cmd = c.getMethod("convert", int.class).invoke(null, cmdId);
            return cmd == null ? null : cmd.toString();
        } catch (Exception e) {
            return null;
        } catch (AssertionError e) {
            return null;
        }
    }

    /** From now on command CMDID is answered with RESPONSE (its head's errCode 0). */
    public synchronized void setResponse(int cmdId, JceStruct response) {
        responses.put(cmdId, response);
    }

    /** The same with the struct given as JSON, in the format of the data folder's jce/NAME.json. */
    public void setResponseJson(int cmdId, String json) {
        try {
            Class<?> c = responseClass(cmdId);
            JceStruct s = StructData.fromJson(json, c);
            org.json.JSONObject o = new org.json.JSONObject(json);
            if (o.has("@errCode")) {
                setHeadError(cmdId, o.getInt("@errCode"));
            }
            setResponse(cmdId, s);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The answer that command CMDID gets now (with what was posted into it), or null. */
    public synchronized JceStruct getResponse(int cmdId) {
        return responses.get(cmdId);
    }

    /** Command CMDID is answered with ERRCODE in its ResponseHead and no body; 0 ends that. */
    public synchronized void setHeadError(int cmdId, int errCode) {
        headErrors.put(cmdId, errCode);
    }

    /** Command CMDID is answered MILLIS after its request came. */
    public synchronized void setDelay(int cmdId, long millis) {
        delays.put(cmdId, millis);
    }

    /** The requests of command CMDID that came, decoded, in order. */
    public synchronized List<JceStruct> getReceived(int cmdId) {
        List<JceStruct> r = received.get(cmdId);
        return r == null ? Collections.<JceStruct>emptyList() : new ArrayList<JceStruct>(r);
    }

    /**
     * A request of POSTCMD puts its field FROM (the whole request for null or "") into the field
     * INTO of the answer of READCMD: appended to a list, else set (see StructData.put).
     */
    public synchronized void link(int postCmd, String from, int readCmd, String into) {
        Link l = new Link();
        l.post = postCmd;
        l.from = from;
        l.read = readCmd;
        l.into = into;
        links.add(l);
    }

    /**
     * A plain HTTP GET of KEY is answered with BODY. KEY is a path ("/getmfomat"), a path with its
     * query or one of its parameters ("/commdatav2?cmd=29", "/getvinfo?dtype=3"), either one after a
     * host ("config.example/getmfomat").
     */
    public synchronized void setHttp(String key, byte[] body, String contentType) {
        http.put(key, body);
        httpTypes.put(key, contentType);
    }

    /** What a GET of KEY answers now (what was set or last posted there), or null. */
    public synchronized byte[] getHttp(String key) {
        return http.get(key);
    }

    /** The requests' struct names, in the order they came. */
    public synchronized List<String> getCommands() {
        return new ArrayList<String>(commands);
    }

    /** The plain HTTP requests that came, "METHOD uri" each. */
    public synchronized List<String> getHttpRequests() {
        return new ArrayList<String>(httpRequests);
    }

    // ---- data folder

    private void load(File dir) throws IOException {
        File jce = new File(dir, "jce");
        File[] files = jce.listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith(".json")) {
                    setResponseJson(cmdId(n.substring(0, n.length() - 5)), read(f));
                }
            }
        }
        File linkFile = new File(jce, "links.txt");
        if (linkFile.exists()) {
            // POST[.field] -> READ.field
            for (String l : StructData.lines(read(linkFile))) {
                String[] p = l.split("\\s*->\\s*");
                int dot = p[0].indexOf('.');
                int dot2 = p[1].indexOf('.');
                link(cmdId(dot < 0 ? p[0] : p[0].substring(0, dot)), dot < 0 ? "" : p[0].substring(dot + 1),
                        cmdId(p[1].substring(0, dot2)), p[1].substring(dot2 + 1));
            }
        }
        File root = new File(dir, "http");
        if (root.isDirectory()) {
            addFiles(root, root);
            File routes = new File(root, "routes.txt");
            if (routes.exists()) {
                // KEY FILE [CONTENT-TYPE [BYTES-PER-SECOND]]
                for (String l : StructData.lines(read(routes))) {
                    String[] p = l.split("\\s+");
                    File f = new File(root, p[1]);
                    setHttp(p[0], Files.readAllBytes(f.toPath()), p.length > 2 ? p[2] : type(f.getName()));
                    if (p.length > 3) {
                        httpRates.put(p[0], Integer.valueOf(p[3]));
                    }
                }
            }
        }
    }

    private void addFiles(File root, File dir) throws IOException {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                addFiles(root, f);
            } else if (!f.equals(new File(root, "routes.txt"))) {
                String key = "/" + root.toURI().relativize(f.toURI()).getPath();
                setHttp(key, Files.readAllBytes(f.toPath()), type(f.getName()));
            }
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html";
        if (n.endsWith(".txt") || n.endsWith(".js")) return "text/plain";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private Class<?> responseClass(int cmdId) {
        String name = cmdName(cmdId);
        return name == null ? null : StructData.findClass(name, "Response");
    }

    // ---- requests

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if ("POST".equals(ex.getRequestMethod()) && body.length > REQUEST_HEADER && body[0] == MAGIC) {
            serveJce(ex, body);
        } else {
            serveHttp(ex, body);
        }
    }

    private void serveJce(HttpExchange ex, byte[] frame) throws IOException {
        // outer header (89 bytes), then the inner fixed header (16 bytes), the RequestCommand, the
        // inner ETX and the outer ETX
        int innerLen = ByteBuffer.wrap(frame, REQUEST_HEADER - 4, 4).getInt();
        byte[] command = new byte[innerLen - 17];
        System.arraycopy(frame, REQUEST_HEADER + 16, command, 0, command.length);
        Envelope request = new Envelope();
        JceInputStream is = new JceInputStream(command);
        is.setServerEncoding("utf-8");
        request.readFrom(is);
        int cmdId = request.head.cmdId;

        Class<?> responseClass;
        JceStruct answer;
        Long delay;
        synchronized (this) {
            answer = responses.get(cmdId);
            responseClass = answer != null ? answer.getClass() : responseClass(cmdId);
            delay = delays.get(cmdId);
        }
        JceStruct posted = null;
        String name = cmdName(cmdId);
        Class<?> requestClass = responseClass != null
                ? StructData.load(responseClass.getName().replaceAll("Response$", "Request"))
                : name != null ? StructData.findClass(name, "Request") : null;
        if (requestClass != null && request.body != null) {
            try {
                posted = StructData.decode(requestClass, request.body);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        byte[] body = null;
        int errCode;
        synchronized (this) {
            if (posted != null) {
                List<JceStruct> list = received.get(cmdId);
                if (list == null) {
                    list = new ArrayList<JceStruct>();
                    received.put(cmdId, list);
                }
                list.add(posted);
                commands.add(posted.getClass().getSimpleName());
                for (Link l : links) {
                    // a request that does not carry the field carries nothing into the read
                    Object carried = l.post == cmdId ? StructData.get(posted, l.from) : null;
                    if (carried != null) {
                        JceStruct target = responses.get(l.read);
                        if (target == null) {
                            target = StructData.newStruct(responseClass(l.read));
                            responses.put(l.read, target);
                        }
                        int dot = l.into.lastIndexOf('.');
                        StructData.put(dot < 0 ? target : (JceStruct) StructData.get(target, l.into.substring(0, dot)),
                                l.into.substring(dot + 1), carried);
                    }
                }
                answer = responses.get(cmdId);
            }
            Integer e = headErrors.get(cmdId);
            errCode = e == null ? 0 : e;
            if (errCode == 0) {
                if (answer == null && responseClass != null) {
                    answer = StructData.newStruct(responseClass);
                }
                if (answer != null) {
                    body = StructData.encode(answer);
                }
            }
        }
        if (delay != null) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (errCode == 0 && body == null) {
            send(ex, 404, "text/plain", ("no answer for command " + cmdId).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Envelope response = new Envelope();
        response.head = new Head();
        response.head.requestId = request.head.requestId;
        response.head.cmdId = cmdId;
        response.head.errCode = errCode;
        response.body = body;
        send(ex, 200, "application/octet-stream", frame(StructData.encode(response), cmdId));
    }

    /**
     * The frame that the app's UnifiedProtocolUtils.decodeUnifiedResponse takes apart: it reads the
     * two (empty) res and exp lengths again as one int, then skips the 16 bytes of the inner header.
     */
    private static byte[] frame(byte[] command, int cmdId) {
        int len = 1 + 4 + 2 + 2 + 2 + 2 + 8 + 4 + 4 + 8 + 32 + 1 + 10 + 1 + 2 + 2 + 16 + command.length + 2;
        ByteBuffer b = ByteBuffer.allocate(len);
        b.put(MAGIC).putInt(len).putShort((short) 1).putShort((short) CMD).putShort((short) cmdId);
        b.putShort((short) 0); // ret
        b.putLong(0).putInt((int) (System.currentTimeMillis() / 1000)).putInt(QMF_APPID).putLong(0);
        b.position(b.position() + 32 + 1 + 10); // guid, platform, version/sequence/security
        b.put((byte) 0).putShort((short) 0).putShort((short) 0); // encrypt flag, res, exp
        b.put(FIXED_MAGIC).putInt(command.length + 17).put((byte) 1);
        b.position(b.position() + 10);
        b.put(command).put(FIXED_ETX).put(ETX);
        return b.array();
    }

    private void serveHttp(HttpExchange ex, byte[] body) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        String path = uri.getRawPath() == null || uri.getRawPath().length() == 0 ? "/" : uri.getRawPath();
        String query = uri.getRawQuery();
        String cmd = null;
        if (query != null) {
            for (String p : query.split("&")) {
                if (p.startsWith("cmd=")) {
                    cmd = p.substring(4);
                }
            }
        }
        List<String> keys = new ArrayList<String>();
        if (query != null) {
            if (host != null) keys.add(host + path + "?" + query);
            keys.add(path + "?" + query);
            for (String p : query.split("&")) {
                if (host != null) keys.add(host + path + "?" + p);
                keys.add(path + "?" + p);
            }
        }
        if (host != null) keys.add(host + path);
        keys.add(path);

        byte[] data = null;
        String type = null;
        Integer rate = null;
        HttpHandler handler = null;
        synchronized (this) {
            httpRequests.add(ex.getRequestMethod() + " " + uri);
            for (String k : keys) {
                handler = handler != null ? handler : handlers.get(k);
            }
            if ("POST".equals(ex.getRequestMethod()) || "PUT".equals(ex.getRequestMethod())) {
                String key = cmd != null ? path + "?cmd=" + cmd : path;
                String t = ex.getRequestHeaders().getFirst("Content-Type");
                setHttp(key, body, t == null ? "application/octet-stream" : t);
            }
            for (String k : keys) {
                if (http.containsKey(k)) {
                    data = http.get(k);
                    type = httpTypes.get(k);
                    rate = httpRates.get(k);
                    break;
                }
            }
        }
        if (handler != null) {
            handler.handle(ex);
            return;
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("nothing at " + uri).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] p = range.substring(6).split("-", -1);
            int from = Integer.parseInt(p[0]);
            int to = p[1].length() == 0 ? data.length - 1 : Math.min(Integer.parseInt(p[1]), data.length - 1);
            if (from < data.length) {
                byte[] part = new byte[to - from + 1];
                System.arraycopy(data, from, part, 0, part.length);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                send(ex, 206, type, part, rate);
                return;
            }
        }
        send(ex, 200, type, data, rate);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        send(ex, status, type, data, null);
    }

    /** With RATE (bytes a second), the body goes out a tenth of that every 100 ms. */
    private static void send(HttpExchange ex, int status, String type, byte[] data, Integer rate) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length);
        OutputStream os = ex.getResponseBody();
        if (rate == null) {
            os.write(data);
        } else {
            int step = Math.max(1, rate / 10);
            for (int i = 0; i < data.length; i += step) {
                os.write(data, i, Math.min(step, data.length - i));
                os.flush();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The app's RequestCommand / ResponseCommand: head at tag 0, the command's struct bytes at 1. */
    public static final class Envelope extends JceStruct {
        Head head;
        byte[] body;

        public Envelope() {
        }

        private static final Head HEAD = new Head();
        private static final byte[] BYTES = new byte[1];

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(head, 0);
            if (body != null) {
                os.write(body, 1);
            }
        }

        @Override
        public void readFrom(JceInputStream is) {
            head = (Head) is.read(HEAD, 0, true);
            body = is.read(BYTES, 1, false);
        }
    }

    /**
     * The ids of the app's RequestHead (requestId 0, cmdId 1; its other fields are skipped) and its
     * ResponseHead (requestId 0, cmdId 1, errCode 2, sUserid 3).
     */
    public static final class Head extends JceStruct {
        int requestId;
        int cmdId;
        int errCode;

        public Head() {
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(requestId, 0);
            os.write(cmdId, 1);
            os.write(errCode, 2);
            os.write("", 3);
        }

        @Override
        public void readFrom(JceInputStream is) {
            requestId = is.read(requestId, 0, true);
            cmdId = is.read(cmdId, 1, true);
        }
    }
}
