/*
 * Static helpers for an Android app, grouped around preferences, screen units, device and package
 * info, time text and error display. Most preference helpers go through getAppSharedPreferences,
 * which builds one shared file name on first use and caches it in a static field. The download and
 * P2P offline settings live in a second file named after the package plus "_DownCfg". Both files
 * are opened through getSharedPreferences, which ORs a fixed flag into the mode. Several time
 * helpers read the clock, so the same input can give different text at different moments.
 */
package com.tencent.videopioneer.ona.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tencent.qqlive.ona.compat.ApiLevelChecker;
import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.model.screenadapter.ActiveContextHolder;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.views.CommonTipsView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Only getSamsungMarketId needs an instance; every other member is static and shares the static
 * fields below.
 */
public class AppUtils {

	/**
	 * Time of the last click that isFastDoubleClick accepted, in epoch milliseconds; it starts at
	 * 0.
	 */
	private static long lastClickTime;
	/**
	 * Cached preference file name, filled by the first getAppSharedPreferences call and reused
	 * after that.
	 */
	private static String appPreferencesName = null;
	/**
	 * Added to every mode passed to getSharedPreferences: 0 on API level 10 or lower, 4 above it.
	 */
	private static final int sharedPrefsModeFlag = Build.VERSION.SDK_INT <= 10 ? 0 : 4;

