// Stand-in for the ad service (the ad server that answers the player's ad requests, and the
// report hosts of the ad classes), which is not rebuilt. An HTTP server on 127.0.0.1: it decodes
// the app's ad request (a form POST to /lview: vid, ad_type, ...), answers it with an ad document
// of the ads that the run gave for that vid (none: an answer without ads), serves the ad videos,
// and records every other request (exposure and click pings, monitor and step reports) so that a
// run can see what the app reported. pointApp writes the ad classes' own server settings (the
// SharedPreferences that AdConfig reads) so that they name this server. A run gives its ads with
// setAds, or in the file ads.txt of the data folder that the system property "data" names (the
// runner's -Ddata): lines "VID VIDEO_SECONDS OID AD_VID AD_MS [CLICK_URL]", one ad each, or a line
// "FAIL STATUS" (setFailStatus: every ad request is answered with that HTTP status).
package com.tencent.ads.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServiceStandIn {

    /** One video ad: its order id, the vid and length (ms) of its video, and its click url. */
    public static final class Ad {
        public final long oid;
        public final String vid;
        public final int durationMs;
        public final String clickUrl;

        public Ad(long oid, String vid, int durationMs, String clickUrl) {
            this.oid = oid;
            this.vid = vid;
            this.durationMs = durationMs;
            this.clickUrl = clickUrl;
        }
    }

    private HttpServer server;
    private final Map<String, List<Ad>> ads = new HashMap<String, List<Ad>>();
    private final Map<String, Integer> videoDurations = new HashMap<String, Integer>();
    private final List<String> requests = new ArrayList<String>();
    private final List<Map<String, String>> adRequests = new ArrayList<Map<String, String>>();
    private int failStatus;

    public synchronized void start() throws IOException {
        String data = System.getProperty("data", "");
        if (!data.isEmpty() && new File(data, "ads.txt").isFile()) {
            load(new File(data, "ads.txt"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 20);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points the ad classes at this server: the server addresses in their configuration (the
     * "ads.service.AdConfiguration" preferences). Must run before the ad configuration is first
     * read.
     */
    public void pointApp(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ads.service.AdConfiguration", 0).edit();
        String base = baseUrl();
        editor.putString("oid", base + "/lview");
        editor.putString("adid", base + "/aid");
        editor.putString("mediahls", base + "/getvmind");
        editor.putString("updateurl", base + "/config");
        editor.putString("config", base + "/config");
        editor.putString("mmaconfig", base + "/mma");
        editor.putString("log", base + "/log");
        editor.putString("exceptionurl", base + "/exception");
        editor.putString("feedback", base + "/feedback");
        editor.putString("monitorUrl", base + "/monitor");
        editor.putString("exposureUrl", base + "/p");
        editor.putString("clickUrl", base + "/click");
        editor.putString("mindUrl", base + "/mind");
        editor.putString("lviewUrl", base + "/lview");
        editor.putString("secclick", base + "/secclick");
        editor.commit();
    }

    /** The ads the server answers for a video (in order), and that video's length in seconds. */
    public synchronized void setAds(String vid, int videoDurationSec, Ad... list) {
        List<Ad> l = new ArrayList<Ad>();
        for (Ad ad : list) {
            l.add(ad);
        }
        ads.put(vid, l);
        videoDurations.put(vid, videoDurationSec);
    }

    private void load(File file) throws IOException {
        Map<String, List<Ad>> given = new HashMap<String, List<Ad>>();
        for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n")) {
            String[] p = line.trim().split("\\s+");
            if (p.length == 2 && p[0].equals("FAIL")) {
                setFailStatus(Integer.parseInt(p[1]));
            }
            if (p.length < 5 || p[0].startsWith("#")) {
                continue;
            }
            if (!given.containsKey(p[0])) {
                given.put(p[0], new ArrayList<Ad>());
                videoDurations.put(p[0], Integer.parseInt(p[1]));
            }
            given.get(p[0]).add(new Ad(Long.parseLong(p[2]), p[3], Integer.parseInt(p[4]), p.length > 5 ? p[5] : null));
        }
        ads.putAll(given);
    }

    /** Answers every ad request with this HTTP status (0: answer normally). */
    public synchronized void setFailStatus(int status) {
        failStatus = status;
    }

    /** Every request that came, "METHOD /path?query" each. */
    public synchronized List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    /** The parameters of each ad request that came. */
    public synchronized List<Map<String, String>> getAdRequests() {
        return new ArrayList<Map<String, String>>(adRequests);
    }

    /** The exposure url the server names for an ad. */
    public String exposureUrl(Ad ad) {
        return baseUrl() + "/p?oid=" + ad.oid;
    }

    public String videoUrl(Ad ad) {
        return baseUrl() + "/video/" + ad.vid + ".mp4";
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        int fail;
        synchronized (this) {
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            fail = failStatus;
        }
        if ("/lview".equals(path)) {
            synchronized (this) {
                adRequests.add(params);
            }
            if (fail != 0) {
                send(ex, fail, "text/plain", "ad service failure".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "text/xml", document(params).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/video/")) {
            send(ex, 200, "video/mp4", new byte[0]);
        } else if ("/p".equals(path) || "/log".equals(path) || "/monitor".equals(path) || "/click".equals(path)
                || "/exception".equals(path) || "/feedback".equals(path)) {
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            send(ex, 404, "text/plain", ("nothing at " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The ad document of the vid the request names, in the form the app's parser reads. */
    private synchronized String document(Map<String, String> params) {
        String vid = params.get("vid");
        List<Ad> list = ads.get(vid);
        Integer duration = videoDurations.get(vid);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        sb.append("<adLoc><aid>").append(Math.abs(String.valueOf(vid).hashCode()))
                .append("</aid><oaid></oaid><duration>").append(duration == null ? 0 : duration)
                .append("</duration><isvip>0</isvip></adLoc>");
        sb.append("<adGetv><merged>1</merged></adGetv><adList>");
        if (list != null) {
            for (Ad ad : list) {
                sb.append("<item><order_id>").append(ad.oid).append("</order_id><type>normal</type>")
                        .append("<duration>").append(ad.durationMs).append("</duration>")
                        .append("<image><vid>").append(ad.vid).append("</vid><url>").append(escape(videoUrl(ad)))
                        .append("</url></image>")
                        .append("<link>").append(escape(ad.clickUrl)).append("</link>")
                        .append("<reportUrl>").append(escape(exposureUrl(ad))).append("</reportUrl>")
                        .append("<ReportTime>0</ReportTime></item>");
            }
        }
        sb.append("</adList></root>");
        return sb.toString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.length() == 0) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // a malformed pair is left out
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }
}
