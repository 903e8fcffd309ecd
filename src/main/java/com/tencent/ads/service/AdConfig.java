/*
 * Holds the ad SDK's runtime settings as a lazily built singleton, backed by SharedPreferences and
 * refreshed from a server XML document. getInstance creates the object and calls init, which opens
 * the preferences file and runs loadPrefs to turn the stored strings into typed fields, falling
 * back to built-in defaults. saveConfigFromXml writes the XML values into the preferences in one
 * editor batch and commits only if no exception occurs, then calls loadPrefs again so the fields
 * match storage. updateConfig uses the stored update time and expiry to decide whether a refresh
 * is due and hands that decision to a ConfigUpdateTask on a new thread. The endpoint defaults are
 * built from static host parts, which TV builds with a client domain rewrite before any URL is
 * derived.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.tencent.ads.mma.core.MmaManager;
import com.tencent.ads.offline.SpeedLimitRule;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;
import com.tencent.ads.utility.XmlHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 配置文件
 * 思路：刚开始走默认配置，第一次走更新，保存，读取，保存需要的配置文件
 */
public class AdConfig {

    /**
     * The single shared instance. It is created and assigned only inside the synchronized
     * getInstance.
     */
    private static AdConfig mAdConfig = null;

    /**
     * These host parts are not final because the static block may rewrite them for TV builds. They
     * are declared above the block, so their initializers run first, in textual order, and the
     * block sees and can replace their values.
     */
    private static String baseDomain = ".qq.com";
    private static String liveDomain = ".l" + baseDomain;
    private static String videoDomain = ".video" + baseDomain;
    private static String trackBase = "http://t" + liveDomain;
    private static String exposureBase = "http://p" + liveDomain;
    private static String clickBase = "http://c" + liveDomain;
    private static String newsBase = "http://news" + liveDomain;

    /**
     * These finals are assigned only in the static block, after the possible domain rewrite, so
     * every default endpoint below follows whichever hosts are in effect.
     */
    private static final String liveStreamBase;
    private static final String liveProxyBase;
    private static final String dynamicBase;

    private static final String vvBase;
    private static final String aidBase;
    private static final String exceptionBaseUrl;
    private static final String qqVideoLogUrl;
    private static final String dynamicConfigUrl;
    private static final String feedbackDefaultUrl;
    private static final String updateDefaultUrl;
    private static final String mmaConfigDefaultUrl;
    private static final String liveMsgOidUrl;

    private static final String liveFreqUrl;
    private static final String secClickDefaultUrl;

    private static final String mediaHlsDefaultUrl;
    private static final String adIdDefaultUrl;

    private static final String exposureDefaultUrl;
    private static final String clickDefaultUrl;
    private static final String mindDefaultUrl;
    private static final String lviewDefaultUrl;
    private static final String monitorDefaultUrl;

    // alr rules parsed from config xml
    private ArrayList offlineRules;

    static {
        // TV builds with a client domain use their own hosts; the derived urls below follow them
        String domain = AdSetting.CLIENT_DOMAIN;
        // The rewrite happens only when both checks pass: a TV build and a non-empty client
        // domain. A leading dot is added if missing. After that, baseDomain and videoDomain both
        // become ".play" plus the domain. The track, exposure, click and news hosts are then built
        // on baseDomain with a "-l" suffix on their prefix, rather than on liveDomain.
        if (AdSetting.getApp() == AdSetting.APP.TV && !TextUtils.isEmpty(domain)) {
            if (!domain.startsWith(".")) {
                domain = "." + domain;
            }
            baseDomain = ".play" + domain;
            liveDomain = ".l" + domain;
            videoDomain = ".play" + domain;
            trackBase = "http://t-l" + baseDomain;
            exposureBase = "http://p-l" + baseDomain;
            clickBase = "http://c-l" + baseDomain;
            newsBase = "http://news-l" + baseDomain;
        }

        // The live hosts use liveDomain, the dynamic host uses baseDomain, and the vv and aid
        // hosts use videoDomain. A TV rewrite therefore moves each group according to the rules
        // above.
        liveStreamBase = "http://live" + "s" + liveDomain;
        liveProxyBase = "http://live" + "p" + liveDomain;
        dynamicBase = "http://d" + "p3" + baseDomain;

        vvBase = "http://vv" + videoDomain;
        aidBase = "http://aid" + videoDomain;
        // The exception, log, dynamic config, feedback, update, MMA and monitor defaults all hang
        // off dynamicBase, so they share a single host.
        exceptionBaseUrl = dynamicBase + "/exception/";
        qqVideoLogUrl = dynamicBase + "/qqvideo/?";
        dynamicConfigUrl = dynamicBase + "/dynamic/?get_type=videosdk&platform=android";
        feedbackDefaultUrl = dynamicBase + "/confstat/?setconf=videosdk";
        updateDefaultUrl = dynamicBase + "/dynamic/?";
        mmaConfigDefaultUrl = dynamicBase + "/dynamic/?get_type=videosdk&platform=android_static_mma";
        liveMsgOidUrl = liveStreamBase + "/livemsg?";

        liveFreqUrl = liveProxyBase + "/livemsg?o=169";
        secClickDefaultUrl = trackBase + "/?t=s";

        mediaHlsDefaultUrl = vvBase + "/getvmind?";
        adIdDefaultUrl = aidBase + "/fcgi-bin/aid?";

        exposureDefaultUrl = exposureBase + "/p?";
        clickDefaultUrl = clickBase + "/lclick?busi=ping&";
        mindDefaultUrl = trackBase + "/ping?t=s";
        lviewDefaultUrl = newsBase + "/app?";
        monitorDefaultUrl = dynamicBase + "/qqnews/?";
    }

