/*
 * Holds the player's global settings as static fields and the ad settings per column id, and fills
 * both from JSON by reflection: each public field whose name matches a key takes that key's value.
 * setPlayerConfig writes the static PlayerConfig fields, and setAdConfig writes the default
 * AdConfig plus one AdConfig per column. Both are fed from local files or from the asynchronous
 * CGI fetches, which download on a pool thread and then apply the answer. getAdConfig and the two
 * setters synchronize on the class.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The player's settings and the ad settings of each column, with their defaults; the config CGIs
 * answer JSON objects whose keys are the names of these fields.
 */
public class MediaPlayerConfig {
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "MediaPlayerConfig.java";

    /** The player's settings. */
    public static class PlayerConfig {
        /**
         * These defaults hold until a player JSON names the field. setFields writes them because
         * they are static and it is called with a null target.
         */
        public static boolean use_proxy = false;
        public static boolean check_buffer_by_position = true;
        public static boolean is_allow_preload_video = false;
        public static boolean is_allow_preload_postrollad = true;
        public static boolean is_mid_ad_use_ha = false;
        public static int encrypt_ver = 65;
        public static int java_cgi_fenpian_size = 10;
        public static int captureMode = 0;
        public static int on_completion_threshold = 3000;
        public static int post_seek_search_range = 1000;
        public static int ad_post_seek_search_range = 1000;
        public static int vod_device_level = 0;
        public static String telcom_free_code = "";
    }

    /** What the CGIs told last: the server time and the random key the vkey needs. */
    public static class PreFetchedParams {
        public static long sServerTime = 0;
        public static long sElapsedRealTime = 0;
        public static String sRandKey = "";
    }

    /** The ad settings of a column. */
    public static class AdConfig {
        /**
         * These are instance fields, so each column gets its own copy; setFields only writes them
         * when it is given a target object.
         */
        public boolean use_ad = true;
        public boolean pre_ad_on = true;
        public boolean postroll_use_ad = true;
        public boolean pause_use_ad = true;
        public boolean mid_ad_on = true;
        public boolean offline_video_use_ad = false;
        public boolean use_self_player = false;
        public boolean use_joint_play = false;
        public boolean is_use_download = false;
        public boolean is_use_mma = false;
        public boolean is_show_ad_detail = true;
        public boolean isSpecielDealForSkipWarner = false;
        public boolean full_screen_can_click = true;
        public boolean use_fullscreen_click_detail = false;
        public boolean show_return = true;
        public boolean show_countdown = true;
        public boolean show_skip = true;
        public boolean show_detail = true;
        public boolean show_fullscreen = true;
        public boolean show_outputmute = true;
        public int get_ad_timeout = 5;
        public int max_adplay_timeout = 10;
        public int max_adretry_times = 2;
        public int min_videosize_for_play_ad = 0;
        public int min_videosize_for_show_skip_button = 0;
        public int min_videosize_for_can_skip_video = 0;
        public int num_of_ad_for_one_video = 1;
        public int ad_times_one_day = -1;
        public int min_interval_ad = 0;
        public int min_interval_thesame_ad = 0;
        public int show_ad_detail_time = 0;
        public int show_ad_mode = 0;
        public int pause_ad_captureimage_timeout = 3;
        public int play_mid_ad_countdown_time = 5;
        public int url_list_type = 0;
        public String url_list = "";
        public String skip_ad_text = "";

