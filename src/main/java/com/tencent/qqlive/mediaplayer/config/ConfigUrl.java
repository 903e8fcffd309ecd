package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The addresses of the player's CGIs. The system property "videopioneer.player.cgi.host" (for
 * example "http://127.0.0.1:8080") puts all of them on that host; a host config given to the SDK
 * (TVK_SDKMgr.setHostConfigBeforeInitSDK) can name each one.
 */
public class ConfigUrl {
    public static final String HOST_PROPERTY = "videopioneer.player.cgi.host";
    private static final String DEFAULT_HOST = "http://vv.video.example";

    public static final String PATH_VINFO = "/getvinfo";
    public static final String PATH_VKEY = "/getvkey";
    public static final String PATH_AD_CONFIG = "/getadconfig";
    public static final String PATH_SDK_CONFIG = "/getsdkconfig";

    public static String vbkey_cgi_host = url(PATH_VKEY);
    public static String vbkey_cgi_host_bk = url(PATH_VKEY);
    public static String ad_config_cgi_host = url(PATH_AD_CONFIG);
    public static String sdk_config_cgi_host = url(PATH_SDK_CONFIG);
    public static String mdevstat_address = "mdevstat.video.example";
    public static String mdevstat_address_bk = "mdevstat.video.example";
    public static int mdevstat_address_port = 8080;
    public static int mdevstat_address_port_bk = 8080;

    /** The URL of a CGI path on the host the setting names, read at each call. */
    public static String url(String path) {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST) + path;
    }

    /**
     * A CGI address of the code with its scheme and host replaced by the setting's, when the
     * setting is given: "http://host.example/a/b" becomes "http://127.0.0.1:8080/a/b".
     */
    public static String onHost(String defaultUrl) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            return defaultUrl;
        }
        int start = defaultUrl.indexOf("://");
        int path = start < 0 ? -1 : defaultUrl.indexOf('/', start + 3);
        return host + (path < 0 ? "" : defaultUrl.substring(path));
    }

    /** Takes each address that the JSON host config names. */
    public static void parseHostConfig(String hostConfig) {
        if (TextUtils.isEmpty(hostConfig)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(hostConfig);
            vbkey_cgi_host = json.optString("vbkey_cgi_host", vbkey_cgi_host);
            vbkey_cgi_host_bk = json.optString("vbkey_cgi_host_bk", vbkey_cgi_host_bk);
            ad_config_cgi_host = json.optString("ad_config_cgi_host", ad_config_cgi_host);
            sdk_config_cgi_host = json.optString("sdk_config_cgi_host", sdk_config_cgi_host);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
