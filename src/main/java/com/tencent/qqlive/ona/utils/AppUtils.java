/*
 * Static helpers for the app: boolean, int and String values in one app-wide SharedPreferences
 * file, a separate "_DownCfg" file for download settings, screen metrics and dp/px conversion,
 * Chinese duration and relative-date text, package and version lookups, network type, APK install
 * and launch, and removing a WebView JavaScript bridge. Most preference and version helpers open
 * the context from QQLiveApplication.getAppContext() themselves, so that context must exist before
 * they are called. State is shared across calls through static fields: the last accepted click
 * time, the lazily built preference file name, cached version code and name, and one
 * StringBuilder/Formatter pair reused by getTimeToDescExactly.
 */
package com.tencent.qqlive.ona.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 工具类
 */
public class AppUtils {
    
    public static final String TAG = "AppUtils";
 
    /**
     * Results of getNetWorkType; TYPE_NONE is returned when there is no connectivity service or no
     * active network.
     */
    public static final int TYPE_NONE = 0;
    /** wifi网络 */
    public static final int TYPE_WIFI = 1;
    /** cmnet网络 */
    public static final int TYPE_CMNET = 2;
    /** cmwap网络 */
    public static final int TYPE_CMWAP = 3;
    /** 其他网络  */
    public static final int TYPE_OTHER = 4;

    public static final int EXIT_REQUEST = 0;
    public static final int EXIT_CODE = 1;
    // 设置SharedPreferences的访问模式， 兼容android 2.3 SDK
    private static final int MODE_SPEC = (Build.VERSION.SDK_INT <= 10) ? 0x0000 : 0x0004;
    /**
     * Boolean key in the main app preference file; isAutoRoateScreen reads true while it is unset.
     */
    private static final String IS_LAUNCH_AUTO_ROATE_SCREEN = "is_launch_auto_roate_screen";
    
    /**
     * String key kept in the separate "<package>_DownCfg" file, not in the main app preference
     * file.
     */
    public static final String DOWBLOAD_CONFIG = "DOWBLOAD_CONFIG";

    /**
     * Boolean key in the main app preference file; isPushBgTransparent reads true when it is unset
     * or unreadable.
     */
    private static final String PUSH_BG_TRANSPARENT = "push_background_transparent";
    /**
     * Stored in the same "_DownCfg" file as DOWBLOAD_CONFIG.
     */
    public static final String P2POFFLINE_VERSION = "P2POFFLINE_VERSION";
    private static final String DOWNLOAD_PUSH_OPEN = "download_push_open";

    /**
     * Kept in the main app preference file, unlike the two "_DownCfg" keys above.
     */
    public static final String PREF_DOWNPROXY_CONFIG = "DOWNPROXY_CONFIG";

    private static final int SAMSUNG_MARKET_ID = 106;

    /**
     * Time in ms of the last click isFastDoubleClick accepted; it starts at 0, so the first call
     * is always accepted.
     */
    private static long lastClickTime;
    /**
     * Preference file name, built once from the package name followed by the R.string.preferences
     * text; null until the first getAppSharedPreferences call.
     */
    private static String sharedPreferencesName;

    /**
     * Cache for getAppVersionCode(): 0 means not looked up yet, -1 means the lookup threw.
     */
    private static int appVersionCode = 0;
    /**
     * Cache for getAppVersionName(); null or empty makes the next call query the package manager.
     */
    private static String appVersionName = null;


	/**
	 * Shared buffer behind FORMATTER; getTimeToDescExactly empties it before each use, and callers
	 * on different threads use this one buffer.
	 */
	private static final StringBuilder FORMAT_BUILDER = new StringBuilder();

    /**
     * Appends into FORMAT_BUILDER using the default locale read when the class loads.
     */
    private static final Formatter FORMATTER = new Formatter(AppUtils.FORMAT_BUILDER, Locale.getDefault());

	//时间倒计时格式
	private static final String TIME_FORMAT_WITH_HOUR = "%d小时%2d分钟%2d秒";
	/**
	 * Formats chosen by getTimeToDescExactly; %2d pads to width two with a space, so 5 minutes
	 * prints as " 5分钟".
	 */
	private static final String TIME_FORMAT_WITHOUT_HOUR_SECEND = "%2d分钟";
	private static final String TIME_FORMAT_WITHOUT_HOUR = "%2d分钟%2d秒";
	private static final String TIME_FORMAT_WITHOUT_MIN = "%2d秒";

