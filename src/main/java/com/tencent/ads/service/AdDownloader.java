/*
 * Collects an app's package, version, channel and tracking values and turns them into a request to
 * open that app's detail page in a downloader. The request is an http page url, a tmast scheme
 * url, or a Bundle passed to DownloaderBridge. The constructors turn nulls into empty strings, and
 * init then builds the two parameter maps that buildUrl reads, so init must run before buildUrl.
 * setVia appends event tracking to via and copies it into both maps and the Bundle, while
 * checkStatus uses installed packages to decide whether the app or the downloader is already
 * present.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.ads.data.AdConstants;
import com.tencent.ads.data.AdDownloadInfo;
import com.tencent.ads.utility.SLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdDownloader {

    /**
     * Typed null passed where the shorter constructors have no via or extra tracking string; the
     * main constructor turns it into an empty string.
     */
    private static final String nullString = null;
    private Bundle bundle;
    private String packageName;
    private int versionCode;
    private String rootVia;
    private String channelId;
    private String via;
    private boolean autoDownload;
    private boolean autoInstall;
    /**
     * Stays -2 until checkStatus runs, which sets the installed version, or -1 when the package is
     * missing.
     */
    private int currentVersionCode = -2;
    private String taskAppId;
    private String sngAppId;
    private String appDetailPath;
    /**
     * Query parameters for the page url and the scheme url; both are null until init creates them.
     */
    private HashMap h5Params;
    private HashMap apkParams;
    private boolean downloaderUsable = true;
    private String hostPackageName;
    private int hostVersionCode;

    /**
     * Both flags are static, so they apply to every instance built while they hold. bundleMode is
     * read at construction, in setVia and in checkStatus.
     */
    private static boolean useWeishiPackage = false;
    private static boolean bundleMode = false;

    public AdDownloader() {
        this("", -1, "", false, false);
    }

    public AdDownloader(AdDownloadInfo adDownloadInfo) {
        this(adDownloadInfo.packageName, adDownloadInfo.versionCode, adDownloadInfo.channelId,
                adDownloadInfo.autoDownload, adDownloadInfo.autoInstall);
    }

    public AdDownloader(String packageName, int versionCode,
            String channelId, boolean autoDownload, boolean autoInstall) {
        this(nullString, "detail", packageName, versionCode, channelId,
                nullString, autoDownload, autoInstall);
    }

    /**
     * The parameter named via is stored as rootVia, while ectrip becomes via. Every null string
     * becomes empty.
     */
    public AdDownloader(String via, String appDetailPath,
            String packageName, int versionCode, String channelId,
            String ectrip, boolean autoDownload, boolean autoInstall) {
        if (!useWeishiPackage) {
            if (via == null) {
                this.rootVia = "";
            } else {
                this.rootVia = via;
            }
            if (appDetailPath == null) {
                this.appDetailPath = "";
            } else {
                this.appDetailPath = appDetailPath;
            }
            if (packageName == null) {
                this.packageName = "";
            } else {
                this.packageName = packageName;
            }
            this.versionCode = versionCode;
            if (channelId == null) {
                this.channelId = "";
            } else {
                this.channelId = channelId;
            }
            if (ectrip == null) {
                this.via = "";
            } else {
                this.via = ectrip;
            }
            this.autoDownload = autoDownload;
            this.autoInstall = autoInstall;
        } else {
            if (via == null) {
                this.rootVia = "";
            } else {
                this.rootVia = via;
            }
            if (appDetailPath == null) {
                this.appDetailPath = "";
            } else {
                this.appDetailPath = appDetailPath;
            }
            this.packageName = "com.tencent.weishi";
            this.versionCode = 50;
            this.channelId = "";
            if (ectrip == null) {
                this.via = "";
            } else {
                this.via = ectrip;
            }
            this.autoDownload = false;// 不自动下载
            this.autoInstall = false;
        }
        // These are set before fillBundle runs, so the Bundle receives empty strings in slots 7
        // and 8 rather than null.
        this.taskAppId = "";
        this.sngAppId = "";
        if (bundleMode) {
            this.fillBundle();
        }
    }

    public static String nonNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Drops the last character, e.g. "a=1&" becomes "a=1"; null or empty gives "".
     */
    public static String trimLastChar(String str) {
        if (str == null || str.equals("")) {
            return "";
        } else {
            return (String) str.subSequence(0, str.length() - 1);
        }
    }

    /**
     * Maps every non-empty requested key to its value in orig, or to "" when the key is absent. It
     * returns null only when a separator is empty or orig is null. Example with "=" and "&": orig
     * "oid=12&soid=3_4" and keys oid, soid, target give oid 12, soid 3#4 and an empty target.
     */
    public static HashMap parseParams(String orig, String keyValueSeparator,
            String pairSeparator, String... key) {
        HashMap hashMap = null;
        keyValueSeparator = nonNull(keyValueSeparator);
        pairSeparator = nonNull(pairSeparator);

        if (keyValueSeparator.equals("") || pairSeparator.equals("")
                || orig == null) {
            return hashMap;
        }

        orig = nonNull(orig);
        hashMap = new HashMap();

        for (String _key : key) {
            _key = nonNull(_key);
            if (_key.equals("")) {
                continue;
            }
            int index = -1;
            if (orig.equals("")
                    || (index = indexOfKey(orig, _key + keyValueSeparator, pairSeparator)) == -1) {
                hashMap.put(_key, "");
                continue;
            }
            // index points at the key, so adding the key and separator lengths lands on the value.
            // For soid at 7 in the example, that is 7 + 4 + 1 = 12.
            String value = orig.substring(index + _key.length()
                    + keyValueSeparator.length());// 剪掉左侧多余部分
            int cutPos = -1;
            if ((cutPos = value.indexOf(pairSeparator)) != -1) {
                value = value.substring(0, cutPos);// 剪掉右侧多余部分
            }
            value = value.replace('_', '#');
            hashMap.put(_key, value);
        }
        return hashMap;
    }

    /**
     * Where the token starts a pair: at the start, after the pair separator or after the '?' of a
     * url. So "oid=" is not found inside "soid=".
     */
    private static int indexOfKey(String orig, String token, String pairSeparator) {
        int index = orig.indexOf(token);
        // startsWith with a negative offset returns false, so a match closer to the start than the
        // separator length is accepted only after '?'.
        while (index > 0 && orig.charAt(index - 1) != '?'
                && !orig.startsWith(pairSeparator, index - pairSeparator.length())) {
            index = orig.indexOf(token, index + 1);
        }
        return index;
    }

    /**
     * Starts a new thread per call and returns at once; whether the page opened is only logged.
     */
    public static void launchDownloader(Bundle detailBundle, Context context) {
        DownloaderLaunchTask task = new DownloaderLaunchTask(detailBundle,
                context);
        Thread thread = new Thread(task);
        thread.start();
        return;
    }

    /**
     * Writes the current fields into DownloaderBridge's bundle slots 1 to 8, reusing an existing
     * Bundle. A negative versionCode is written as 0, so the default -1 becomes 0.
     */
    private void fillBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(DownloaderBridge.getInstance().getBundleKey(1), packageName);
        if (versionCode < 0) {
            bundle.putInt(DownloaderBridge.getInstance().getBundleKey(2), 0);
        } else {
            bundle.putInt(DownloaderBridge.getInstance().getBundleKey(2), versionCode);
        }
        bundle.putString(DownloaderBridge.getInstance().getBundleKey(3), channelId);
        bundle.putString(DownloaderBridge.getInstance().getBundleKey(4), via);
        bundle.putBoolean(DownloaderBridge.getInstance().getBundleKey(5), autoDownload);
        bundle.putBoolean(DownloaderBridge.getInstance().getBundleKey(6), autoInstall);
        bundle.putString(DownloaderBridge.getInstance().getBundleKey(7), taskAppId);
        bundle.putString(DownloaderBridge.getInstance().getBundleKey(8), sngAppId);
    }

    public static boolean isBundleMode() {
        return bundleMode;
    }

    public static void setBundleMode(boolean bundleMode) {
        AdDownloader.bundleMode = bundleMode;
    }

    /**
     * Joins the matching parameter map onto the page prefix or the tmast prefix and trims the
     * trailing '&'. Entries come out in HashMap order, so the order of the query pairs is not
     * fixed. For H5 with path detail and package a.b, the url ends in detail/a.b? followed by the
     * rootvia and autodownload pairs.
     */
    public String buildUrl(DownloadWith h5ORapk) {
        String url = "";
        if (h5ORapk.equals(DownloadWith.H5)) {
            url = "";
            url = url + "http://app.qq.com/" + this.appDetailPath + "/"
                    + this.packageName + "?";
            Set<Map.Entry<String, Object>> set = this.h5Params.entrySet();
            for (Map.Entry<String, Object> el : set) {
                url = url + el.getKey() + "=" + el.getValue() + "&";
            }
            url = trimLastChar(url);
        } else if (h5ORapk.equals(DownloadWith.APK)) {
            url = "";
            url = url + "tmast://appdetails?";
            Set<Map.Entry<String, Object>> set = this.apkParams.entrySet();
            for (Map.Entry<String, Object> el : set) {
                url = url + el.getKey() + "=" + el.getValue() + "&";
            }
            url = trimLastChar(url);
        }

        return url;
    }

    /**
     * Appends to the existing via, so repeated calls accumulate. It adds an event tag for types 1
     * to 5 (nothing for others), a dot, then key-value pairs for oid, soid, target and loc from
     * ectrip, each followed by a dot, and finally removes the last dot. Because ectrip is made
     * non-null and the separators are fixed, parseParams always returns all four keys, empty when
     * missing. Example: an empty via and ectrip "oid=7" give the tag, then
     * .oid-7.soid-.target-.loc- in HashMap order.
     */
    public void setVia(int eventType, String ectrip) {
        ectrip = AdDownloader.nonNull(ectrip);
        switch (eventType) {
            case 1:
                via += AdConstants.VIA_DOWNLOAD;
                break;
            case 2:
                via += AdConstants.VIA_EXPOSURE;
                break;
            case 3:
                via += AdConstants.VIA_PLAY_CLICK;
                break;
            case 4:
                via += AdConstants.VIA_LOCK_SCREEN_CLICK;
                break;
            case 5:
                via += AdConstants.VIA_LANDING_PAGE_STAY;
                break;
            default:
                via += "";
                break;
        }
        via += ".";
        HashMap hashMap = AdDownloader.parseParams(ectrip, "=", "&", "oid",
                "soid", "target", "loc");

        if (hashMap != null) {
            Set<Map.Entry<String, String>> set = hashMap.entrySet();
            for (Map.Entry<String, String> el : set) {
                via += el.getKey() + "-" + el.getValue() + ".";
            }
        }
        via = AdDownloader.trimLastChar(via);
        // rootVia then mirrors via, and each map is updated only if init has already created it.
        this.rootVia = this.via;

        if (this.h5Params != null) {
            this.h5Params.put("rootvia", this.rootVia);
        }

        if (this.apkParams != null) {
            this.apkParams.put("via", this.via);
        }

        if (bundleMode) {
            // In bundle mode the Bundle is filled first if it is absent, then slot 4 receives the
            // new via.
            if (bundle == null) {
                this.fillBundle();
            }
            bundle.putString(DownloaderBridge.getInstance().getBundleKey(4), this.via);
        }
        return;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isDownloaderUsable() {
        return downloaderUsable;
    }

    /**
     * Builds both maps from the fields as they stand, with host values fixed at "" and -1, so
     * setVia later overwrites only rootvia and via. oplist is "" without auto download, "1" with
     * download only, and "1;2" with download and install. versioncode is stored as an Integer,
     * with negative values becoming 0.
     */
    public void init(Context context) {
        try {
            hostPackageName = "";
            hostVersionCode = -1;

        } catch (Exception e) {
            SLog.v("AdDownloader", "" + e);
        }
        this.h5Params = new HashMap();
        this.h5Params.put("rootvia", this.rootVia);

        this.apkParams = new HashMap();
        this.apkParams.put("hostpname", this.hostPackageName);
        this.apkParams.put("hostversioncode", this.hostVersionCode);

        this.apkParams.put("pname", this.packageName);
        if (this.versionCode < 0) {
            this.apkParams.put("versioncode", 0);
        } else {
            this.apkParams.put("versioncode", this.versionCode);
        }
        if (!this.autoDownload) {
            this.apkParams.put("oplist", "");
            this.h5Params.put("autodownload", "0");
        } else {
            this.h5Params.put("autodownload", "1");
            if (this.autoInstall == false) {
                this.apkParams.put("oplist", "1");
            } else {
                this.apkParams.put("oplist", "1;2");
            }
        }
        this.apkParams.put("via", this.via);
        this.apkParams.put("channelid", this.channelId);

        return;
    }

    public enum AppAndDownloaderStatus {
        AppReady, AppNotReady, AppNotReadyDownloaderNotReady, AppNotReadyDownloaderReady
    }

    /**
     * Reports AppReady only when the package is installed, versionCode is not 0, and the installed
     * version is at least versionCode; with versionCode 0, an installed app still falls through.
     * In bundle mode every other case is AppNotReady, without looking for the downloader.
     */
    public AppAndDownloaderStatus checkStatus(Context context) {
        boolean appExisted = false;
        boolean downloaderExisted = false;
        int downloaderVersion = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    this.packageName, 0);
            SLog.v("AdDownloader", "packageName: " + packageInfo.packageName
                    + ", versionCode: " + packageInfo.versionCode);
            this.currentVersionCode = packageInfo.versionCode;
            appExisted = true;
        } catch (PackageManager.NameNotFoundException nnfe) {
            SLog.v("AdDownloader", "" + nnfe);
        }
        if (!appExisted) {
            this.currentVersionCode = -1;
        } else if (this.versionCode != 0 && this.currentVersionCode >= this.versionCode) {
            return AppAndDownloaderStatus.AppReady;
        }
        if (bundleMode == true) {
            return AppAndDownloaderStatus.AppNotReady;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        "com.tencent.android.qqdownloader", 0);
                SLog.v("AdDownloader", "packageName: " + packageInfo.packageName
                        + ", versionCode: " + packageInfo.versionCode);
                downloaderVersion = packageInfo.versionCode;
                downloaderExisted = true;
            } catch (PackageManager.NameNotFoundException nnfe) {
                SLog.v("AdDownloader", "" + nnfe);
            }

            // The ready result needs the downloader package installed at version 1060000 or
            // higher; otherwise it reports not ready.
            if (downloaderExisted && downloaderVersion >= 1060000) {
                this.downloaderUsable = false;
                return AppAndDownloaderStatus.AppNotReadyDownloaderReady;
            } else {
                return AppAndDownloaderStatus.AppNotReadyDownloaderNotReady;
            }
        }
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public enum DownloadWith {
        H5, APK
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AdDownloader object[packageName=").append(this.packageName);
        stringBuilder.append(",versionCode=").append(this.versionCode);
        stringBuilder.append(",channelId=").append(this.channelId);
        stringBuilder.append(",rootvia=").append(this.rootVia);
        stringBuilder.append(",via=").append(this.via);
        stringBuilder.append(",autoDownload=").append(this.autoDownload);
        stringBuilder.append(",autoInstall=").append(this.autoInstall);
        stringBuilder.append(",currentVersionCode=").append(this.currentVersionCode);
        stringBuilder.append(",taskAppID=").append(this.taskAppId);
        stringBuilder.append(",sngAppID=").append(this.sngAppId).append("]");
        return stringBuilder.toString();
    }

    // Opens the downloader page on a separate thread that has a Looper.
    public static class DownloaderLaunchTask implements Runnable {

        Bundle detailBundle;
        Context mContext;

        public DownloaderLaunchTask(Bundle detailBundle, Context context) {
            this.detailBundle = detailBundle;
            this.mContext = context;
        }

        @Override
        public void run() {
            // Gives this fresh thread a Looper. A second prepare on the same thread would throw,
            // which launchDownloader avoids by starting a new thread for each task.
            Looper.prepare();
            boolean status = false;
            DownloaderBridge.getInstance().init(mContext);
            status = DownloaderBridge.getInstance().openDetailPage(detailBundle);
            if (status) {
                SLog.v("AdDownloader", "call qqdownloader detail page");
            } else {
                SLog.v("AdDownloader", "call qqdownloader h5 page");
            }
        }

    }
}
