package org.cybergarage.http;

import java.net.URI;

/**
 * Stand-in for CyberLink for Java's HTTP helper (not served): the host part of a URL.
 */
public class HTTP {

    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        try {
            String host = new URI(url).getHost();
            return host != null ? host : "";
        } catch (Exception e) {
            return "";
        }
    }
}