    /**
     * 使View启动硬件加速
     */
    @SuppressLint("NewApi")
	public static void setHardwareAccelerated(Activity activity) {
        // Does nothing for a null or finishing activity, or on API level 10 and below.
        if (activity != null && !activity.isFinishing() && Build.VERSION.SDK_INT > 10) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

	public static SharedPreferences getSharedPreferences(String name, int mode) {
		// MODE_SPEC is ORed into every caller-supplied mode: it is 0 on SDK 10 or lower, so the
		// mode passes through unchanged, and on later SDKs flag 0x0004 is always added.
		return QQLiveApplication.getAppContext().getSharedPreferences(name, mode | MODE_SPEC);
	}
    
    public static SharedPreferences getAppSharedPreferences() {
        // The check is not synchronized, so two threads may each build the name; both build the
        // same string.
        if (sharedPreferencesName == null) { 
            Context app = QQLiveApplication.getAppContext();
            // String.valueOf turns a null package name into the text "null" instead of throwing.
            sharedPreferencesName = new StringBuilder(String.valueOf(app.getPackageName())).append(
                    app.getResources().getString(R.string.preferences)).toString();
        }
        // Every generic get/set/remove helper below goes through this file; the multi-process mode
        // is combined with MODE_SPEC in getSharedPreferences.
        return getSharedPreferences(sharedPreferencesName, Context.MODE_MULTI_PROCESS);
    }
    
    /**
     * 获取当前日期
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        // A new formatter is built on each call, with the default locale and time zone and a
        // 24-hour clock.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    /**
     * 防止一次点击多次触发相同动作
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 300 ms of the last accepted one counts as a repeat and does not move
        // lastClickTime, so a burst is measured from its first tap. Taps at 1000, 1200 and 1400
        // ms: 1200 is rejected (200 ms), 1400 is accepted (400 ms). A difference of 0 or less,
        // such as the same millisecond, counts as a new click.
        if (300 > timeD && timeD > 0) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 把BOOLEAN值存储到preference中
     *
     * @param key
     *            The name of the preference to modify.
     * @param value
     *            The new value for the preference.
     */
    public static void setValueToPrefrences(String key, boolean value) {
        try {
            // commit() writes synchronously; any exception, including one from a missing app
            // context, is swallowed and the value is then not stored.
            getAppSharedPreferences().edit().putBoolean(key, value).commit();
        } catch (Exception e) {
        }
    }

    /**
     * 获取preference中存储的BOOLEAN值 。
     *
     * @param key
     *            The name of the preference to retrieve.
     * @param defaultValue
     *            Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defaultValue.
     */
    public static boolean getValueFromPrefrences(String key, boolean defaultValue) {
        // The default is kept if reading throws, for example a ClassCastException when the key
        // holds another type.
        boolean result = defaultValue;
        try {
            SharedPreferences sharedPreferences = getAppSharedPreferences();
            result = sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取preference中存储的int值 。
     */
    public static int getValueFromPrefrences(String key, int defaultValue) {
		// Same fallback rule as the boolean overload: defaultValue when the key is missing or
		// reading throws.
		int result = defaultValue;
		try {
			SharedPreferences sharedPreferences = getAppSharedPreferences();
			result = sharedPreferences.getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return result;
	}

    /**
     * 获取preference中存储的String值 。
     */
    public static String getValueFromPrefrences(String key, String defaultValue) {
		// A stored null string is returned as null, not replaced by defaultValue.
		String result = defaultValue;
		try {
			SharedPreferences sharedPreferences = getAppSharedPreferences();
			result = sharedPreferences.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return result;
	}
	
    /**
     * 把int值存储到preference中
     *
     * @param key
     * @param value
     */
    public static void setValueToPrefrences(String key, int value) {
        try {
            getAppSharedPreferences().edit().putInt(key, value).commit();
        } catch (Exception e) {
        }
    }
	
    /**
     * 把String值存储到preference中
     *
     * @param key
     * @param value
     */
    public static void setValueToPrefrences(String key, String value) {
        try {
            getAppSharedPreferences().edit().putString(key, value).commit();
        } catch (Exception e) {
        }
    }

    /**
     * 删除该KEY的值
     *
     * @param key
     */
    public static void removeSharePrefrenceKey(String key) {
        try {
            // A null or empty key is skipped without opening the file.
            if (!TextUtils.isEmpty(key)) {
                getAppSharedPreferences().edit().remove(key).commit();
            }
        } catch (Exception e) {
        }
    }
    
    /** 获取启动时是否允许自动切换横屏 */
    public static boolean isAutoRoateScreen() {
        // True until a value has been stored.
        return getValueFromPrefrences(IS_LAUNCH_AUTO_ROATE_SCREEN, true);
    }
    
    /** 设置启动时是否允许自动切换横屏 */
    public static void setAutoRoateScreen(boolean open) {
        setValueToPrefrences(IS_LAUNCH_AUTO_ROATE_SCREEN, open);
    }
    
    private static final String FULL_SCREEN_LOCK_ORIENTATION = "full_screen_lock_orientation";
    
    /** 获取全屏模式是否锁定屏幕方向, 可能的值请参考ActivityInfo，默认0 */
    public static int isFullScreenOrientation() {
        // Returns the stored int, or 0 when it is unset or unreadable.
        return getValueFromPrefrences(FULL_SCREEN_LOCK_ORIENTATION, 0);
    }
    
    /** 设置全屏模式是否锁定屏幕方向 */
    public static void setFullScreenOrientation(int orientation) {
        setValueToPrefrences(FULL_SCREEN_LOCK_ORIENTATION, orientation);
    }
    
    /**
     * 获取屏幕的Density
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float scale = dm.density;
        return scale;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results half up: 10 dp at density 1.5 is
        // 15.5 and gives 15, while 3 dp is 4.5 + 0.5 and gives 5. Negative results are truncated
        // toward zero.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率dp 转成为 px(像素)
     *
     * @param density
     *            密度
     * @param dipValue
     *            值
     */
    public static int dip2px(float density, float dipValue) {
        // Same rounding as the Context overload, with the density passed in instead of read from
        // resources.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 45 px at density 3 gives 15 + 0.5, which casts to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param density
     *            密度
     * @param pxValue
     *            值
     */
    public static int px2dip(float density, float pxValue) {
        // A density of 0 makes the quotient infinite, and the int cast then yields
        // Integer.MAX_VALUE for positive pxValue.
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 根据格式转换
     *
     * @param mStringBuffer
     * @return
     */
    private static Formatter extracted(StringBuffer mStringBuffer) {
        // A new Formatter per call, so string2Time does not share the static FORMATTER state.
        return new Formatter(mStringBuffer, Locale.getDefault());
    }

    /**
     * 把秒转换为时间格式
     *
     * @param timeMs
     *            秒
     * @return
     */
    public static String string2Time(long timeMs) {
        // timeMs is treated as seconds: 3725 gives hour 1, minute 2, second 5, shown as "1:02:05",
        // and 125 gives "02:05". Hours are not wrapped at 24.
        StringBuffer mStringBuffer = new StringBuffer();
        long second = timeMs % 60; // 秒
        long minute = (timeMs / 60) % 60;// 分
        long hour = (timeMs / 3600);// 时

        return hour > 0 ? extracted(mStringBuffer).format("%d:%02d:%02d", hour, minute, second).toString() : extracted(mStringBuffer)
                .format("%02d:%02d", minute, second).toString();
    }

	// 取得上网标识
	public static String getDeviceId() {
		// 获得设备的id
		String deviceId;
		// Reads the ANDROID_ID setting through the application context's resolver; the lookup can
		// return null.
		deviceId = Settings.System.getString(QQLiveApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return deviceId;

	}

	public static String getDeviceModel()
	{
		return android.os.Build.MODEL;
	}
    
    /**
     * 获取appversionname
     * 
     * @param ctx
     * @return
     */
    public static String getAppVersionName(Context ctx) {
        // Only NameNotFoundException is caught and turned into "0"; any other exception reaches
        // the caller.
        try {
            PackageManager pm = ctx.getPackageManager();
            String pkgName = ctx.getPackageName();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            String versionName = pkgInfo.versionName;
            return versionName;
        } catch (NameNotFoundException e) {
        }

        return "0";
    }

    @SuppressWarnings("deprecation")
	public static String getDeviceMacAddr(Context mContext) {
		try {
			// Any Throwable, including a null manager, is logged and gives ""; a null WifiInfo
			// also gives "".
			WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();

			if (wifiInfo != null) {
				return wifiInfo.getMacAddress();

			}
			
		} catch (Throwable e) {
			QQLiveLog.e(TAG,e);
		}
			
		return "";
	}

    /**
     * 获取当前时间距离纪元时间的毫秒数
     * 
     * @return
     */
    public static long getTime() {
        return new Date().getTime();
    }

    // 取得下载配置
    public static String getDownloadConfig(Context context) {
        // The context supplies only the package name; the file "<package>_DownCfg" is opened
        // through the application context with private mode plus MODE_SPEC. Returns null when
        // nothing is stored.
        SharedPreferences sharedPreferences = getSharedPreferences(context.getPackageName() + "_" + "DownCfg", Context.MODE_PRIVATE);
        return sharedPreferences.getString(DOWBLOAD_CONFIG, null);
    }

    // 设置下载配置
    public static void setDownloadConfig(Context context, String config) {
        // Writes to the file getDownloadConfig reads; exceptions are not caught here, unlike the
        // generic setters.
        SharedPreferences sharedPreferences = getSharedPreferences(context.getPackageName() + "_" + "DownCfg", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(DOWBLOAD_CONFIG, config);
        edit.commit();
    }
    
    // 取得P2POFFLINE配置文件版本号
    public static String getP2POfflineVersion(Context context) {
        // Same "_DownCfg" file as the download config; null when never set.
        SharedPreferences sharedPreferences = getSharedPreferences(context.getPackageName() + "_" + "DownCfg", Context.MODE_PRIVATE);
        return sharedPreferences.getString(P2POFFLINE_VERSION, null);
    }

    // 设置P2POFFLINE配置文件版本号
    public static void setP2POfflineVersion(Context context, String config) {
        SharedPreferences sharedPreferences = getSharedPreferences(context.getPackageName() + "_" + "DownCfg", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString(P2POFFLINE_VERSION, config);
        edit.commit();
    }

    // 设置push通知背景是否透明
    public static void setPushBgTransparent(Context context, boolean pushBg) {
        // The context argument is not read; the value goes to the main app preference file and
        // failures are not caught.
        Editor edit = getAppSharedPreferences().edit();
        edit.putBoolean(PUSH_BG_TRANSPARENT, pushBg);
        edit.commit();
    }

    // 取得push通知背景是否透明
    public static boolean isPushBgTransparent(Context context) {
        // True is returned when the key is missing or reading throws.
        boolean ret = true;
        try {
            ret = getAppSharedPreferences().getBoolean(PUSH_BG_TRANSPARENT, true);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 设置下载完成是否需要push提醒
     */
    public static void setDownloadPushOpen(Context context, boolean state) {
        // As with setPushBgTransparent, the context is not read and exceptions propagate.
        Editor edit = getAppSharedPreferences().edit();
        edit.putBoolean(DOWNLOAD_PUSH_OPEN, state);
        edit.commit();
    }

    /**
     * 下载完成后，是否提醒用户可以播放
     * 
     * @param context
     * @return
     */
    public static boolean isDownloadPushOpen(Context context) {
        boolean ret = true;
        try {
            ret = getAppSharedPreferences().getBoolean(DOWNLOAD_PUSH_OPEN, true);
        } catch (Exception e) {
            // Failures are logged at info level and the default true is returned.
            QQLiveLog.i("isDownloadPushOpen", e.toString());
        }
        return ret;
    }

    /**
     * 获取下载代理配置
     * 
     * @param context
     * @return
     */
    public static String getDownProxyConfig(Context context) {
        // Reads the main app preference file, not "_DownCfg"; the context is not read, and the
        // result is null when unset.
        SharedPreferences sharedPreferences = getAppSharedPreferences();
        return sharedPreferences.getString(PREF_DOWNPROXY_CONFIG, null);
    }

    /**
     * 存储下载代理配置
     * 
     * @param context
     * @param value
     */
	public static void setDownProxyConfig(Context context, String value) {
		SharedPreferences sharedPreferences = getAppSharedPreferences();
		Editor editor = sharedPreferences.edit();
		editor.putString(PREF_DOWNPROXY_CONFIG, value);
		editor.commit();
	}

    public static int getAppVersionCode(Context ctx, String pkgName) {
        try {
            // Returns 0 when the named package is not found; other exceptions reach the caller.
            // isAppInstall uses 0 and -1 differently.
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(pkgName, 0);
            return pkgInfo.versionCode;
        } catch (NameNotFoundException e) {
        }

        return 0;
    }

    /**
     * 获取网络类型
     * 
     * @param context
     * @return
     */
    public static int getNetWorkType(Context context) {
        int ret = TYPE_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network leaves TYPE_NONE.
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info != null) {
                int networkType = info.getType();
                switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE: // 本网络类型判断，实际中wap代理还细分cnwap和3gwap，在此都看成cmwap
                    ret = TYPE_CMNET;
                    // A mobile link is TYPE_CMNET only when its extra info is null or equals
                    // "cmnet" ignoring case; any other value, such as "3gwap", gives TYPE_CMWAP.
                    if ((info.getExtraInfo() != null) && (!"cmnet".equals(info.getExtraInfo().toLowerCase()))) {
                        ret = TYPE_CMWAP;
                    }
                    break;

                case ConnectivityManager.TYPE_WIFI:
                    ret = TYPE_WIFI;
                    break;

                // Any other connection type, for example ethernet, maps to TYPE_OTHER.
                default:
                    ret = TYPE_OTHER;
                }
            }
        }

        return ret;
    }

    /**
     * 获取源字符串中匹配的字符串首个字符在源字符串中的位置
     * 
     * @param sourceStr
     *            源字符串
     * @param destStr
     *            待寻找的字符串
     * @return 待寻找的字符串首个字符在源字符串中的位置
     */
    public static int getStartIndex(String sourceStr, String destStr) {
        int start = -1;
        // Returns -1 when destStr is absent; an empty destStr matches at 0, and a null argument
        // throws NullPointerException.
        if (sourceStr.contains(destStr)) {
            start = sourceStr.indexOf(destStr);
        }
        return start;
    }

    /**
     * 获取源字符串中匹配的字符串尾字符在源字符串中的位置
     * 
     * @param start
     *            匹配的字符串首字符在源字符串中的位置
     * @param destStr
     *            待寻找的字符串
     * @return 已匹配的字符串尾字符在源字符串中的位置
     */
    public static int getEndIndex(int start, String destStr) {
        int end = -1;
        // The end is exclusive, one past the last matched character: start 4 with "abc" gives 7. A
        // negative start or an empty destStr gives -1, so a -1 from getStartIndex carries through
        // as -1.
        if (start >= 0 && !TextUtils.isEmpty(destStr)) {
            end = start + destStr.length();
        }
        return end;
    }

    /**
     * 按指定格式格式化日期
     *
     * @param date
     * @param format
     * @return
     */
    public static String dataFormat(Date date, String format) {
        // A null date gives ""; a new SimpleDateFormat in the default locale is built per call,
        // and an invalid pattern throws IllegalArgumentException, which is not caught.
        return date == null ? "" : new SimpleDateFormat(format).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String dataFormat(Date date) {
        return AppUtils.dataFormat(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getLongTimeStr() {
        // Month, day and time with milliseconds, without the year.
        return AppUtils.dataFormat(new Date(), "MM-dd HH:mm:ss.SSS");
    }

    /**
     * 判断字符串是否为URL
     *
     * @param url
     *            String 字符串
     * @return true 是URL
     */
    public static boolean isHttpUrl(String url) {
        boolean ret = false;

        try {
            if (startWithHttp(url)) {
                URI.create(url);
                ret = true;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    public static boolean startWithHttp(String url) {
        boolean ret = false;

        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            ret = true;
        }

        return ret;
    }
	
	/**
	 * 判断指定应用是否已安装
	 * 
	 * @param context
	 * @param pkgName APK包名
	 * @return >0:已安装，值为版本号   0:未安装   -1:获取失败
	 */
	public static int isAppInstall(Context context, String pkgName) {
		// Returns the version code when found, 0 on NameNotFoundException and -1 on any other
		// exception; a package whose versionCode is 0 reads the same as one that is not installed.
		int versionCode = -1;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
			if (pInfo != null) {
				versionCode = pInfo.versionCode;
			}
		} catch (NameNotFoundException e) {
			versionCode =  0;
		} catch (Exception e) {
		}
		return versionCode;
	}
	
    // 获取sd卡路径
    public static String getPathBySuffix(String suffix) {

        // Uses the external storage root when it is mounted, otherwise the app's internal cache
        // directory; the suffix is appended after a separator and no directory is created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory() + File.separator + suffix;
        } 
        
        return QQLiveApplication.getAppContext().getCacheDir().getAbsolutePath() + File.separator + suffix;
    }
    
    public static boolean isSDCardAviliable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

    /**
     * Instance method, so a caller needs an AppUtils object; it returns the fixed constant.
     */
    public int getSamsungMarketId() {
        return SAMSUNG_MARKET_ID;
    }
	
	public static int launchAPP(Context context, String appPackageName) {
		try {
			// Any exception, including when no launch intent exists, makes the method return -1; 0
			// means the start request was issued.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
			context.startActivity(intent);

			return 0;
		} catch (Exception e) {
		}
		return -1;
	}

    /**
     * 获取应用程序版本（不含build号）
     * 
     * @return
     */
    public static String getAppVersion(String versionName) {
        String tempVersion = "4.0.0";
        // Null or empty input gives "4.0.0".
        if (!TextUtils.isEmpty(versionName)) {
            final String[] tempStrings = versionName.split("\\.");
            // Exactly four dot-separated parts drop the last one, "a.b.c.d" becoming "a.b.c"; any
            // other count is returned unchanged.
            if (tempStrings.length == 4) {
                tempVersion = versionName.substring(0, versionName.lastIndexOf('.'));
            } else {
                tempVersion = versionName;
            }
        }
        return tempVersion;
    }

    /**
     *
     * 获取app code
     *
     * @return
     */
    public static int getAppVersionCode() {
        // Double-checked lazy load: once set, the value is read without taking the lock. A failed
        // lookup stores -1, which is nonzero, so it is never retried.
        if (appVersionCode == 0) {
            synchronized (AppUtils.class) {
                if (appVersionCode == 0) {
                    try {
                        Context ctx = QQLiveApplication.getAppContext();

                        PackageManager pm = ctx.getPackageManager();
                        String pkgName = ctx.getPackageName();

                        PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);

                        appVersionCode = pkgInfo.versionCode;
                    } catch (Exception e) {
                        appVersionCode = -1;
                    }
                }
            }
        }

        return appVersionCode;
    }

    /**
     * 获取app版本名称
     *
     * @return
     */
    public synchronized static String getAppVersionName() {
        // The whole method is synchronized on the class. If the lookup fails, the name stays null,
        // null is returned, and the next call tries again.
        if (!TextUtils.isEmpty(appVersionName))
            return appVersionName;

        try {
            Context ctx = QQLiveApplication.getAppContext();

            PackageManager pm = ctx.getPackageManager();
            String pkgName = ctx.getPackageName();

            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            appVersionName = pkgInfo.versionName;
        } catch (Exception e) {
        }

        return appVersionName;
    }
    /**
     * 获取视频版本内部编译号
     * 
     * @return
     */
    public static int getBuildNumber(String versionName) {
        int ret = 0;

        if (!TextUtils.isEmpty(versionName)) {
            final String[] tempStrings = versionName.split("\\.");
            // The build number is the fourth dot-separated part: "a.b.c.1234" gives 1234. Any
            // other part count, or a non-numeric fourth part, gives 0.
            if (tempStrings != null && tempStrings.length == 4) {
                try {
                    ret = Integer.parseInt(tempStrings[3]);
                } catch (NumberFormatException e) {

                }
            }
        }

        return ret;
    }
    

    // 安装APK
 	public static void installApk(String filePath) {
 		if (TextUtils.isEmpty(filePath) || (QQLiveApplication.getAppContext() == null)) {
 			return;
 		}

 		try {
 			Intent i = new Intent(Intent.ACTION_VIEW);
 			// NEW_TASK is required because the activity is started from the application context,
 			// not from an Activity.
 			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 			i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
 			// Any failure, such as no activity handling the package MIME type, is swallowed.
 			QQLiveApplication.getAppContext().startActivity(i);
 		} catch (Throwable e) {
 		}
 	}
 	public static String getTimeToDescExactly(long timeMs) {
         long second = timeMs % 60; // 秒
         long minute = (timeMs / 60) % 60;// 分
         long hour = (timeMs / 3600);// 时
         // Input is in seconds; the shared buffer is cleared so the reused FORMATTER starts empty,
         // and toString copies the result, so later calls do not change a returned string.
         FORMAT_BUILDER.setLength(0);
         // 3725 gives "1小时 2分钟 5秒", and the hour format always prints minutes and seconds, even
         // when they are zero.
         if (hour > 0) {
             return FORMATTER.format(TIME_FORMAT_WITH_HOUR, hour, minute, second).toString();
         } else {
             // Without hours, seconds are dropped only when they are zero: 65 gives " 1分钟 5秒", 120
             // gives " 2分钟", and 0 gives " 0秒".
             if(minute > 0 && second > 0) {
                 return FORMATTER.format(TIME_FORMAT_WITHOUT_HOUR, minute, second).toString();
             }else if(minute > 0) {
                 return FORMATTER.format(TIME_FORMAT_WITHOUT_HOUR_SECEND, minute).toString();
             }else {
                 return FORMATTER.format(TIME_FORMAT_WITHOUT_MIN, second).toString();
             }
         }
     }

    public static String changeTimeToDescExactly(long seconds)  {
        String timeDesc;

            // Truncating division picks one unit: 119 gives "1分钟" and 7199 gives "1小时"; negative
            // input falls into the seconds branch.
            if (seconds < 60) {//小于一分钟,则以秒为单位
                timeDesc = seconds + "秒";
            } else if (seconds < 3600) {//小于1小时，以分钟为单位
                timeDesc = seconds / 60 + "分钟";
            } else {//大于一小时，以小时为单位
                timeDesc = seconds/ 3600 + "小时";
            }

        return timeDesc;
    }

    /**
     * 将秒转换成 描述性的时间关系的字符串 ((x分钟前，X小时前，昨天,前天，X天前，X月XX日，XXXX年XX月XX日)
     */
    public static String changeTimeToDesc(long seconds) {
        // Works in whole seconds; now is truncated to a second, and both calendars use the default
        // time zone.
        long now = System.currentTimeMillis() / 1000;
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now * 1000);

        Calendar timeCalendar = Calendar.getInstance();
        Date timeDate = new Date(1000 * seconds);
        timeCalendar.setTimeInMillis(seconds * 1000);

        // The day difference compares DAY_OF_YEAR, so it only has meaning within one calendar
        // year; different years go to the year branch below.
        int differenceInDay = nowCalendar.get(Calendar.DAY_OF_YEAR) - timeCalendar.get(Calendar.DAY_OF_YEAR);
        int differenceInYear = nowCalendar.get(Calendar.YEAR) - timeCalendar.get(Calendar.YEAR);
        long differenceInSecond = now - seconds;

        String timeDesc;
        // A time in a later year makes differenceInYear negative and still enters this branch,
        // where the negative elapsed seconds give "刚刚".
        if (differenceInYear <= 0) {    //判断是否同一年
            if (differenceInSecond < 60) {//小于一分钟
                timeDesc = "刚刚";
            } else if (differenceInSecond < 3600) {//小于1小时，以分钟为单位
                timeDesc = differenceInSecond / 60 + "分钟前";

            } else if (differenceInSecond < 24 * 3600) { //大于1小时，小于一天
                // Under 24 h, "昨天" needs at least 12 h elapsed and a change of calendar day:
                // posted at 23:00 and read at 01:00 is 2 h, "2小时前"; posted at 10:00 and read at
                // 08:00 the next day is 22 h, "昨天".
                if (differenceInSecond >= 12 * 3600 && differenceInDay > 0) {//如果是跨天
                    timeDesc = "昨天";
                }else {//没有跨天，则以小时为单位
                    timeDesc = differenceInSecond / 3600 + "小时前";
                }
            } else { //大于一天
                // Beyond 24 h the calendar day difference decides: posted at 23:00 and read at
                // 00:30 two days later is 25.5 h with difference 2, so "前天"; 8 or more days show
                // month and day.
                if (differenceInDay == 1)//一天
                    timeDesc = "昨天";
                else if (differenceInDay == 2)//二天
                    timeDesc = "前天";
                else if (differenceInDay >= 3 && differenceInDay < 8) //3-7天
                    timeDesc = differenceInDay + "天前";
                else  //八天以上以月份为单位
                    timeDesc = new SimpleDateFormat("M月d日").format(timeDate);
            }
        } else {//不同一年则以年
            // Any earlier year shows the full year, month and day, however few hours have passed.
            timeDesc = new SimpleDateFormat("yyyy年M月d日").format(timeDate);
        }
        return timeDesc;
    }

    /**
     * 将秒转换成 描述性的时间关系的字符串 (今天，昨天，前天，X月XX日，XXXX年XX月XX日)
     *  
     * @param time
     * @return
     */
    public static String changeTimeToDescRoughly(long time){
      // Only the calendar day difference is used, not elapsed time.
      Calendar nowCal = Calendar.getInstance();  
      nowCal.setTime(new Date());  
      Calendar calendar = Calendar.getInstance();  
      Date date = new Date(1000*time);
      calendar.setTime(date);
      String timeDesc;
        //判断是否同一年  
      if(nowCal.get(Calendar.YEAR)!= calendar.get(Calendar.YEAR)){  
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy年M月d日");  
        timeDesc = dfs.format(date);
      }else{  
        // 0 gives 今天; 1 and 2 give 昨天 and 前天, each with a trailing space; any other value,
        // including negatives for future days, shows month and day.
        int day = nowCal.get(Calendar.DAY_OF_YEAR)-calendar.get(Calendar.DAY_OF_YEAR);  
        if(day == 0){  
            timeDesc = "今天";
        }else if(day == 1){  
            timeDesc = "昨天 ";
        }else if(day == 2){  
            timeDesc = "前天 ";
        }else{ 
          SimpleDateFormat dfs = new SimpleDateFormat("M月d日"); 
          timeDesc = dfs.format(date); 
        }  
      }
      return timeDesc;
    }
    
    /**
     * 将秒转换成 描述性的时间关系的字符串 (今天，昨天，前天，3-7天前，X月XX日，XXXX年XX月XX日)
     */
	public static String changeTimeToDescOur(long seconds) {
		// Same thresholds as changeTimeToDesc, except that everything under 24 h is only "今天" or
		// "昨天", with no minute or hour counts.
		long now = System.currentTimeMillis() / 1000;
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTimeInMillis(now * 1000);

		Calendar timeCalendar = Calendar.getInstance();
		Date timeDate = new Date(1000 * seconds);
		timeCalendar.setTimeInMillis(seconds * 1000);

		int differenceInDay = nowCalendar.get(Calendar.DAY_OF_YEAR) - timeCalendar.get(Calendar.DAY_OF_YEAR);
		int differenceInYear = nowCalendar.get(Calendar.YEAR) - timeCalendar.get(Calendar.YEAR);
		long differenceInSecond = now - seconds;

		String timeDesc;
		// A later-year time also enters this branch; its negative elapsed seconds give "今天".
		if (differenceInYear <= 0) { // 判断是否同一年
			if (differenceInSecond < (24 * 60 * 60)) {// 一天
				if (differenceInSecond >= 12 * 3600 && differenceInDay > 0) {// 如果是跨天
					timeDesc = "昨天";
				} else {
					timeDesc = "今天";
				}
			} else { // 大于一天
				if (differenceInDay == 1)// 一天
					timeDesc = "昨天";
				else if (differenceInDay == 2)// 二天
					timeDesc = "前天";
				else if (differenceInDay >= 3 && differenceInDay < 8) // 3-7天
					timeDesc = differenceInDay + "天前";
				else
					// 八天以上以月份为单位
					timeDesc = new SimpleDateFormat("M月d日").format(timeDate);
			}
		} else {// 不同一年则以年
			timeDesc = new SimpleDateFormat("yyyy年M月d日").format(timeDate);
		}
		return timeDesc;
	}
    
	public static int getCurrentDimensionPixelSize(int[] attrs, int defValue) {
		// Delegates with index 0.
		return getCurrentDimensionPixelSize(attrs, 0, defValue);
	}	
	/**
	 * 获取尺寸，当前直接返回默认值
	 *  
	 * @param matchItemSize  List of the item size
	 * @param index  The index of the item list
	 * @param defValue  Get the default size
	 * @return
	 */
	public static int getCurrentDimensionPixelSize(final int[] matchItemSize, final int index, final int defValue) {
		// matchItemSize and index are not read; defValue is returned unchanged.
		return defValue;
	}
	
	public static int getStatusBarHeight(Context context) {
		// Returned as is whenever any reflection or resource step throws.
		int statusBarHeight = 38;
		try {
			// Reads the framework's status_bar_height dimen id by reflection, then resolves it to
			// pixels with this context's resources.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
		}
		return statusBarHeight;
	}
	
	/**
	 * 获取签名  hash值
	 * @param context
	 * @return
     */
	public static int getPakageSignatureHash(Context context) {
		int ret = 0;

		try {
			Signature[] sigs = context.getPackageManager().getPackageInfo
					(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

			if (sigs != null && sigs.length > 0) {
				for (Signature signature : sigs) {
					// The hashCode of each signature is summed, with int overflow wrapping, so the
					// order of signatures does not change the result; there is no signature or the
					// lookup fails, 0 is returned and any exception's stack trace is printed.
					ret = ret + signature.hashCode();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}


	/**
	  * 修复JS接口漏洞
	 * @param webView
	 */
	@SuppressLint("NewApi")
	public static void removeJavascriptInterface(WebView webView) {
		// Runs only when hasHoneycomb() of the fully qualified AppUtils returns true and the view
		// is non-null; exceptions are logged with their stack trace and not rethrown.
		if (com.tencent.videopioneer.ona.utils.AppUtils.hasHoneycomb() && webView != null) {
			try {
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
			} catch (Exception e) {
				QQLiveLog.e("AndroidUtils", ExceptionHelper.PrintStack(e));
			}
		}
	}

	/**
	 * 修复JS接口漏洞
	 * @param webView
	 */
	@SuppressLint("NewApi")
	public static void removeJavascriptInterface(com.tencent.smtt.sdk.WebView webView) {
		// Same steps for the WebView type this overload takes.
		if (com.tencent.videopioneer.ona.utils.AppUtils.hasHoneycomb() && webView != null) {
			try {
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
			} catch (Exception e) {
				QQLiveLog.e("AndroidUtils", ExceptionHelper.PrintStack(e));
			}
		}
	}

}