	/**
	 * Does nothing for a null or finishing activity, and nothing on API level 10 or lower.
	 */
	public static void setHardwareAccelerated(Activity context) {
		if (context != null && !context.isFinishing()) {
			if (Build.VERSION.SDK_INT > 10) {
				context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}
	}

	/**
	 * The mode is ORed with sharedPrefsModeFlag, so callers passing MODE_PRIVATE still get that
	 * flag above API 10.
	 */
	public static SharedPreferences getSharedPreferences(String name, int mode) {
		return QQLiveApplication.getAppContext().getSharedPreferences(name, sharedPrefsModeFlag | mode);
	}

	public static SharedPreferences getAppSharedPreferences() {
		if (appPreferencesName == null) {
			Context context = QQLiveApplication.getAppContext();
			// The name is the package name followed by the string resource, so every process of
			// the app opens the same file.
			appPreferencesName = context.getPackageName() + context.getResources().getString(R.string.preferences);
		}
		return getSharedPreferences(appPreferencesName, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Rejects taps that come less than 300 ms after the last accepted tap. A rejected tap leaves
	 * lastClickTime alone, so the window is always measured from the last accepted tap. With taps
	 * at 0, 200 and 400 ms, the 200 ms tap returns true and the 400 ms tap is 400 ms after the
	 * first, so it returns false. The first call after start sees a huge gap and returns false.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A zero or negative gap, for example after the clock is set back, counts as a slow tap
		// and resets the window.
		if (0 < timeD && timeD < 300) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	/**
	 * This setter and the ones below write with commit, which blocks until the write is done, and
	 * drop any exception without a trace.
	 */
	public static void setValueToPrefrences(String key, boolean value) {
		try {
			SharedPreferences sPref = AppUtils.getAppSharedPreferences();
			Editor editor = sPref.edit();
			editor.putBoolean(key, value).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * This getter and its int and String overloads return defValue when the key is absent or the
	 * preference file can't be read.
	 */
	public static boolean getValueFromPrefrences(String key, boolean defValue) {
		boolean value = defValue;
		try {
			value = AppUtils.getAppSharedPreferences().getBoolean(key, defValue);
		} catch (Exception e) {
		}
		return value;
	}

	public static int getValueFromPrefrences(String key, int defValue) {
		int value = defValue;
		try {
			value = AppUtils.getAppSharedPreferences().getInt(key, defValue);
		} catch (Exception e) {
		}
		return value;
	}

	public static String getValueFromPrefrences(String key, String defValue) {
		String value = defValue;
		try {
			value = AppUtils.getAppSharedPreferences().getString(key, defValue);
		} catch (Exception e) {
		}
		return value;
	}

	public static void setValueToPrefrences(String key, int value) {
		try {
			SharedPreferences sPref = AppUtils.getAppSharedPreferences();
			Editor editor = sPref.edit();
			editor.putInt(key, value).commit();
		} catch (Exception e) {
		}
	}

	public static void setValueToPrefrences(String key, String value) {
		try {
			SharedPreferences sPref = AppUtils.getAppSharedPreferences();
			Editor editor = sPref.edit();
			editor.putString(key, value).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * An empty or null key is ignored, and the file stays unchanged.
	 */
	public static void removeSharePrefrenceKey(String key) {
		try {
			if (!TextUtils.isEmpty(key)) {
				SharedPreferences sPref = AppUtils.getAppSharedPreferences();
				Editor editor = sPref.edit();
				editor.remove(key).commit();
			}
		} catch (Exception e) {
		}
	}

	public static boolean isAutoRoateScreen() {
		// Auto rotation counts as on until it has been saved once.
		return getValueFromPrefrences("is_launch_auto_roate_screen", true);
	}

	public static void setAutoRoateScreen(boolean isAuto) {
		setValueToPrefrences("is_launch_auto_roate_screen", isAuto);
	}

	public static int isFullScreenOrientation() {
		// Defaults to 0 when nothing has been stored.
		return getValueFromPrefrences("full_screen_lock_orientation", 0);
	}

	public static void setFullScreenOrientation(int orientation) {
		setValueToPrefrences("full_screen_lock_orientation", orientation);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel for positive input. At density
	 * 1.5, 11 dp is 16.5 + 0.5 = 17 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dpToPx(Context context, float dipValue) {
		return dip2px(context, dipValue);
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasIceCreamSandwich() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * Shared counter behind generateViewId; it starts at 1.
	 */
	private static final java.util.concurrent.atomic.AtomicInteger nextViewId = new java.util.concurrent.atomic.AtomicInteger(1);

	/**
	 * A view id that aapt never gives (ids from R start at 0x7f000000), new on each call.
	 */
	public static int generateViewId() {
		// Compare-and-set loop: if another thread moved the counter between get and set, the read
		// is retried. After 0x00FFFFFF the counter wraps back to 1, so ids repeat only after that
		// many calls.
		for (;;) {
			int result = nextViewId.get();
			int next = result + 1;
			if (next > 0x00FFFFFF) {
				next = 1;
			}
			if (nextViewId.compareAndSet(result, next)) {
				return result;
			}
		}
	}

	/**
	 * Measures a view that is not laid out yet, at its layout width (or as wide as it wants) and
	 * as high as it wants, so that getMeasuredHeight gives its natural height.
	 */
	public static void measureView(android.view.View view) {
		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A view without layout params is measured as if it were MATCH_PARENT wide and
		// WRAP_CONTENT high.
		if (lp == null) {
			lp = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Uses an unspecified parent spec of size 0. A fixed lp.width becomes an exact width, and
		// other widths leave the width unbounded.
		int widthSpec = android.view.ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		// Only a positive fixed height is exact. Zero, MATCH_PARENT and WRAP_CONTENT all let the
		// view choose its own height.
		int heightSpec = lp.height > 0
				? android.view.View.MeasureSpec.makeMeasureSpec(lp.height, android.view.View.MeasureSpec.EXACTLY)
				: android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}

	public static int dip2px(float density, float dipValue) {
		final float scale = density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Divides and rounds to nearest. At density 1.5, 25 px is 16.67 + 0.5, which truncates to 17
	 * dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2dip(float density, float pxValue) {
		final float scale = density;
		return (int) (pxValue / scale + 0.5f);
	}

	private static Formatter createFormatter(StringBuffer formatBuffer) {
		return new Formatter(formatBuffer, Locale.getDefault());
	}

	/**
	 * @param time
	 *            时间, 单位是秒
	 * 
	 * @return 格式化时间
	 *
	 */
	public static String string2Time(long time) {
		// Input is in seconds. 3725 gives "1:02:05", and 65 gives "01:05", with no hour field when
		// the hour is 0.
		long sec = time % 60;
		long min = (time / 60) % 60;
		long hour = time / 3600;
		StringBuffer formatBuffer = new StringBuffer();
		if (hour > 0) {
			return createFormatter(formatBuffer).format("%d:%02d:%02d", hour, min, sec).toString();
		} else {
			return createFormatter(formatBuffer).format("%02d:%02d", min, sec).toString();
		}
	}

	public static String getDeviceId() {
		// Returns "" when the application context has no content resolver.
		if (QQLiveApplication.getAppContext().getContentResolver() != null)
			return android.provider.Settings.System.getString(QQLiveApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		else
			return "";

	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	public static String getAppVersionName(Context context) {
		// "0" is returned when the package can't be found.
		String versionName = "0";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * Any failure, including a missing Wi-Fi service, is logged and gives "".
	 */
	public static String getDeviceMacAddr(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				return info.getMacAddress();
			}
		} catch (Throwable e) {
			Logger.errorWithThrowable("AppUtils", e);
		}
		return "";
	}

	public static long getTime() {
		return new java.util.Date().getTime();
	}

	public static String getDownloadConfig(Context context) {
		String result = null;
		// Download and P2P offline settings use a separate file, package name plus "_DownCfg", not
		// the main app preference file.
		SharedPreferences sh = getSharedPreferences(context.getPackageName() + "_DownCfg", Context.MODE_PRIVATE);
		result = sh.getString("DOWBLOAD_CONFIG", null);

		return result;
	}

	public static void setDownloadConfig(Context context, String config) {
		SharedPreferences sh = getSharedPreferences(context.getPackageName() + "_DownCfg", Context.MODE_PRIVATE);
		Editor editor = sh.edit();
		editor.putString("DOWBLOAD_CONFIG", config).commit();
	}

	public static String getP2POfflineVersion(Context context) {
		String result = null;
		SharedPreferences sh = getSharedPreferences(context.getPackageName() + "_DownCfg", Context.MODE_PRIVATE);
		result = sh.getString("P2POFFLINE_VERSION", null);
		return result;
	}

	public static void setP2POfflineVersion(Context context, String version) {
		SharedPreferences sh = getSharedPreferences(context.getPackageName() + "_DownCfg", Context.MODE_PRIVATE);
		Editor editor = sh.edit();
		editor.putString("P2POFFLINE_VERSION", version).commit();
	}

	public static void setPushBgTransparent(Context context, boolean transparent) {
		SharedPreferences sh = getAppSharedPreferences();
		sh.edit().putBoolean("push_background_transparent", transparent).commit();
	}

	public static boolean isPushBgTransparent(Context context) {
		boolean result = true;
		try {
			SharedPreferences sh = getAppSharedPreferences();
			result = sh.getBoolean("push_background_transparent", true);
		} catch (Exception e) {

		}
		return result;
	}

	public static void setDownloadPushOpen(Context context, boolean push) {
		SharedPreferences sh = getAppSharedPreferences();
		sh.edit().putBoolean("download_push_open", push).commit();
	}

	public static boolean isDownloadPushOpen(Context context) {
		boolean result = true;
		try {
			SharedPreferences sh = getAppSharedPreferences();
			result = sh.getBoolean("download_push_open", true);
		} catch (Exception e) {
			Logger.info("isDownloadPushOpen", e.toString());

		}
		return result;

	}

	public static String getDownProxyConfig(Context context) {
		String result = null;
		// Unlike the download config above, the proxy config is kept in the main app preference
		// file.
		SharedPreferences sh = AppUtils.getAppSharedPreferences();
		result = sh.getString("DOWNPROXY_CONFIG", null);

		return result;
	}

	public static void setDownProxyConfig(Context context, String config) {
		SharedPreferences sh = AppUtils.getAppSharedPreferences();
		Editor editor = sh.edit();
		editor.putString("DOWNPROXY_CONFIG", config).commit();
	}

	public static int getAppVersionCode(Context context, String packageName) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Returns 0 when there is no connectivity service or no active network as well as for an
	 * unknown state.
	 */
	public static int getNetWorkType(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				switch (info.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					// The APN name in the extra info is compared in lower case, so "CMNET" also
					// gives 2.
					if (info.getExtraInfo() != null && !"cmnet".equals(info.getExtraInfo().toLowerCase())) {
						return 3; // mobile, APN other than cmnet
					} else {
						return 2; // mobile, cmnet or no APN info
					}
				case ConnectivityManager.TYPE_WIFI:
					return 1; // wifi
				default:
					return 4; // other
				}
			}
		}
		return 0; // unknown
	}

	/**
	 * Returns null for 0. Counts of 10^8 or more are shown in 亿 with one rounded decimal, counts
	 * from 10^4 are truncated to whole 万, and smaller counts are printed as they are.
	 */
	public static String formatVideoView(long playCount) {
		if (playCount == 0)
			return null;

		long wan = 10000L;
		long count = playCount;
		long temp;
		long thousands;
		StringBuffer formatSb = new StringBuffer();

		if (count / wan > 0) {
			temp = count / wan;
			if (temp / wan > 0) {
				// temp is in units of 10^4 here. hundereds is the digit after the shown decimal,
				// and tens becomes the shown decimal of the 亿 value.
				long hundereds = temp % 1000 / 100;
				long tens = temp % 10000 / 1000;
				temp = temp / wan;

				// Rounds half up on the next digit. 156,700,000 gives temp 15670, hundereds 6 and
				// tens 5, which rounds to "1.6亿". 199,600,000 rolls over from 1.9 to "2.0亿".
				if (hundereds > 4) {
					if (++tens > 9) {
						temp++;
						tens = 0;
					}
				}

				formatSb.append(temp).append(".").append(tens).append("亿");
			} else {
				temp = count / wan;
				thousands = temp / 1000;
				String tempStr = String.valueOf(temp);
				// Both branches append the same number, because temp is below 10000 here and temp
				// % 1000 equals temp when temp is below 1000. For example, 45678 gives "4万".
				if (thousands > 0) {
					formatSb.append(tempStr);
				} else {
					formatSb.append(temp % 1000);
				}
				formatSb.append("万");
			}
		} else {
			// count is below 10^4 here, so the remainder is count itself: 950 gives "950".
			temp = (int) count % wan;
			thousands = temp / 1000;
			String tempStr = String.valueOf(temp);
			if (thousands > 0) {
				formatSb.append(tempStr);
			} else {
				formatSb.append(temp % 1000);
			}

		}
		return formatSb.toString();
	}

	/**
	 * 判断字符串能否解析为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		try {
			// Accepts anything Double.parseDouble takes, such as "1e5", "NaN" or padded
			// whitespace. A null string throws, and that gives false.
			Double.parseDouble(str);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 返回子串在目标串标识的开始位置，没找到返回－1
	 *
	 */
	public static int getStartIndex(String target, String subStr) {
		// A null target or subStr throws NullPointerException rather than returning -1.
		return target.contains(subStr) == true ? target.indexOf(subStr) : -1;
	}

	/**
	 * 根据起始位置确定字串在目标串中结束的位置，没找到返回－1
	 */
	public static int getEndIndex(int start, String subStr) {
		if (start < 0) {
			return -1;
		}
		// Gives the exclusive end: start 3 and "abc" give 6. An empty subStr gives -1 even when
		// start is valid.
		return TextUtils.isEmpty(subStr) ? -1 : (start + subStr.length());
	}

	/**
	 * Uses the default locale and time zone. A null date gives "", and a bad pattern throws
	 * IllegalArgumentException.
	 */
	public static String dataFormat(Date date, String pattern) {
		String rDate = "";
		if (date == null)
			return rDate;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		rDate = format.format(date);
		return rDate;
	}

	public static String dataFormat(Date date) {
		return dataFormat(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getLongTimeStr() {
		return dataFormat(new Date(), "MM-dd HH:mm:ss.SSS");
	}

	public static boolean isHttpUrl(String url) {
		try {
			if (startWithHttp(url)) {
				URI.create(url);
			} else {
				return false;
			}
		} catch (Exception er) {
			return false;
		}
		return true;
	}

	public static boolean startWithHttp(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	/***
	 * 获取应用的版本信息
	 * 
	 * @param context
	 * @param packageName
	 * @return 0未安装，-1未知，否则版本号
	 */
	public static int isAppInstall(Context context, String packageName) {
		int versionCode = -1;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			if (info != null) {
				versionCode = info.versionCode;
			}
		} catch (NameNotFoundException e) {
			versionCode = 0;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * Falls back to the app cache directory when external storage isn't mounted. dirName is joined
	 * with a separator and is not checked.
	 */
	public static String getPathBySuffix(String dirName) {
		String path;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = QQLiveApplication.getAppContext().getCacheDir().getAbsolutePath() + File.separator + dirName;
		} else {
			path = Environment.getExternalStorageDirectory() + File.separator + dirName;
		}
		return path;

	}

	public static boolean isSDCardAviliable() {
		boolean isAviliable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		return isAviliable;
	}

	// 三星应用商店
	public int getSamsungMarketId() {
		return 106;
	}

	/**
	 * Returns 0 after the launch intent has been started, and -1 if looking it up or starting it
	 * throws.
	 */
	public static int launchAPP(Context context, String packageName) {
		int flag = 0;
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			flag = -1;
		}

		return flag;
	}

	/**
	 * 获取不含末尾版本号的版本号
	 * 
	 * @param version
	 * @return
	 */
	public static String getAppVersion(String version) {
		// "4.3.0.1234" becomes "4.3.0". Versions without exactly four parts come back unchanged,
		// and an empty or null version gives "4.0.0".
		if (!TextUtils.isEmpty(version)) {
			String[] ss = version.split("\\.");
			if (ss != null && ss.length == 4)
				return version.substring(0, version.lastIndexOf('.'));
		} else {
			return "4.0.0"; // default
		}
		return version;
	}

	private static int appVersionCodeCache = 0;
	private static String appVersionNameCache = null;

	public static int getAppVersionCode() {
		// Double-checked locking around the package lookup. A failed lookup stores -1, so it isn't
		// retried. A real version code of 0 leaves the cache at 0 and repeats the lookup on each
		// call.
		if (appVersionCodeCache == 0) {
			synchronized (AppUtils.class) {
				if (appVersionCodeCache == 0) {
					try {
						Context mContext = QQLiveApplication.getAppContext();
						appVersionCodeCache = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
					} catch (Exception e) {
						appVersionCodeCache = -1;
					}

				}
			}
		}
		return appVersionCodeCache;
	}

	/**
	 * Retries the lookup while the cache is empty, and returns null if every lookup has failed.
	 */
	public static synchronized String getAppVersionName() {
		if (TextUtils.isEmpty(appVersionNameCache)) {
			try {
				Context mContext = QQLiveApplication.getAppContext();
				appVersionNameCache = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
			} catch (Exception e) {
			}
		}
		return appVersionNameCache;
	}

	/**
	 * 获取末尾版本号build number
	 * 
	 * @param version
	 * @return
	 */
	public static int getBuildNumber(String version) {
		// "4.3.0.1234" gives 1234. A missing or non-numeric fourth part gives 0.
		int buildNumber = 0;
		if (!TextUtils.isEmpty(version)) {
			String[] ss = version.split("\\.");
			if (ss != null && ss.length == 4) {
				try {
					buildNumber = Integer.parseInt(ss[3]);
				} catch (NumberFormatException e) {
				}
			}
		}
		return buildNumber;
	}

	/**
	 * 启动原生安装apk程序 安装包所在的地址
	 */
	public static void installApk(String dir) {
		if (TextUtils.isEmpty(dir) || QQLiveApplication.getAppContext() == null)
			return;
		try {

			Intent install_intent = new Intent("android.intent.action.VIEW");
			// The activity is started from the application context, not an Activity, so Android
			// needs FLAG_ACTIVITY_NEW_TASK.
			install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install_intent.setDataAndType(Uri.parse("file://" + dir), "application/vnd.android.package-archive");
			QQLiveApplication.getAppContext().startActivity(install_intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * One builder and one formatter are shared by all getTimeToDescExactly calls. Each call reuses
	 * them rather than allocating new ones.
	 */
	private static final StringBuilder timeDescBuilder = new StringBuilder();
	private static final Formatter timeDescFormatter = new Formatter(timeDescBuilder, Locale.getDefault());

	public static String getTimeToDescExactly(long duration) {
		long sec = duration % 60;
		long min = (duration / 60) % 60;
		long hour = duration / 3600;
		// Clearing the shared builder stops earlier results from being prepended to this one.
		timeDescBuilder.setLength(0);
		if (hour > 0) {
			// %2d pads with a space, so 3725 seconds gives "1小时 2分钟 5秒". 120 seconds takes the
			// minutes-only branch and gives " 2分钟".
			return timeDescFormatter.format("%d小时%2d分钟%2d秒", hour, min, sec).toString();
		} else if (min > 0 && sec > 0) {
			return timeDescFormatter.format("%2d分钟%2d秒", min, sec).toString();
		} else if (min > 0) {
			return timeDescFormatter.format("%2d分钟", min).toString();
		} else {
			return timeDescFormatter.format("%2d秒", sec).toString();
		}
	}

	public static String changeTimeToDescExactly(long duration) {
		// Truncates to a single unit: 150 gives "2分钟", and 7300 gives "2小时".
		if (duration < 60) { // in seconds
			return duration + "秒";
		} else if (duration < 60 * 60) { // in minutes
			return (duration / 60) + "分钟";
		} else {
			return (duration / (60 * 60)) + "小时";
		}
	}

	/**
	 * _time is in epoch seconds. Any time in an earlier calendar year gets the full date, even if
	 * it was minutes ago. In the current year, text goes from "刚刚" through minutes and hours to
	 * day words, then to "M月d日" from the eighth day on.
	 */
	public static String changeTimeToDesc(long _time) {

		long seconds = System.currentTimeMillis() / 1000;

		Calendar currentTime = Calendar.getInstance();
		// Seconds are rebuilt into milliseconds so both calendars use whole seconds.
		currentTime.setTimeInMillis(seconds * 1000);
		Calendar createTime = Calendar.getInstance();
		Date date = new Date(_time * 1000);
		createTime.setTimeInMillis(_time * 1000);
		// The day difference counts calendar days, not 24-hour spans. It is only compared while
		// both times are in the same year.
		int day = currentTime.get(Calendar.DAY_OF_YEAR) - createTime.get(Calendar.DAY_OF_YEAR);
		int year = currentTime.get(Calendar.YEAR) - createTime.get(Calendar.YEAR);
		long duration = (seconds - _time);
		if (year > 0) {
			return new SimpleDateFormat("yyyy年M月d日").format(date);
		}

		// A future time gives a negative duration and so also prints "刚刚".
		if (duration < 60) { // in seconds
			return "刚刚";
		} else if (duration < 60 * 60) { // in minutes
			return duration / 60 + "分钟前";
		} else if (duration < 60 * 60 * 24) {
			// 12 or more hours ago on an earlier calendar day counts as "昨天" rather than a number
			// of hours.
			if (duration >= 60 * 60 * 12 && day > 0)
				return "昨天";
			return duration / (60 * 60) + "小时前";
		}

		if (day == 1) {
			return "昨天";
		} else if (day == 2) {
			return "前天";
		} else if (day >= 3 && day < 8) {
			return day + "天前";
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
			return simpleDateFormat.format(date);
		}
	}

	/**
	 * Compares calendar dates only, not elapsed time. A different year gives the full date. The
	 * two day words carry a trailing space, and "今天" does not.
	 */
	public static String changeTimeToDescRoughly(long _time) {

		String result = "";
		Calendar currentTime = Calendar.getInstance();
		currentTime.setTime(new Date());
		Calendar createTime = Calendar.getInstance();
		Date date = new Date(_time * 1000);
		createTime.setTime(date);
		if (currentTime.get(Calendar.YEAR) != createTime.get(Calendar.YEAR)) {
			result = new SimpleDateFormat("yyyy年M月d日").format(date);
		} else {
			int day = currentTime.get(Calendar.DAY_OF_YEAR) - createTime.get(Calendar.DAY_OF_YEAR);
			if (day == 0) {
				result = "今天";
			} else if (day == 1) {
				result = "昨天 ";
			} else if (day == 2) {
				result = "前天 ";
			} else {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
				result = simpleDateFormat.format(date);
			}
		}
		return result;
	}

	/**
	 * Reads the dimension from the theme of the active context at call time. defVal is returned
	 * when there are no attrs, no active context or no value at index.
	 */
	public static int getCurrentDimensionPixelSize(int[] attrs, int index, int defVal) {
		if (attrs == null || ActiveContextHolder.getActiveContext() == null) {
			return defVal;
		}
		TypedArray ta = ActiveContextHolder.getActiveContext().obtainStyledAttributes(attrs);
		if (ta != null) {
			int val = ta.getDimensionPixelSize(index, defVal);
			// The array is recycled before returning, so it must not be read after this point.
			ta.recycle();
			return val;
		}
		return defVal;
	}

	public static int getCurrentDimensionPixelSize(int[] attrs, int defVal) {
		return getCurrentDimensionPixelSize(attrs, 0, defVal);
	}

	/**
	 * Reads the status bar dimension id from the platform's internal R class by reflection. The
	 * fallback of 38 px is kept on any failure.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 38;
		try {
			Class dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimen = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			Object value = field.get(dimen);
			int id = Integer.parseInt(value.toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(id);

		} catch (Exception e) {
		}
		return statusBarHeight;
	}

	/**
	 * Adds up the hash codes of all signing signatures; the int sum wraps on overflow. Gives 0
	 * when the lookup fails or there are no signatures.
	 */
	public static int getPakageSignatureHash(Context context) {
		int hashCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures != null && signatures.length > 0) {
				for (Signature signature : signatures) {
					hashCode += signature.hashCode();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashCode;
	}

	@SuppressLint("NewApi")
	public static void removeJavascriptInterface(WebView target) {
		// Runs only when ApiLevelChecker allows it and the view is not null. Errors are logged,
		// not thrown.
		if (ApiLevelChecker.isSupported() && target != null) {
			try {
				target.removeJavascriptInterface("searchBoxJavaBridge_");
			} catch (Exception e) {
				Logger.error("AndroidUtils", ExceptionFormatter.getStackTraceString(e));
			}
		}
	}

	/**
	 * Same rules as changeTimeToDesc, except that anything under 24 hours gives "今天" or "昨天", with
	 * no minutes or hours.
	 */
	public static String changeTimeToDescOur(long _time) {

		long seconds = System.currentTimeMillis() / 1000;

		Calendar currentTime = Calendar.getInstance();
		currentTime.setTimeInMillis(seconds * 1000);
		Calendar createTime = Calendar.getInstance();
		Date date = new Date(_time * 1000);
		createTime.setTimeInMillis(_time * 1000);
		int day = currentTime.get(Calendar.DAY_OF_YEAR) - createTime.get(Calendar.DAY_OF_YEAR);
		int year = currentTime.get(Calendar.YEAR) - createTime.get(Calendar.YEAR);
		long duration = (seconds - _time);
		if (year > 0) {
			return new SimpleDateFormat("yyyy年M月d日").format(date);
		}

		if (duration < 60 * 60 * 24) {
			if (duration >= 60 * 60 * 12 && day > 0)
				return "昨天";
			return "今天";
		}

		if (day == 1) {
			return "昨天";
		} else if (day == 2) {
			return "前天";
		} else if (day >= 3 && day < 8) {
			return day + "天前";
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
			return simpleDateFormat.format(date);
		}
	}

	/**
	 * Only the year difference decides the format: full date for an earlier year, "M月d日"
	 * otherwise.
	 */
	public static String changeTimeToDateExactly(long _time) {

		long seconds = System.currentTimeMillis() / 1000;

		Calendar currentTime = Calendar.getInstance();
		currentTime.setTimeInMillis(seconds * 1000);
		Calendar createTime = Calendar.getInstance();
		Date date = new Date(_time * 1000);
		createTime.setTimeInMillis(_time * 1000);
		int year = currentTime.get(Calendar.YEAR) - createTime.get(Calendar.YEAR);
		if (year > 0) {
			return new SimpleDateFormat("yyyy年M月d日").format(date);
		}
		return new SimpleDateFormat("M月d日").format(date);
	}

	public static String getVPlusUpdateTime(String dateTime) {

		// Parsed in the default time zone. A null or badly formed string returns null because
		// every exception is swallowed.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			Date date = format.parse(dateTime);
			time = getVPlusUpdateTime(date.getTime() / 1000);
		} catch (ParseException e) {
		} catch (Exception e) {
		}
		return time;

	}

	/**
	 * Buckets elapsed time into minutes, hours, days, 30-day months and a fixed "1年前" for 365 days
	 * or more. Anything under a minute shows as "1分钟前". 90000 seconds, which is 25 hours, gives
	 * "1天前".
	 */
	public static String getChannelUpdateTime(String dateTime) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			Date date = format.parse(dateTime);
			long seconds = System.currentTimeMillis() / 1000;
			long duration = seconds - date.getTime() / 1000;
			// in minutes
			if (duration < 60 * 60) {
				time = duration / 60 > 0 ? duration / 60 + "分钟前" : 1 + "分钟前";
			}
			// in hour
			else if (duration < 60 * 60 * 24) {
				time = duration / (60 * 60) > 0 ? duration / (60 * 60) + "小时前" : 1 + "小时前";
			}
			// in day
			else if (duration < 60 * 60 * 24 * 30) {
				time = duration / (60 * 60 * 24) > 0 ? duration / (60 * 60 * 24) + "天前" : 1 + "天前";
			}
			// in month
			else if (duration < 60 * 60 * 24 * 365) {
				time = duration / (60 * 60 * 24 * 30) > 0 ? duration / (60 * 60 * 24 * 30) + "个月前" : 1 + "个月前";
			} else {
				time = "1年前";
			}
		} catch (ParseException e) {
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * Same buckets as getChannelUpdateTime with the 更新 suffix. A future time gives a negative
	 * duration and falls into the first bucket as "1分钟前更新".
	 */
	public static String getVPlusUpdateTime(long _time) {

		String time = null;
		long seconds = System.currentTimeMillis() / 1000;
		long duration = seconds - _time;
		// in minutes
		if (duration < 60 * 60) {
			time = duration / 60 > 0 ? duration / 60 + "分钟前更新" : 1 + "分钟前更新";
		}
		// in hour
		else if (duration < 60 * 60 * 24) {
			time = duration / (60 * 60) > 0 ? duration / (60 * 60) + "小时前更新" : 1 + "小时前更新";
		}
		// in day
		else if (duration < 60 * 60 * 24 * 30) {
			time = duration / (60 * 60 * 24) > 0 ? duration / (60 * 60 * 24) + "天前更新" : 1 + "天前更新";
		}
		// in month
		else if (duration < 60 * 60 * 24 * 365) {
			time = duration / (60 * 60 * 24 * 30) > 0 ? duration / (60 * 60 * 24 * 30) + "个月前更新" : 1 + "个月前更新";
		} else {
			time = "1年前更新";
		}

		return time;

	}

	public static int dp2px(final float dpValue, Resources r) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
	}

	/**
	 * @param context
	 *            上下文
	 * @return true后台
	 */
	public static boolean appIsBackground(Context context) {
		// Returns false, meaning not background, whenever it can't tell: no context, no service,
		// or no process list.
		if (context == null) {
			return false;
		}
		// 判断是否在前台
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		if (apps == null || apps.size() == 0) {
			return false;
		}
		String packageName = context.getPackageName();
		// Only the process whose name equals the package name is checked. If no process matches,
		// the result is false.
		for (RunningAppProcessInfo app : apps) {
			if (null == app || null == app.processName) {
				continue;
			}
			if (app.processName.equals(packageName)) {
				// Any importance other than foreground, such as visible or service, counts as
				// background.
				if (app.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	public static void showErrorView(Context context, CommonTipsView commonTipsView, int errorCode) {
		String error = "数据获取失败";
		// Code 0 means success, so the tips view is left as it is.
		if (errorCode == 0) // 分为1.正常情况、2.服务器出错、3.无网络
		{
			return;
		}
		if (NetworkErrorUtils.isNetworkError(errorCode)) {
			// For network error codes, the device's connectivity picks the message: connected
			// shows the generic text with the code, and offline shows the no-network text and
			// icon.
			boolean isNetworkConnected = NetworkUtil.isNetworkAvailable(context);
			if (isNetworkConnected) {
				error += "(" + errorCode + ")";
				commonTipsView.showErrorView(error, R.drawable.ic_blankpage_error);
			} else {
				error = "网络不给力" + "(" + errorCode + ")";
				commonTipsView.showErrorView(error, R.drawable.ic_blankpage_nowifi);
			}
		} else {
			// Codes that isNetworkError rejects get the generic error text and icon regardless of
			// connectivity. A code of 500 in that case gives "数据获取失败(500)".
			error += "(" + errorCode + ")";
			commonTipsView.showErrorView(error, R.drawable.ic_blankpage_error);
		}
	}
}
