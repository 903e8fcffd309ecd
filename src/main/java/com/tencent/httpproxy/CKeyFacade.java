package com.tencent.httpproxy;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key ("ckey") that the vkey CGI request carries. The native key generator of the download
 * proxy can't be had; this plain stand-in makes a token of the request's values (a SHA-256 digest in
 * hex), which the backend stand-in takes as it comes.
 */
public class CKeyFacade {
    private static CKeyFacade sInstance;

    public static synchronized CKeyFacade instance() {
        if (sInstance == null) {
            sInstance = new CKeyFacade();
        }
        return sInstance;
    }

    public void init(Context context) {
    }

    public static String getCKey(int version, long time, String vid, int platform, String appVersion) {
        return digest(version + "|" + time + "|" + vid + "|" + platform + "|" + appVersion);
    }

    public static String getCKey(int version, long time, String vid, int platform, String appVersion,
            String randKey, String extra, int[] types, int typeCount) {
        StringBuilder s = new StringBuilder();
        s.append(version).append('|').append(time).append('|').append(vid).append('|').append(platform)
                .append('|').append(appVersion).append('|').append(randKey).append('|').append(extra);
        for (int i = 0; i < typeCount && i < types.length; i++) {
            s.append('|').append(types[i]);
        }
        return digest(s.toString());
    }

    private static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
