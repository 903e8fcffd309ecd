// Stand-in for WeChat's sign-in web service (the sns/oauth2 and sns/userinfo CGIs), an HTTP server on
// 127.0.0.1. It trades the auth codes that WXStandIn hands out for an access and a refresh token of one
// local account, refreshes access tokens and answers the account's profile, as the service would.
// The app is pointed at it with the system property videopioneer.wx.api = url().
package com.tencent.mm.sdk.openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WXWebStandIn implements HttpHandler {
    private static final Set<String> codes = new HashSet<String>();
    private static final Set<String> refreshTokens = new HashSet<String>();
    private static final Set<String> accessTokens = new HashSet<String>();
    private static int tokenCounter = 0;
    private static int expiresIn = 7200;
    private static String openId = "wx_local_openid";
    private static String nickname = "WeChat user";
    private static String headUrl = "http://127.0.0.1/wx_head.png";
    private static HttpServer server;
    private static final List<String> requests = new ArrayList<String>();

    private WXWebStandIn() {
    }

    /** Starts the server on a free port of 127.0.0.1 (once) and gives its base url. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/sns/", new WXWebStandIn());
            server.start();
        }
        return url();
    }

    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void setAccount(String id, String name, String head) {
        openId = id;
        nickname = name;
        headUrl = head;
    }

    /** Lifetime in seconds written into the next tokens. */
    public static synchronized void setExpiresIn(int seconds) {
        expiresIn = seconds;
    }

    static synchronized String issueCode(String code) {
        codes.add(code);
        return code;
    }

    /** The paths of the requests received so far, oldest first. */
    public static synchronized List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    /** True while the access token is one that this service handed out and has not replaced. */
    public static synchronized boolean isAccessTokenValid(String token) {
        return accessTokens.contains(token);
    }

    /**
     * Unlike WeChat's service, appid, secret and grant_type are never read or checked; only code,
     * refresh_token, access_token and openid decide the answer.
     */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        JSONObject out = new JSONObject();
        try {
            synchronized (WXWebStandIn.class) {
                requests.add(path);
                if (path.endsWith("/oauth2/access_token")) {
                    if (codes.remove(q.get("code"))) {
                        tokens(out, "rt" + (++tokenCounter));
                    } else {
                        out.put("errcode", 40029).put("errmsg", "invalid code");
                    }
                } else if (path.endsWith("/oauth2/refresh_token")) {
                    String rt = q.get("refresh_token");
                    if (refreshTokens.contains(rt)) {
                        tokens(out, rt);
                    } else {
                        out.put("errcode", 40030).put("errmsg", "invalid refresh_token");
                    }
                } else if (path.endsWith("/userinfo")) {
                    // The profile carries only openid, nickname and headimgurl, while the real
                    // userinfo answer also has fields such as sex, city and country.
                    if (accessTokens.contains(q.get("access_token")) && openId.equals(q.get("openid"))) {
                        out.put("openid", openId).put("nickname", nickname).put("headimgurl", headUrl);
                    } else {
                        out.put("errcode", 40001).put("errmsg", "invalid credential");
                    }
                } else {
                    out.put("errcode", 40066).put("errmsg", "invalid url");
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = out.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static void tokens(JSONObject out, String refreshToken) throws Exception {
        String access = "at" + (++tokenCounter);
        refreshTokens.add(refreshToken);
        // Here an access token lapses only when the next one replaces it, never when expires_in
        // runs out, and a refresh token never lapses, unlike in the real service.
        accessTokens.clear();
        accessTokens.add(access);
        out.put("access_token", access).put("expires_in", expiresIn).put("refresh_token", refreshToken)
                .put("openid", openId).put("scope", "snsapi_userinfo");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