        public void printAdConfig() {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "AdConfig use_ad: " + use_ad + ", get_ad_timeout: " + get_ad_timeout
                    + ", postroll_use_ad: " + postroll_use_ad + ", mid_ad_on: " + mid_ad_on);
        }
    }

    /**
     * The fallback for unknown or null column ids. setAdConfig updates it in place, so callers
     * that already hold it see the new defaults.
     */
    private static final AdConfig sDefaultAdConfig = new AdConfig();
    /**
     * Maps a column id to its settings and is touched only inside synchronized methods. A later
     * setAdConfig replaces entries for the same id but never removes any.
     */
    private static final Map<String, AdConfig> sAdConfigs = new HashMap<String, AdConfig>();

    /** The ad settings of a column, or the default ones. */
    public static synchronized AdConfig getAdConfig(String cid) {
        // A null cid is not looked up. Either kind of miss returns the shared default, so this
        // never returns null.
        AdConfig config = cid != null ? sAdConfigs.get(cid) : null;
        return config != null ? config : sDefaultAdConfig;
    }

    /** Takes the player settings of a JSON object. */
    public static synchronized void setPlayerConfig(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // The answer may wrap the settings in a "player_config" object or give them at the top
            // level; both forms are accepted.
            if (object.has("player_config")) {
                object = object.getJSONObject("player_config");
            }
            setFields(PlayerConfig.class, null, object);
        } catch (JSONException e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "setPlayerConfig, bad json: " + e);
        }
    }

    /**
     * Takes the ad settings of a JSON object: its top-level keys are the defaults, and an object
     * under a column's id holds that column's own settings.
     */
    public static synchronized void setAdConfig(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Top-level keys update the shared defaults before any column is handled.
            setFields(AdConfig.class, sDefaultAdConfig, object);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Any key whose value is a JSON object is taken as a column id; scalar keys count
                // only as defaults.
                JSONObject cidConfig = object.optJSONObject(key);
                if (cidConfig != null) {
                    AdConfig config = new AdConfig();
                    // Each column starts from a fresh AdConfig, takes the top-level values, then
                    // its own. For example, top-level get_ad_timeout 8 and column {"use_ad":false}
                    // give that column a timeout of 8 and use_ad false.
                    setFields(AdConfig.class, config, object);
                    setFields(AdConfig.class, config, cidConfig);
                    sAdConfigs.put(key, config);
                }
            }
        } catch (JSONException e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "setAdConfig, bad json: " + e);
        }
    }

    private static void setFields(Class<?> cls, Object target, JSONObject object) {
        // getFields lists only public fields, inherited ones included.
        for (Field field : cls.getFields()) {
            // Static fields are written only when target is null and instance fields only when it
            // is set, so the same loop serves both classes. JSON keys with no matching field are
            // ignored.
            if (!object.has(field.getName()) || (target == null) != Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == boolean.class) {
                    Object value = object.get(field.getName());
                    // A boolean may arrive as true/false or as a number: any non-zero int gives
                    // true and 0 gives false, and a value that is not a number counts as 0.
                    field.setBoolean(target, value instanceof Boolean ? (Boolean) value
                            : object.optInt(field.getName(), 0) != 0);
                } else if (type == int.class) {
                    // A value getInt cannot read as a number throws here and is logged below,
                    // leaving the field at its previous value.
                    field.setInt(target, object.getInt(field.getName()));
                } else if (type == String.class) {
                    field.set(target, object.getString(field.getName()));
                }
            } catch (Exception e) {
                // A failure on one field is logged and the loop moves on, so one bad value does
                // not stop the other fields.
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "config field " + field.getName() + ": " + e);
            }
        }
    }

    public static void asynGetPlayerConfig() {
        // The download and the parse run on a shared pool thread, so the caller returns at once.
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String json = get(TencentVideo.UrlBuilder.makeGetPlayerConfigUrl());
                // A failed or empty download leaves both the current settings and the stored copy
                // untouched.
                if (!TextUtils.isEmpty(json)) {
                    setPlayerConfig(json);
                    // Only the player config is saved for the next start; the ad config fetched
                    // below is applied in memory only.
                    ConfigStorage.setPlayerConfig(TencentVideo.getApplicationContext(), json);
                }
            }
        });
    }

    public static void asynGetAdConfig() {
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String json = get(TencentVideo.UrlBuilder.makeGetAdConfigUrl());
                if (!TextUtils.isEmpty(json)) {
                    setAdConfig(json);
                }
            }
        });
    }

    /**
     * Returns the body as UTF-8 text for a 200 answer, and null for any other status or any
     * exception; the connection is disconnected in every case.
     */
    private static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 10 s per read, so a server that stops answering ends the task
            // instead of holding a pool thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body 4 KB at a time until read no longer returns a positive count.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "get " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
