/*
 * Reads local JSON files for the player and ad settings and hands their text to the same
 * MediaPlayerConfig setters that the CGI answers use. setAllConfigFromFile treats each file on its
 * own, so a missing, non-regular or unreadable file only skips that one.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The player's settings read from files instead of the config CGIs: "config/player_config.json"
 * and "config/ad_config.json" in the app's files, in the form the CGIs answer.
 */
public class FileConfig {
    private static final String TAG = "MediaPlayerMgr";
    public static final String DIR = "config";
    public static final String PLAYER_CONFIG_FILE = "player_config.json";
    public static final String AD_CONFIG_FILE = "ad_config.json";

    public static void setAllConfigFromFile(Context context) {
        String player = read(FileSystem.getProperFile(context, DIR, PLAYER_CONFIG_FILE));
        // null means the file was absent or failed to read. An empty file yields "" and is still
        // passed on; the JSON parse then fails inside the setter and is logged there.
        if (player != null) {
            MediaPlayerConfig.setPlayerConfig(player);
        }
        String ad = read(FileSystem.getProperFile(context, DIR, AD_CONFIG_FILE));
        if (ad != null) {
            MediaPlayerConfig.setAdConfig(ad);
        }
    }

    private static String read(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from file.length() before reading. The loop stops early at
                // end of stream and only the bytes actually read are decoded, so a file that
                // shrank in the meantime still decodes.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } finally {
                // Closing in finally releases the stream on both the normal return and a decoding
                // failure.
                in.close();
            }
        } catch (Exception e) {
            // Any I/O or decoding failure is logged and then handled like a missing file.
            LogUtil.printTag("FileConfig.java", 0, 20, TAG, "read " + file + ": " + e);
            return null;
        }
    }
}
