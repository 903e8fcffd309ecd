// Stand-in for Sina Weibo's web sign-in, which can't be had: the authorize page of open.weibo.cn
// for one local account, and the app backend's Sina login CGI (/sina_oauth) that sends the user
// there and trades the code of the user's grant for the account (access_token, expire in seconds,
// screen_name), as the services would answer. BackendServer hands it these requests.
package com.sina.weibo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class WeiboSignInStandIn implements HttpHandler {
    private final Map<String, String> grants = new HashMap<String, String>(); // ticket -> redirect_uri
    private final Map<String, Integer> codes = new HashMap<String, Integer>(); // code -> account's token
    private int counter = 0;
    private final String screenName = "Weibo user";

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> q = query(uri.getRawQuery());
        if ("/sina_oauth".equals(uri.getPath()) && "login".equals(q.get("cmd"))) {
            // the backend sends the user to Weibo, with its own authorize address to come back to
            String back = "http://" + uri.getHost() + "/sina_oauth?cmd=authorize";
            redirect(ex, "https://open.weibo.cn/oauth2/authorize?client_id=videopioneer&display=mobile&redirect_uri="
                    + URLEncoder.encode(back, "UTF-8"));
        } else if ("/sina_oauth".equals(uri.getPath()) && "authorize".equals(q.get("cmd"))) {
            Integer token = codes.remove(q.get("code"));
            if (token == null) {
                send(ex, 400, "application/json", "{\"error\":\"invalid_grant\",\"error_code\":21325}");
            } else {
                send(ex, 200, "application/json", "{\"access_token\":\"sina_token_" + token
                        + "\",\"expire\":7200,\"screen_name\":\"" + screenName + "\"}");
            }
        } else if (q.containsKey("grant") && grants.containsKey(q.get("grant"))) {
            String code = "sina_code_" + (++counter);
            codes.put(code, counter);
            redirect(ex, grants.remove(q.get("grant")) + "&code=" + code);
        } else if (q.containsKey("redirect_uri")) {
            String ticket = "t" + (++counter);
            grants.put(ticket, q.get("redirect_uri"));
            send(ex, 200, "text/html; charset=utf-8", "<html><head><title>Weibo</title></head><body>"
                    + "<p>Sign in to Weibo as " + screenName + " and allow the app to share for you.</p>"
                    + "<a href=\"https://open.weibo.cn/oauth2/authorize?grant=" + ticket + "\">Allow</a></body></html>");
        } else {
            send(ex, 400, "text/plain", "bad request " + uri);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/plain", location);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }
}