    // Sharedpreference
    private SharedPreferences prefs;
    // ad controller
    private int pvType = 0;
    /**
     * These are built-in defaults only. loadPrefs replaces each one only when the stored number is
     * in range: count must be at least 0, ratio from 1 to 100, and unit greater than 0.
     */
    private int impressionCount = 10;
    private int impressionRatio = 50;
    private int impressionUnit = 100;

    private int adFreeInterval = 600; //10分钟
    private boolean adEnabled = true;
    private boolean clickEnabled = true;
    private boolean cacheEnabled = false;
    private boolean skipEnabled = true;
    private boolean useWebp = true;
    private String skipAdText = "";

    private int showTime = 1;
    private int reportRatio = 100;
    private int frequency = 0;
    private int adaptor = 1;
    /**
     * These instance initializers read the static finals. That is safe because class
     * initialization, including the static block, finishes before any constructor runs. loadPrefs
     * then overwrites each field with the stored value, or with the same default when the key is
     * absent.
     */
    private String adId = adIdDefaultUrl;
    private String oid = liveMsgOidUrl;
    private String mediaHls = mediaHlsDefaultUrl;
    private String logUrl = qqVideoLogUrl;
    private String configUrl = dynamicConfigUrl;
    private String exceptionUrl = exceptionBaseUrl;
    private String freqUrl = liveFreqUrl;
    private String templateUrl = "http://b.gtimg.com/";
    /**
     * Package-private, so other classes in this package can read these fields directly without a
     * getter.
     */
    String mmaConfig = mmaConfigDefaultUrl;
    boolean useMma = true;
    private boolean enableWc = true;
    private boolean enableWi = true;
    private boolean useDownloaderSdk = false;
    private boolean allNetworkAd = false;
    boolean enableVideoCache = true;
    private boolean cellularOfflineEnabled = true;
    int videoCacheExpiredTime = 21;
    int maxVideoCacheCount = 30;

    private String version = "";
    private String reportTag = "";

    private String feedbackUrl = feedbackDefaultUrl;
    String updateUrl = updateDefaultUrl;
    private int duration = 180;
    private boolean fullScreen = false;
    private boolean testUser = false;

    private String secClickUrl = secClickDefaultUrl;
    /**
     * The expiry is in seconds. updateConfig multiplies it by 1000 to compare it with elapsed
     * milliseconds, so 7200 means a refresh is due once two hours have passed since the last save.
     */
    private int expiredTime = 7200;
    private float perTimeout = 1.000f;
    private int totalTimeout = 3;

    private int magicNum = 12345;
    private int platform = 10303;
    private String clientVer = "1.0";
    private String encryptVer = "1.0";

    /**
     * This is the epoch milliseconds of the last successful saveConfigFromXml, read from the
     * "updateTime" key. It is 0 when nothing has been saved, so the first updateConfig sees a huge
     * elapsed time and marks an update as needed.
     */
    private long lastUpdateTime;
    /**
     * The epoch milliseconds of the last recordAdPlay call, persisted under "adplayTime" so the
     * value survives restarts.
     */
    private long adPlayTime;

    private boolean trueViewAllowed = false;
    private int trueViewSkipPos = 5;
    private int trueViewThreshold = 180;

    private boolean adSelectorEnabled = false;
    private int adSelectorDuration = 5;
    private String adSelectorCaption = "选择喜欢的广告播放吧";

    private int cacheExpiredTime = 7;
    private int splashAdInterval = 600;
    private int channelAdInterval = 600;
    private int monitorInterval = 180;
    private int wwanRequestTimeout = 30;
    private int splashDeviceLevel = 21;
    private String splashDefn = "shd";

    private String mindUrl = mindDefaultUrl;
    private String clickUrl = clickDefaultUrl;
    private String exposureUrl = exposureDefaultUrl;
    private String lviewUrl = lviewDefaultUrl;
    private String monitorUrl = monitorDefaultUrl;

    // h5 resources
    private HashMap h5Resources;
    /**
     * Maps a channel key to a list of ad-type strings. loadPrefs replaces it with a new map on
     * every load, so entries from an earlier load never remain.
     */
    private HashMap monitoringRange;

    /**
     * h5Resources is created only here. loadPrefs puts entries into it without clearing it first,
     * so regex keys from earlier loads stay until they are overwritten by the same key.
     */
    private AdConfig() {
        h5Resources = new HashMap();
    }

    /**
     * Reads one XPath-style value from the document. A null is allowed for most paths, but for the
     * three paths listed below it throws. In saveConfigFromXml that exception is caught and aborts
     * the whole batch, so a document missing any of those nodes changes nothing in storage.
     */
    private String readXmlValue(Document document, String path) {
        String value = XmlHelper.getValue(document, path);
        if ("/root/config/expiredtime".equals(path) || "/root/controller/ad".equals(path) || "/root/server/config".equals(path)) {
            if (value == null) {
                throw new NullPointerException(path + " is null");
            }
        }
        return value;
    }

    /**
     * Pushes the current MMA config URL to MmaManager. Nothing happens when the flag is false or
     * the URL is empty. Any Throwable is reported through AdReporter instead of being propagated,
     * so a failure here cannot break the caller's flow.
     */
    void updateMmaConfig(boolean needUpdate) {
        if (needUpdate && !TextUtils.isEmpty(mmaConfig)) {
            try {
                MmaManager.getInstance().updateConfig(Utils2.appContext, mmaConfig);
            } catch (Throwable e) {
                AdReporter.reportException(e, "update mma");
            }
        }
    }

