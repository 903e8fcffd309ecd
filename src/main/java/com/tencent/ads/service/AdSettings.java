package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ads.utility.Utils2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What this device remembers about ads: when each order last played, how many ads played today
 * and when, and whether the user turned the ad selector off for the week. Changes are kept in
 * memory until commit, except the selector choice, which is saved at once.
 */
public class AdSettings {
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    private static AdSettings instance;

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String pendingDay;
    private int pendingCount;

    private AdSettings(Context context) {
        prefs = context.getSharedPreferences("ads.service.AdSettings", Context.MODE_PRIVATE);
    }

    public static synchronized AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings(Utils2.appContext);
        }
        return instance;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * When the order last played, in milliseconds; 0 when never.
     */
    public long getLastPlayTime(long oid) {
        return prefs.getLong("played_" + oid, 0L);
    }

    public void recordPlayedAd(long oid) {
        edit().putLong("played_" + oid, System.currentTimeMillis());
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * Counts one more ad played today and remembers when.
     */
    public void updatePlayCount() {
        String day = today();
        pendingCount = (day.equals(pendingDay) ? pendingCount : getPlayCountToday()) + 1;
        pendingDay = day;
        edit().putInt("count_" + day, pendingCount);
        edit().putLong("last_ad_time", System.currentTimeMillis());
    }

    public int getPlayCountToday() {
        return prefs.getInt("count_" + today(), 0);
    }

    public long getLastAdTime() {
        return prefs.getLong("last_ad_time", 0L);
    }

    public void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
            pendingDay = null;
        }
    }

    public void disableAdSelector() {
        prefs.edit().putLong("adselector_disabled", System.currentTimeMillis()).commit();
    }

    /**
     * True for a week after the user turned the selector off.
     */
    public boolean isAdSelectorDisabled() {
        long disabled = prefs.getLong("adselector_disabled", 0L);
        return disabled > 0 && System.currentTimeMillis() - disabled < WEEK;
    }

    /**
     * The selector's option images are not loaded while the device has no network.
     */
    public boolean isAdSelectorOffline() {
        return !com.tencent.ads.utility.DeviceUtils.isNetworkAvailable();
    }
}