    /**
     * Rebuilds offlineRules from the stored "offline_cpd_rule" string. The list object is reused,
     * cleared if it already exists or created if not, so callers holding the reference see the new
     * contents.
     */
    private void loadOfflineRules() {

        if(offlineRules != null){
            offlineRules.clear();
        }

        if (offlineRules == null) {
            offlineRules = new ArrayList();
        }

        // The stored form is rules joined by ';', as written by saveConfigFromXml. For example
        // "r1;r2" gives two SpeedLimitRule.parse calls, and any part that parses to null is
        // dropped.
        String rules = prefs.getString("offline_cpd_rule", null);
        if (rules != null) {
            String[] tmp = rules.split(";");
            if (Utils2.isEmptyArray(tmp)) {
                return;
            }
            for (String str : tmp) {
                if (str != null) {
                    SpeedLimitRule rule = SpeedLimitRule.parse(str);
                    if (rule != null) {
                        offlineRules.add(rule);
                    }
                }
            }

            SLog.d("AdConfig", "offlineRules: " + offlineRules);
        }

        // This fallback runs both when no rule string was stored and when every part failed to
        // parse, so the list normally ends up non-empty.
        if (Utils2.isEmpty(offlineRules)) {
            offlineRules.addAll(SpeedLimitRule.defaultRules());
        }
    }

    /**
     * This is a lazy singleton guarded by the class lock. The first call builds the instance and
     * reads preferences, so Utils2.appContext must already be set; with a null context, init
     * dereferences null and throws.
     */
    public static synchronized AdConfig getInstance() {
        if (mAdConfig == null) {
            mAdConfig = new AdConfig();
            // init runs while the lock is held, so concurrent first callers wait and only ever
            // receive a fully loaded instance.
            mAdConfig.init(Utils2.appContext);
        }
        return mAdConfig;
    }

    /**
     * Opens the private preferences file (mode 0 is Context.MODE_PRIVATE) and loads it. On TV,
     * allNetworkAd is set true here, and loadPrefs keeps it true unless a stored value says
     * otherwise, because its default there is also "true".
     */
    private void init(Context context) {
        if(AdSetting.getApp() == AdSetting.APP.TV){
            allNetworkAd = true;
        }
        prefs = context.getSharedPreferences(
                "ads.service.AdConfiguration", 0);
        loadPrefs();
    }

    /**
     * Turns the stored strings into typed fields. Numbers are parsed only when Utils2.isNumeric
     * accepts them, otherwise the current field value stays. Booleans follow different rules per
     * key, as noted below. Offline rules are loaded last. The method runs at init and after every
     * successful XML save.
     */
    private void loadPrefs() {

        String s_pv_type = prefs.getString("pv_type", null);
        String s_impressionCount = prefs.getString("impressionCount", "10");
        String s_impressionRatio = prefs.getString("impressionRatio", "50");
        String s_impressionUnit = prefs.getString("impressionUnit", "100");
        String s_adFreeInterval = prefs.getString("adFreeInterval", "600");
        String s_ad = prefs.getString("ad", "true");
        String s_click = prefs.getString("click", "true");
        String s_cache = prefs.getString("cache", "false");
        String s_skip = prefs.getString("skip", "true");
        String s_showtime = prefs.getString("showtime", "1");
        String s_report = prefs.getString("report", "100");
        String s_frequency = prefs.getString("frequency", "0");
        String s_duration = prefs.getString("duration", "180");
        String s_expiredtime = prefs.getString("expiredtime", "7200");
        String s_totaltimeout = prefs.getString("totaltimeout", "3");
        String s_pertimeout = prefs.getString("pertimeout", "1.0");
        String s_videoCacheExpiredTime = prefs.getString("videoCacheExpiredTime", "21");
        String s_maxVideoCacheCount = prefs.getString("maxVideoCacheCount", "30");
        skipAdText = prefs.getString("skipAdText", "");
        adId = prefs.getString("adid", adIdDefaultUrl);
        oid = prefs.getString("oid", liveMsgOidUrl);
        mediaHls = prefs.getString("mediahls", mediaHlsDefaultUrl);
        logUrl = prefs.getString("log", qqVideoLogUrl);
        configUrl = prefs.getString("config", dynamicConfigUrl);
        freqUrl = prefs.getString("freqUrl", liveFreqUrl);

        mmaConfig = prefs.getString("mmaconfig", mmaConfigDefaultUrl);
        exceptionUrl = prefs.getString("exceptionurl", exceptionBaseUrl);

        clientVer = prefs.getString("clientVer", "1.0");
        encryptVer = prefs.getString("encryptVer", "1.0");

        String s_platform = prefs.getString("platform", "10303");
        String s_magicNum = prefs.getString("magicNum", "12345");

        lastUpdateTime = prefs.getLong("updateTime", 0);
        adPlayTime = prefs.getLong("adplayTime", 0);

        String s_adaptor = prefs.getString("enableLviewAdaptor", "1");
        // The adaptor flag accepts three forms: "true" gives 1, "false" gives 0, and any numeric
        // string is used as given (for example "2" gives 2). A value that matches none of these
        // leaves the previous adaptor.
        if ("true".equalsIgnoreCase(s_adaptor)) {
            adaptor = 1;
        } else if ("false".equalsIgnoreCase(s_adaptor)) {
            adaptor = 0;
        } else if (Utils2.isNumeric(s_adaptor)) {
            adaptor = Integer.parseInt(s_adaptor);
        }

        String s_useMma = prefs.getString("usemma", "true");
        useMma = "true".equalsIgnoreCase(s_useMma);

        String s_useWebp = prefs.getString("usewebp", "true");
        useWebp = "true".equalsIgnoreCase(s_useWebp);

        String s_enableWc = prefs.getString("enablewc", "true");
        enableWc = "true".equalsIgnoreCase(s_enableWc);

        String s_enableWi = prefs.getString("enablewi", "true");
        enableWi = "true".equalsIgnoreCase(s_enableWi);

        // Unlike most flags here, these two use a case-sensitive match, so a stored "TRUE" turns
        // them off.
        String s_useDownloaderSdk = prefs.getString("usedownloaderSDK", "false");
        useDownloaderSdk = "true".equals(s_useDownloaderSdk);

        // The default depends on the build, so a TV install with no stored value gets all-network
        // ads while other builds get false.
        String s_allNetworkAd = prefs.getString("allNetworkAd",
                AdSetting.getApp() == AdSetting.APP.TV ? "true" : "false");
        allNetworkAd = "true".equals(s_allNetworkAd);

        String s_enableVideoCache = prefs.getString("enableVideoCache", "true");
        enableVideoCache = "true".equalsIgnoreCase(s_enableVideoCache);

        String s_cellularOfflineEnabled = prefs.getString("enableCellularOffline", "true");
        cellularOfflineEnabled = "true".equalsIgnoreCase(s_cellularOfflineEnabled);

        // The four switches are reset to on at every load, and each is turned off below only by
        // the exact string "false". A value such as "FALSE" or "0" therefore leaves the switch on.
        adEnabled = clickEnabled = cacheEnabled = skipEnabled = true;

        // Only 1 survives for pvType; any other number, such as 2, is stored as 0. A non-numeric
        // or missing value leaves the previous pvType.
        if (Utils2.isNumeric(s_pv_type)) {
            pvType = Integer.parseInt(s_pv_type);
            if (pvType != 1) {
                pvType = 0;
            }
        }

        // These three reads share a single try block. A parse exception is logged and skips
        // whichever of the three checks come after it, and the fields it skips keep their current
        // values.
        try {
            if (Utils2.isNumeric(s_impressionCount)) {
                int value = Integer.parseInt(s_impressionCount);
                if (value >= 0) {
                    impressionCount = value;
                }
            }

            if (Utils2.isNumeric(s_impressionRatio)) {
                int value = Integer.parseInt(s_impressionRatio);
                if (value > 0 && value <= 100) {
                    impressionRatio = value;
                }
            }

            if (Utils2.isNumeric(s_impressionUnit)) {
                int value = Integer.parseInt(s_impressionUnit);
                if (value > 0) {
                    impressionUnit = value;
                }
            }
        } catch (Exception e) {
            SLog.v("AdConfig", Log.getStackTraceString(e));
        }

        if (Utils2.isNumeric(s_adFreeInterval)) {
            try {
                adFreeInterval = Integer.parseInt(s_adFreeInterval);
            } catch (Exception e) {
            }
        }

        // The "ad" key comes from the required "/root/controller/ad" node, so after a successful
        // save it is always present.
        if (s_ad.equals("false")) {
            adEnabled = false;
        }
        if (s_click.equals("false")) {
            clickEnabled = false;
        }
        if (s_cache.equals("false")) {
            cacheEnabled = false;
        }
        if (s_skip.equals("false")) {
            skipEnabled = false;
        }
        if (Utils2.isNumeric(s_showtime)) {
            showTime = Integer.parseInt(s_showtime);
        }
        if (Utils2.isNumeric(s_report)) {
            reportRatio = Integer.parseInt(s_report);
        }
        if (Utils2.isNumeric(s_frequency)) {
            frequency = Integer.parseInt(s_frequency);
        }
        if (Utils2.isNumeric(s_duration)) {
            duration = Integer.parseInt(s_duration);
        }
        if (Utils2.isNumeric(s_expiredtime)) {
            expiredTime = Integer.parseInt(s_expiredtime);
        }
        if (Utils2.isNumeric(s_totaltimeout)) {
            totalTimeout = Integer.parseInt(s_totaltimeout);
        }
        if (Utils2.isNumeric(s_platform)) {
            platform = Integer.parseInt(s_platform);
        }
        if (Utils2.isNumeric(s_magicNum)) {
            magicNum = Integer.parseInt(s_magicNum);
        }
        if (Utils2.isNumeric(s_videoCacheExpiredTime)) {
            videoCacheExpiredTime = Integer.parseInt(s_videoCacheExpiredTime);
        }
        if (Utils2.isNumeric(s_maxVideoCacheCount)) {
            maxVideoCacheCount = Integer.parseInt(s_maxVideoCacheCount);
        }

        // An unparsable stored timeout falls back to 1.0 instead of failing the load.
        try {
            perTimeout = Float.parseFloat(s_pertimeout);
        } catch (NumberFormatException e) {
            perTimeout = Float.parseFloat("1.0");
        }

        // These two work the opposite way to the switches above: any stored value other than the
        // exact string "false" turns the flag on.
        if (prefs.getString("fullsreen", "false").equals("false")) {
            fullScreen = false;
        } else {
            fullScreen = true;
        }

        if (prefs.getString("testuser", "false").equals("false")) {
            testUser = false;
        } else {
            testUser = true;
        }

        feedbackUrl = prefs.getString("feedback", feedbackDefaultUrl);
        updateUrl = prefs.getString("updateurl", updateDefaultUrl);

        secClickUrl = prefs.getString("secclick", secClickDefaultUrl);

        version = prefs.getString("version", "");
        // setReportTag saves the tag under the empty key
        reportTag = prefs.getString("", "");
        templateUrl = prefs.getString("template", "http://b.gtimg.com/");


        String s_trueViewAllowed = prefs.getString("trueViewAllowed",
                String.valueOf(false));
        String s_trueViewSkipPos = prefs.getString("trueViewSkipPos",
                String.valueOf(5));
        String s_trueViewThreshold = prefs.getString("trueViewThreshold",
                String.valueOf(180));

        trueViewAllowed = "true".equalsIgnoreCase(s_trueViewAllowed);
        if (Utils2.isNumeric(s_trueViewSkipPos)) {
            trueViewSkipPos = Integer.parseInt(s_trueViewSkipPos);
        }
        if (Utils2.isNumeric(s_trueViewThreshold)) {
            trueViewThreshold = Integer.parseInt(s_trueViewThreshold);
        }

        String s_adSelectorEnabled = prefs.getString("adSelectorEnabled",
                String.valueOf(false));
        String s_adSelectorDuration = prefs.getString("adSelectorDuration",
                String.valueOf(5));
        adSelectorEnabled = "true".equalsIgnoreCase(s_adSelectorEnabled);
        if (Utils2.isNumeric(s_adSelectorDuration)) {
            adSelectorDuration = Integer.parseInt(s_adSelectorDuration);
        }
        adSelectorCaption = prefs.getString("adSelectorCaption", "选择喜欢的广告播放吧");

        exposureUrl = prefs.getString("exposureUrl", exposureDefaultUrl);
        clickUrl = prefs.getString("clickUrl", clickDefaultUrl);
        mindUrl = prefs.getString("mindUrl", mindDefaultUrl);
        lviewUrl = prefs.getString("lviewUrl", lviewDefaultUrl);
        monitorUrl = prefs.getString("monitorUrl", monitorDefaultUrl);

        splashDefn = prefs.getString("splashDefn", "shd");
        String s_splashAdInterval = prefs.getString("splashAdInterval", "600");
        String s_channelAdInterval = prefs.getString("channelAdInterval", "600");
        String s_monitorInterval = prefs.getString("monitorInterval", "180");
        String s_wwanRequestTime = prefs.getString("wwanRequestTimeout", "30");
        String s_cacheExpiredTime = prefs.getString("cacheExpiredTime", "7");
        String s_splashDeviceLevel = prefs.getString("splashDeviceLevel", "21");

        if (Utils2.isNumeric(s_splashAdInterval)) {
            splashAdInterval = Integer.parseInt(s_splashAdInterval);
        }
        if (Utils2.isNumeric(s_channelAdInterval)) {
            channelAdInterval = Integer.parseInt(s_channelAdInterval);
        }
        if (Utils2.isNumeric(s_monitorInterval)) {
            monitorInterval = Integer.parseInt(s_monitorInterval);
        }
        if (Utils2.isNumeric(s_wwanRequestTime)) {
            wwanRequestTimeout = Integer.parseInt(s_wwanRequestTime);
        }
        if (Utils2.isNumeric(s_cacheExpiredTime)) {
            cacheExpiredTime = Integer.parseInt(s_cacheExpiredTime);
        }
        if (Utils2.isNumeric(s_splashDeviceLevel)) {
            splashDeviceLevel = Integer.parseInt(s_splashDeviceLevel);
        }

        String monitoringRangeStr = prefs.getString("monitoringRange", "{\"channel\":\"100101\", \"adType\":\"focus\"}");
        monitoringRange = new HashMap();

        try {
            // load h5 resources
            String h5_resources_str = prefs.getString("h5_resource", "");
            if (!TextUtils.isEmpty(h5_resources_str)) {
                // The stored value is URL-encoded text of a JSON array of objects with "regex" and
                // "url" fields. Pairs where either field is empty are skipped. A missing field or
                // malformed JSON throws, which ends this try block before monitoringRange is
                // filled, leaving that map empty.
                JSONArray h5_resources_array = new JSONArray(URLDecoder.decode(h5_resources_str, "UTF-8"));
                for (int i = 0; i < h5_resources_array.length(); i++) {
                    JSONObject h5_resources_json = h5_resources_array.getJSONObject(i);
                    String regex = h5_resources_json.getString("regex");
                    String url = h5_resources_json.getString("url");
                    if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(url)) {
                        h5Resources.put(regex, url);
                    }
                }
            }
            // Each key maps to the list produced by splitting its value at commas; for example
            // {"a":"x,y"} gives a → [x, y]. saveConfigFromXml stores one such entry per channel.
            JSONObject monitoringRangeJson = new JSONObject(monitoringRangeStr);
            Iterator iterator = monitoringRangeJson.keys();
            while (iterator.hasNext()) {
                String channel = (String) iterator.next();
                String tmp = monitoringRangeJson.getString(channel);
                String[] adTypeArray = tmp.split(",");
                if (adTypeArray.length > 0) {
                    ArrayList adTypeList = new ArrayList(Arrays.asList(adTypeArray));
                    monitoringRange.put(channel, adTypeList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline rules are loaded outside the try block above, so they are rebuilt even if the
        // JSON parsing failed.
        loadOfflineRules();
    }

    /**
     * commit() writes to disk synchronously and blocks the calling thread until the write
     * finishes.
     */
    private void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setVersion(String s) {
        version = s;
        saveString("version", s);
    }

    /**
     * The tag is stored under the empty key that loadPrefs reads back. saveConfigFromXml passes it
     * to AdReporter.reportError when a save fails.
     */
    public void setReportTag(String s) {
        reportTag = s;
        saveString("", s);
    }

    /**
     * Decides on the calling thread whether an update is due, then hands the work to
     * ConfigUpdateTask on a new thread so the caller never waits on the network. MMA use is forced
     * on when isFromUnLocked is true; otherwise it follows AppAdConfig.
     */
    public void updateConfig(boolean ignoreExpiredTime, boolean isFromUnLocked) {
        boolean isUseMma = isFromUnLocked || AppAdConfig.getInstance().isUseMma() ? true : false;
        // An update is due when ignoreExpiredTime is true or the expiry has passed. For example,
        // with expiredTime 7200 and a last save 3 hours ago, the elapsed 10,800,000 ms is at least
        // the 7,200,000 ms threshold, so the flag is true.
        boolean needRunUpdate = ((System.currentTimeMillis() - getLastUpdateTime()) >= (getExpiredTime() * 1000)) || ignoreExpiredTime ? true : false;
        ConfigUpdateTask configUpdateTask = new ConfigUpdateTask(this, needRunUpdate, isUseMma, isFromUnLocked);
        try {
            // If the thread cannot be started, the error is reported through AdReporter and not
            // thrown to the caller.
            new Thread(configUpdateTask).start();
        } catch (Throwable e) {
            AdReporter.reportException(e, "update AdConfig");
        }
    }


    public int getAdFreeInterval() {
        return adFreeInterval;
    }

    public boolean getAdEnabled() {
        return adEnabled;
    }

    public boolean getClickEnabled() {
        return clickEnabled;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public boolean getSkipEnabled() {
        return skipEnabled;
    }

    public boolean getTestUser() {
        return testUser;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getReportRatio() {
        return reportRatio;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getAdId() {
        return adId;
    }

    public String getOid() {
        return oid;
    }

    public String getMediaHls() {
        return mediaHls;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getAdPlayTime() {
        return adPlayTime;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public String getSecClickUrl() {
        return secClickUrl;
    }

    public float getPerTimeout() {
        return perTimeout;
    }

    public int getTotalTimeout() {
        return totalTimeout;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    /**
     * Records the time of the latest ad play in memory and in storage, committed synchronously so
     * the value survives a restart.
     */
    public void recordAdPlay() {
        adPlayTime = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("adplayTime", adPlayTime);
        editor.commit();
    }

    public String getMmaConfig() {
        return mmaConfig;
    }

    public boolean getEnableWc() {
        return enableWc;
    }

    public boolean getEnableWi() {
        return enableWi;
    }

    public boolean getUseDownloaderSdk() {
        return useDownloaderSdk;
    }

    public boolean getAllNetworkAd() {
        return allNetworkAd;
    }

    public boolean getTrueViewAllowed() {
        return trueViewAllowed;
    }

    public int getTrueViewSkipPos() {
        return trueViewSkipPos;
    }

    public int getTrueViewThreshold() {
        return trueViewThreshold;
    }

    public boolean getAdSelectorEnabled() {
        return adSelectorEnabled;
    }

    public int getAdSelectorDuration() {
        return adSelectorDuration;
    }

    public String getAdSelectorCaption() {
        return adSelectorCaption;
    }

    public String getExceptionUrl() {
        return exceptionUrl;
    }

    public boolean getEnableCellularOffline() {
        return cellularOfflineEnabled;
    }


    public boolean getEnableVideoCache() {
        return enableVideoCache;
    }

    public HashMap getH5Resources() {
        return h5Resources;
    }

    /**
     * Copies the server XML into preferences in one editor batch. Nothing is written unless every
     * read succeeds. When a value is null, putString(key, null) removes that key, so loadPrefs
     * falls back to its default for it. The update time is part of the same batch, so a failed
     * save keeps the old time and leaves an update still due.
     */
    public void saveConfigFromXml(Document doc) {
        SharedPreferences.Editor editor = prefs.edit();
        try {

            // config
            editor.putString("expiredtime",
                    readXmlValue(doc, "/root/config/expiredtime"));

            //updateurl含有协议匹配
            String updateUrl = readXmlValue(doc, "/root/config/updateurl");
            // The update URL is written only when URLUtil accepts it. Otherwise the previously
            // stored value is kept, not removed.
            if (URLUtil.isValidUrl(updateUrl)) {
                editor.putString("updateurl", updateUrl); //可选存储字段,有效一律存储
            }
            editor.putString("feedback",
                    readXmlValue(doc, "/root/config/feedback"));
            editor.putString("mmaconfig",
                    readXmlValue(doc, "/root/config/mmaconfig"));

            editor.putString("platform",
                    readXmlValue(doc, "/root/ckey/platform"));
            editor.putString("clientVer",
                    readXmlValue(doc, "/root/ckey/clientVer"));
            editor.putString("encryptVer",
                    readXmlValue(doc, "/root/ckey/encryptVer"));
            editor.putString("magicNum",
                    readXmlValue(doc, "/root/ckey/magicNum"));


            // Like most entries, this is stored as raw text. Range and format checks happen only
            // later, when loadPrefs parses it.
            editor.putString("impressionCount",
                    readXmlValue(doc, "/root/controller/impressionCount"));
            editor.putString("pv_type",
                    readXmlValue(doc, "/root/controller/pvType"));
            editor.putString("impressionRatio",
                    readXmlValue(doc, "/root/controller/impressionRatio"));
            editor.putString("impressionUnit",
                    readXmlValue(doc, "/root/controller/impressionUnit"));

            //controller
            editor.putString("adFreeInterval",
                    readXmlValue(doc, "/root/controller/adFreeInterval"));
            editor.putString("ad", readXmlValue(doc, "/root/controller/ad"));
            editor.putString("click",
                    readXmlValue(doc, "/root/controller/click"));
            editor.putString("skip", readXmlValue(doc, "/root/controller/skip"));
            editor.putString("skipAdText", readXmlValue(doc, "/root/controller/skipAdText"));
            editor.putString("cache",
                    readXmlValue(doc, "/root/controller/cache"));
            editor.putString("report",
                    readXmlValue(doc, "/root/controller/report"));
            editor.putString("showtime",
                    readXmlValue(doc, "/root/controller/showtime"));
            editor.putString("frequency",
                    readXmlValue(doc, "/root/controller/frequency"));
            editor.putString("enableLviewAdaptor",
                    readXmlValue(doc, "/root/controller/enableLviewAdaptor"));
            editor.putString("fullsreen",
                    readXmlValue(doc, "/root/controller/fullsreen"));
            editor.putString("testuser",
                    readXmlValue(doc, "/root/controller/testuser"));
            editor.putString("pertimeout",
                    readXmlValue(doc, "/root/controller/pertimeout"));
            editor.putString("totaltimeout",
                    readXmlValue(doc, "/root/controller/totaltimeout"));
            editor.putString("duration",
                    readXmlValue(doc, "/root/controller/duration"));
            editor.putString("usemma",
                    readXmlValue(doc, "/root/controller/usemma"));

            editor.putString("usewebp",
                    readXmlValue(doc, "/root/controller/usewebp"));

            editor.putString("enablewc",
                    readXmlValue(doc, "/root/controller/enablewc"));

            editor.putString("enablewi",
                    readXmlValue(doc, "/root/controller/enablewi"));
            editor.putString("usedownloaderSDK",
                    readXmlValue(doc, "/root/controller/usedownloderSDK"));
            editor.putString("allNetworkAd",
                    readXmlValue(doc, "/root/controller/allNetworkAd"));

            // server
            editor.putString("timestamp",
                    readXmlValue(doc, "/root/server/timestamp"));
            editor.putString("mediahls",
                    readXmlValue(doc, "/root/server/mediahls"));
            editor.putString("adid", readXmlValue(doc, "/root/server/adid"));
            editor.putString("oid", readXmlValue(doc, "/root/server/oid"));
            editor.putString("exceptionurl", readXmlValue(doc, "/root/server/exceptionurl"));

            editor.putString("log", readXmlValue(doc, "/root/server/log"));
            editor.putString("freqUrl",
                    readXmlValue(doc, "/root/server/frequency"));
            editor.putString("hls", readXmlValue(doc, "/root/server/hls"));
            editor.putString("secclick",
                    readXmlValue(doc, "/root/server/secclick"));
            editor.putString("template",
                    readXmlValue(doc, "/root/server/template"));

            editor.putString("enableVideoCache", readXmlValue(doc, "/root/controller/enableVideoCache"));
            editor.putString("videoCacheExpiredTime", readXmlValue(doc, "/root/controller/videoCacheExpiredTime"));
            editor.putString("maxVideoCacheCount", readXmlValue(doc, "/root/controller/maxVideoCacheCount"));
            editor.putString("enableCellularOffline", readXmlValue(doc, "/root/controller/enableCellularOffline"));

            // Stamped inside the batch, so it is committed together with the values it describes.
            editor.putLong("updateTime", System.currentTimeMillis());

            // trueView
            editor.putString("trueViewAllowed",
                    readXmlValue(doc, "/root/controller/trueViewAllowed"));
            editor.putString("trueViewSkipPos",
                    readXmlValue(doc, "/root/controller/trueViewSkipPos"));
            editor.putString("trueViewThreshold",
                    readXmlValue(doc, "/root/controller/trueViewThreshold"));

            // adselector
            editor.putString("adSelectorEnabled",
                    readXmlValue(doc, "/root/controller/adSelectorEnabled"));
            editor.putString("adSelectorDuration",
                    readXmlValue(doc, "/root/controller/adSelectorDuration"));
            editor.putString("adSelectorCaption",
                    readXmlValue(doc, "/root/controller/adSelectorCaption"));

            // exposureUrl and clickUrl
            editor.putString("exposureUrl",
                    readXmlValue(doc, "/root/server/exposureUrl"));
            editor.putString("clickUrl",
                    readXmlValue(doc, "/root/server/clickUrl"));
            editor.putString("mindUrl",
                    readXmlValue(doc, "/root/server/mindUrl"));
            editor.putString("lviewUrl",
                    readXmlValue(doc, "/root/server/lviewUrl"));
            editor.putString("monitorUrl",
                    readXmlValue(doc, "/root/server/monitorUrl"));

            // splash
            editor.putString("splashAdInterval",
                    readXmlValue(doc, "/root/controller/splashAdInterval"));
            editor.putString("channelAdInterval",
                    readXmlValue(doc, "/root/controller/channelAdInterval"));
            editor.putString("monitorInterval",
                    readXmlValue(doc, "/root/controller/monitorInterval"));
            editor.putString("wwanRequestTimeout",
                    readXmlValue(doc, "/root/controller/wwanRequestTimeout"));
            editor.putString("cacheExpiredTime",
                    readXmlValue(doc, "/root/controller/cacheExpiredTime"));
            editor.putString("splashDeviceLevel",
                    readXmlValue(doc, "/root/controller/deviceLevel"));
            editor.putString("splashDefn",
                    readXmlValue(doc, "/root/controller/defn"));
            editor.putString("h5_resource",
                    readXmlValue(doc, "/root/controller/h5_resource"));


            // Each report node contributes one channel → adType pair, and nodes missing either
            // value are skipped. A channel that appears twice keeps the later adType, because
            // JSONObject.put replaces it.
            ArrayList<Node> monitoringArray = XmlHelper.getList(doc, "/root/controller/monitoringRange/report[*]");
            JSONObject monitoringRangeJson = new JSONObject();
            for (Node node : monitoringArray) {
                String channel = XmlHelper.getNodeValue(node, "report/channel");
                String adType = XmlHelper.getNodeValue(node, "report/adType");
                if (channel != null && adType != null) {
                    monitoringRangeJson.put(channel, adType);
                }
            }
            editor.putString("monitoringRange", monitoringRangeJson.toString());

            // Offline rule items are joined with ';' into the single string that loadOfflineRules
            // splits. For example, items "r1" and "r2" become "r1;r2".
            ArrayList alrList = XmlHelper.getNodeList((Node) doc, "/root/controller/offlineCpdStrategy/item[*]");
            StringBuilder sb = new StringBuilder();
            if (!Utils2.isEmpty(alrList)) {
                Iterator<String> it = alrList.iterator();
                while (it.hasNext()) {
                    String rule = it.next();
                    sb.append(rule).append(";");
                }
                // Removes the trailing ';' left by the loop. This runs only when the list is
                // non-empty; otherwise an empty string is stored, and at load time that parses to
                // no rules and triggers the defaults.
                sb.deleteCharAt(sb.length() - 1);
            }
            editor.putString("offline_cpd_rule", sb.toString()); //offline
        } catch (Exception e) {
            SLog.d("AdConfig", "updateSharedPreferences throws Exception: "
                    + e.getMessage());

            // Any exception, including a required node that readXmlValue found missing, lands
            // here. The error is reported, and the method returns before commit, so storage and
            // fields both keep their previous values.
            AdReporter.reportError(reportTag, 402);
            return;
        }

        editor.commit();

        // Reloads the fields from the just-committed values so the in-memory state matches
        // storage.
        loadPrefs();
    }

    /**
     * 适配或强制适配
     */
    public int getAdaptor() {
        return adaptor;
    }

    public int getDuration() {
        return duration;
    }

    public String getSkipAdText() {
        return skipAdText;
    }

    public String getVersion() {
        return version;
    }

    /**
     * 找到一条和{@code limit}匹配的规则
     *
     * @param limit
     * @return 返回找到的匹配规则，如果Rule Not Found，将返回{@code null}
     */
    public SpeedLimitRule findOfflineRule(int limit /*seconds*/) {
        // The scan works on a copy so that a concurrent loadOfflineRules clearing offlineRules
        // cannot change the list mid-loop.
        ArrayList tmp = new ArrayList(offlineRules);
        if (Utils2.isEmpty(tmp)) {
            return null;
        }

        // The seconds argument is converted to minutes before comparing. For example, a limit of
        // 90 gives 1.5.
        float sec = limit / 60.0f; // sec to minute
        Iterator it = tmp.iterator();
        while (it.hasNext()) {
            SpeedLimitRule rule = (SpeedLimitRule) it.next();
            // Returns the first rule in stored order whose getLimit() is greater than the minutes
            // value and whose getRetryCount() is no more than it. With 1.5 minutes, a rule with
            // limit 2 and retry count 1 matches.
            if (rule != null && rule.getLimit() > sec && rule.getRetryCount() <= sec) {
                return rule;
            }
        }
        return null;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    /**
     * The server's switches for the player callbacks with mid-roll and IVB break times, and for
     * loading ad selector images ahead; all on unless the stored value is "false".
     */
    public boolean isBreakTimeCallbackEnabled() {
        // These switches are read from preferences on every call instead of from a cached field,
        // so they reflect storage at the moment of the call.
        return !"false".equals(prefs.getString("breakTimeCallback", "true"));
    }

    public boolean isIvbBreakTimeCallbackEnabled() {
        return !"false".equals(prefs.getString("ivbBreakTimeCallback", "true"));
    }

    public boolean isAdSelectorOfflineEnabled() {
        return !"false".equals(prefs.getString("adSelectorOffline", "true"));
    }

    /**
     * App downloads go through the downloader SDK's bundle when the server says so.
     */
    public void checkDownloaderConfig() {
        // Uses useDownloaderSdk as set by the most recent loadPrefs, so call this after a config
        // reload for the new value to take effect.
        AdDownloader.setBundleMode(useDownloaderSdk);
    }

    public boolean isUseMma() {
        return useMma;
    }

    /**
     * Delegates to refreshConfig. That path passes false for ignoreExpiredTime, so whether an
     * update is due depends only on the stored time and the expiry.
     */
    public void update() {
        refreshConfig(false);
    }

    /**
     * Always calls updateConfig(false, false). MMA use then follows AppAdConfig, and the expiry
     * window decides whether an update runs.
     */
    public void refreshConfig(boolean ignoreTime) {
        updateConfig(false, false);
    }
}
