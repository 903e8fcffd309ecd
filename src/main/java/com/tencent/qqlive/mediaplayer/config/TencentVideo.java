/*
 * Holds process-wide static SDK settings, such as the application context, QQ number, statistic
 * GUID, report port and timeout, config ids, login identity fields and log-report thresholds, and
 * builds request URLs for the player-config and ad-config CGIs. init should run first: it stores
 * the application context that every VcSystemInfo call in the URL builders receives, and it starts
 * a background task that fills the statistic GUID from storage. The two URL builders gather
 * device, app and user fields into a map, URL-encode each key and value as UTF-8, and join them
 * onto a host from ConfigUrl. commonSuffix instead concatenates raw key=value pairs around a
 * cached, encoded block of system, device and language parameters. All state is plain static
 * fields; only init is synchronized.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * Important：TencentVideo就是常量类
 * <p>
 */
public class TencentVideo {


    /**
     * Passed as the first argument of every LogUtil.printTag call in this class.
     */
    private static final String FILE_NAME = "SdkConfigHelper.java";
    private static final int DEFAULT_REPORT_TIMEOUT = 3000;
    /**
     * Initial value of mStaPort; 1863 fits within the signed short range that setStaPort and
     * getStaPort use.
     */
    private static final short DEFAULT_STATISTIC_PORT = 1863;
    private static final String TAG = "MediaPlayerMgr";

    /**
     * App QQ号
     */
    private static String mQQ = "";
    /**
     * 统计GUID
     */
    private static String mStaGuid = "";
    /**
     * 上下文
     */
    private static Context mApplicationContext = null;
    /**
     * 包名
     */
    private static String mPackageName = "";
    /**
     * 统计上报端口
     */
    private static short mStaPort = DEFAULT_STATISTIC_PORT;
    /**
     * 统计上报超时
     */
    private static int mStaTimeout = DEFAULT_REPORT_TIMEOUT;

    /**
     * 服务器下发的动态配置confid 默认0
     */
    private static int mConfId = 0;
    /**
     * 播放器配置confid 默认0
     */
    private static int mPlayerConfId = 0;
    /**
     * 额外信息 默认空
     */
    private static String extraInfo = "";
    /**
     * 微信openid 默认空
     */
    private static String wxOpenID = "";
    /**
     * 用户类型,默认0
     */
    private static int mMainLoginType = 0;
    /**
     * v key 可选字段 默认空
     */
    private static String vuserId = "";

    /** 开平id */
    private static String kpOpenID = "";
    /** 开平access_token */
    private static String kpAccessToken = "";


    /**
     * 是否需要上vod统计 默认0, 0：走之前的逻辑，只有失败才重试，1：失败和成功都需要vod统计上报
     */
    private static int IfRetryVodReport = 0;

    /**
     * 日志开关 0关 1开
     */
    private static int reportLog = 0;

    /**
     * 初次加载大于 reprotLogFirstLoadingTimeMAX 认为可以上日志
     */
    private static int reprotLogFirstLoadingTimeMAX = 30 * 1000;
    /**
     * 播放中缓冲大于 reprotLogSecondBuffingTimesMAX 认为可以上日志
     */
    private static int reprotLogSecondBuffingTimesMAX = 1;
    /**
     * 统计上报扩展字段
     */
    private static Map reportInfoMap;



    /**
     * Description: Module
     */
    public static class Module {
        public static final int GET_PLAYER_CONFIG = 243;// 获取播放器配置支持信息
        public static final int GET_AD_CONFIG = 309;// 获取广告配置支持信息
    }

    /**
     * Description: PlatformForPlayer
     */
    public static class PlatformForPlayer {
        /**
         * Codes jump from 6 to 9; no constant here has the value 7 or 8.
         */
        public static final int IPAD_HTML5 = 0;// ipad&&html5
        public static final int PC_FLASH = 1;// windows && flash
        public static final int ANDROID_PHONE_APP = 2;// android手机app
        public static final int IPAD_APP = 3;// ipad app
        public static final int IPHONE_APP = 4;// ios app
        public static final int ANDROID_PAD_APP = 5;// android pad app
        public static final int QQLIVE_PC_CLIENT = 6;// qqlive的pc客户端(App)
        public static final int TV = 9;// 智能电视

    }

    /**
     * Description: PlatformForOZ
     */
    public static class PlatformForOZ {
        /**
         * Device codes run 0 to 5, TV vendor codes 11 to 14, and TV_QQHD stands apart at 101.
         */
        public static final int OTHER = 0;// 其他
        public static final int IPAD_APP = 1;// ipad&&其他?
        public static final int ANDROID_PAD = 2;// 安卓pad
        public static final int ANDROID_PHONE = 3;// 安卓phone
        public static final int IPHONE_APP = 4;// iphone app
        public static final int WINDOWS_PHONE = 5;// windows手机app
        public static final int TV_TCL = 11;// tcl电视机
        public static final int TV_KONKA = 12;// 康佳电视机
        public static final int TV_SKYWORTH = 13; // skyworth (创维)
        public static final int TV_HISENSE = 14;// hisense(海信)
        public static final int TV_QQHD = 101;// (qq high definition)

    }

    /**
     * Description: UrlBuilder
     */
    public static class UrlBuilder {
        public static final String ANDROID_PLATFORM = "2";
        /**
         * These keys start with '&', so they can only follow an existing query part; commonSuffix
         * begins with QQLOG_KEY, which makes its result a tail and not a full query.
         */
        public static final String APPVER_KEY = "&appver=";
        public static final String MARKET_ID_KEY = "&market_id=";
        public static final String QQLOG_KEY = "&qqlog=";
        /**
         * makeGetAdConfigUrl sends CMD_CGI_AD_CONFIG_SDK as cmd, not this value.
         */
        public static final String CMD_CGI_AD_CONFIG = "36";// 获取广告配置
        public static final String CMD_CGI_AD_CONFIG_SDK = "50";// 获取广告配置 sdk
        /**
         * Sent as the cmd value by makeGetPlayerConfigUrl exactly as spelled here.
         */
        public static final String CMD_ANDROID_FOMAT = "get_android_fomat";// 获取格式
        public static final String OS_CGI_AD_CONFIG = "2"; // 获取广告配置 OS = 2

        /**
         * 广告的配置文件cgi上报Url合成请求参数
         */
        public static String makeGetAdConfigUrl() {
            // HashMap iteration order is unspecified, so the parameter order in the built URL is
            // not fixed. Each key appears once, and a later put would overwrite an earlier one.
            Map<String, String> params = new HashMap<String, String>();
            params.put("cmd", CMD_CGI_AD_CONFIG_SDK);
            params.put("playerver", PlayerStrategy.getPlayerVersion());
            params.put("player_channel_id", PlayerStrategy.getPlayerChannelId());
            params.put("os", OS_CGI_AD_CONFIG);
            params.put("os_version", "" + Build.VERSION.SDK_INT);
            // These VcSystemInfo calls receive the context stored by init; before init runs it is
            // null.
            params.put("device_id", VcSystemInfo.getDeviceIMEI(getApplicationContext()));
            params.put("device_type", Build.MODEL);

            params.put("qqlog", TencentVideo.getQQ());
            params.put("appver", VcSystemInfo.getAppVersionName(getApplicationContext()));
            params.put("market_id", "" + VcSystemInfo.getMarketId(getApplicationContext()));
            params.put("install_time", "" + VcSystemInfo.getAppInstallTime(getApplicationContext()));
            params.put("guid", VcSystemInfo.getDeviceID(getApplicationContext()));
            // This is "" until init's background task or a setStaGuid call fills it; unlike
            // makeGetPlayerConfigUrl, this method does not load the GUID from storage first.
            params.put("selfguid", getStaGuid());

            params.put("sysver", Build.VERSION.RELEASE);
            params.put("device", Build.MODEL);
            params.put("lang", Locale.getDefault().getLanguage());
            params.put("platform", ANDROID_PLATFORM);
            // Math.random gives a double in [0, 1), e.g. "0.4271...", so consecutive calls produce
            // different URLs.
            params.put("randnum", String.valueOf(Math.random()));

            // The "?" is appended even if no pair is encoded, so the result always ends in at
            // least host plus "?".
            String host = ConfigUrl.ad_config_cgi_host;
            StringBuilder sb = new StringBuilder();

			sb.append(host).append("?");
			StringBuilder data = new StringBuilder();
			
			// A '&' goes in only once data is non-empty, so pairs are separated without a leading
			// or trailing '&'.
			for (String key : params.keySet()) {
				if (data.length() != 0) {
					data.append('&');
				}
				String value = params.get(key);
				// A null value is sent as an empty one, e.g. a null device id yields "device_id=".
				if (value == null) {
					value = "";
				}
				// URLEncoder turns spaces into '+' and escapes reserved characters, so a model "AB
				// 12" becomes "AB+12". UTF-8 is a charset every Java platform must support, so the
				// catch is not expected to run.
				try {
					data.append(URLEncoder.encode(key.toString(), "UTF-8"))
							.append('=')
							.append(URLEncoder.encode(value.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[makeGetPlayerConfigUrl] " + e.toString());
				}
			}
			sb.append(data.toString());
			return sb.toString();
        }

        /**
         * Builds the query for ConfigUrl.sdk_config_cgi_host. It first loads the stored GUID with
         * force false, so an already set GUID is kept and only an empty one is filled; the guid
         * field then reads it back through getStaGuid, and it is the same encode-and-join loop as
         * makeGetAdConfigUrl.
         */
        public static String makeGetPlayerConfigUrl() {
            // setStaGuid 保证guid不为空
            setStaGuid(VcSystemInfo.getGuidFromStorage(getApplicationContext()), false);

            Map<String, String> params = new HashMap<String, String>();
            // Here appver carries the player version, while makeGetAdConfigUrl and commonSuffix
            // send the app version name under that key.
            params.put("appver", PlayerStrategy.getPlayerVersion());
            params.put("platform", "aphone");// 平台ID
            params.put("cmd", CMD_ANDROID_FOMAT);// 打死也要get_android_format
            params.put("uin", TencentVideo.getQQ());// 用户的qq号信息
            params.put("model", Build.MODEL);// 机型型号，
            // sysver and osver both carry Build.VERSION.RELEASE.
            params.put("sysver", Build.VERSION.RELEASE);// 系统版本
            params.put("osver", Build.VERSION.RELEASE);// 系统版本
            params.put("otype", "json");// 打死也要json
            params.put("width", Integer.toString(VcSystemInfo.getScreenWidth(getApplicationContext())));// 屏幕宽
            params.put("height", Integer.toString(VcSystemInfo.getScreenHeight(getApplicationContext())));// 屏幕高
            params.put("guid", TencentVideo.getStaGuid());// 每台手机设备唯一ID标识

            params.put("qqlog", TencentVideo.getQQ());// 用户的qq号信息
            params.put("install_time", "" + VcSystemInfo.getAppInstallTime(getApplicationContext()));// 安装时间
            params.put("market_id", String.valueOf(VcSystemInfo.getMarketId(getApplicationContext())));// 市场ID
            params.put("network_type", Integer.toString(VcSystemInfo.getNetWorkType(getApplicationContext())));// 网络类型
            params.put("device_id", VcSystemInfo.getDeviceID(getApplicationContext()));
            params.put("imei", VcSystemInfo.getDeviceIMEI(getApplicationContext()));
            params.put("imsi", VcSystemInfo.getDeviceIMSI(getApplicationContext()));
            params.put("mac", VcSystemInfo.getDeviceMacAddr(getApplicationContext()));
            params.put("numofcpucore", String.valueOf(VcSystemInfo.getNumCores()));
            // Integer division by 1000L drops the remainder: 1800500 becomes 1800.
            params.put("cpufreq", String.valueOf(VcSystemInfo.getCurrentCpuFreq() / 1000L));
            params.put("cpuarch", String.valueOf(VcSystemInfo.getCpuArchitecture()));

            params.put("player_channel_id", PlayerStrategy.getPlayerChannelId());
            params.put("cpuname", VcSystemInfo.getCpuHarewareName());// cpuname
            params.put("randnum", String.valueOf(Math.random()));
            // native_version is added only when a component manager exists and reports P2P.
            // Catching Throwable means any failure in the version query, errors included, is only
            // logged and the field is left out.
            if (null != FactoryManager.getComponentManager() && FactoryManager.getComponentManager().isExistP2P()) {
                try {
                    params.put("native_version", FactoryManager.getComponentManager().getCurrentP2PProxyVersion());
                } catch (Throwable e) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, e.toString());
                }
            }

            String host = ConfigUrl.sdk_config_cgi_host;
            StringBuilder sb = new StringBuilder();

            sb.append(host).append("?");
            StringBuilder data = new StringBuilder();

            // Same joining rules as in makeGetAdConfigUrl: '&' only between pairs, and null values
            // become "".
            for (String key : params.keySet()) {
                if (data.length() != 0) {
                    data.append('&');
                }
                String value = params.get(key);
                if (value == null) {
                    value = "";
                }
                try {
                    data.append(URLEncoder.encode(key.toString(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(value.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[makeGetPlayerConfigUrl] " + e.toString());
                }
            }
            sb.append(data.toString());
            return sb.toString();
        }

        /**
         * Concatenates raw values without URL-encoding them; only the sysver/device/lang block
         * from getCommonCgiParams is encoded. For example, with QQ "12345" and platform 2 it
         * yields
         * "&qqlog=12345&appver=...&market_id=...&install_time=...&sysver=...&device=...&lang=...&platform=2&guid=...&selfguid=...".
         * An unset GUID gives "&selfguid=".
         */
        public static String commonSuffix(int platform) {
            StringBuilder suffix = new StringBuilder();
            suffix.append(QQLOG_KEY).append(TencentVideo.getQQ());// 用户的qq号信息
            suffix.append(APPVER_KEY).append(VcSystemInfo.getAppVersionName(getApplicationContext()));
            suffix.append(MARKET_ID_KEY).append(VcSystemInfo.getMarketId(getApplicationContext()));
            suffix.append("&install_time=").append(VcSystemInfo.getAppInstallTime(getApplicationContext()));// 安装时间
            suffix.append(getCommonCgiParams(platform));
            suffix.append("&guid=").append(VcSystemInfo.getDeviceID(getApplicationContext()));
            suffix.append("&selfguid=").append(getStaGuid());
            return suffix.toString();
        }

        /**
         * Returns exactly what commonSuffix returns for the same platform.
         */
        public static String specialSuffix(int platform) {
            return commonSuffix(platform);
        }

    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param qq      App QQ号
     */
    public synchronized static void init(final Context context, String qq) {
        // With a null context it logs and returns, leaving every earlier value, including any
        // previous context and QQ, unchanged.
        if (null == context) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "context is null");
            return;
        }
        // Keeps the application-wide context rather than the caller's, so a passed Activity is not
        // held here.
        mApplicationContext = context.getApplicationContext();
        mPackageName = context.getPackageName();

        // A null or empty qq clears mQQ to "", which setQQ cannot do because it ignores empty
        // input.
        if (TextUtils.isEmpty(qq)) {
            mQQ = "";
        } else {
            mQQ = qq;
        }

        // The storage read runs on a pool thread, and init returns before it finishes, so
        // getStaGuid may still be "" right after init. With force false, any non-empty GUID set
        // before the task runs is kept.
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 直接调用VcSystemInfo的api获取guid
                final String realGuid = VcSystemInfo.getGuidFromStorage(getApplicationContext());
                setStaGuid(realGuid, false);
            }
        });
    }

    /**
     * 取上下文
     *
     * @return 上下文
     */
    public static Context getApplicationContext() {
        // Null before a successful init.
        return mApplicationContext;
    }

    /**
     * 取App号
     *
     * @return App号
     */
    public static String getQQ() {
        return mQQ;
    }

    /**
     * 设置QQ号
     *
     * @param qq 有效qq号
     */
    public static void setQQ(String qq) {
        // Null or empty input is ignored, so the previous number stays.
        if (!TextUtils.isEmpty(qq)) {
            mQQ = qq;
        }
    }

    /**
     * 设置GUID
     *
     * @param guid  设备guid
     * @param force 是否强制设置，true用当前GUID覆盖存储GUID,false仅在当前GUID为空时设置
     */
    public static void setStaGuid(String guid, boolean force) {
        // Replaces the GUID when force is true or the current one is empty, and only with a
        // non-empty value, so an empty guid never clears it. For example, with "a1" stored,
        // setStaGuid("b2", false) keeps "a1", while setStaGuid("b2", true) stores "b2".
        if (force || null == mStaGuid || TextUtils.isEmpty(mStaGuid)) {
            if (!TextUtils.isEmpty(guid)) {
                mStaGuid = guid;
            }
        }
    }

    /**
     * 取GUID
     *
     * @return guid
     */
    public static String getStaGuid() {
        // Maps a null or empty GUID to "", so callers never get null.
        return !TextUtils.isEmpty(mStaGuid) ? mStaGuid : "";
    }

    /**
     * 取包名
     *
     * @return appPackageName
     */
    public static String getPackageName() {
        return mPackageName;
    }

    /**
     * 需要vod统计
     */
    public static int getIfRetryVodReport() {
        return IfRetryVodReport;
    }

    /**
     * 需要vod统计，设置此参数为1
     */
    public static void setIfRetryVodReport(int ifRetryVodReport) {
        // Stores any int as given; the field's documented values are 0 and 1.
        IfRetryVodReport = ifRetryVodReport;
    }

    /**
     * 取上报端口
     *
     * @return 统计上报端口
     */
    public static short getStaPort() {
        return mStaPort;
    }

    /**
     * 设置统计上报端口
     *
     * @param staPort 有效端口
     */
    public static void setStaPort(short staPort) {
        // No range check is made; the value is stored as given.
        TencentVideo.mStaPort = staPort;
    }

    /**
     * 取统计上报超时
     *
     * @return 统计上报超时
     */
    public static int getStaTimeout() {
        return mStaTimeout;
    }

    /**
     * 设置统计上报超时
     *
     * @param staTimeout 超时
     */
    public static void setStaTimeout(int staTimeout) {
        // Stored unchecked; zero or negative values pass through to getStaTimeout.
        TencentVideo.mStaTimeout = staTimeout;
    }

    /**
     * 取日志开关 (0=关, 1=开)
     *
     * @return 日志开关
     */
    public static int getReportLog() {
        return reportLog;
    }

    /**
     * 设置日志开关
     *
     * @param reportLog 开关
     */
    public static void setReportLog(int reportLog) {
        TencentVideo.reportLog = reportLog;
    }

    /**
     * 取日志首次加载阈值
     *
     * @return 阈值时间
     */
    public static int getReprotLogFirstLoadingTimeMAX() {
        return reprotLogFirstLoadingTimeMAX;
    }

    /**
     * 设置日志首次加载阈值
     */
    public static void setReprotLogFirstLoadingTimeMAX(int reprotLogFirstLoadingTimeMAX) {
        TencentVideo.reprotLogFirstLoadingTimeMAX = reprotLogFirstLoadingTimeMAX;
    }

    /**
     * 取日志播放中缓冲阈值
     *
     * @return 阈值次数
     */
    public static int getReprotLogSecondBuffingTimesMAX() {
        return reprotLogSecondBuffingTimesMAX;
    }

    /**
     * 设置日志播放中缓冲阈值
     */
    public static void setReprotLogSecondBuffingTimesMAX(int reprotLogSecondBuffingTimesMAX) {
        TencentVideo.reprotLogSecondBuffingTimesMAX = reprotLogSecondBuffingTimesMAX;
    }

    /**
     * 设置服务器下发的confid
     *
     * @param confId 当前配置信息
     */
    public static void setConfid(int confId) {
        TencentVideo.mConfId = confId;
    }

    /**
     * 获取服务器下发的confid
     *
     * @return 当前配置信息
     */
    public static int getConfid() {
        return mConfId;
    }

    /**
     * 设置播放器配置confid
     *
     * @param playerConfId confid
     */
    public static void setPlayerConfId(int playerConfId) {
        TencentVideo.mPlayerConfId = playerConfId;
    }

    /**
     * 获取播放器配置confid
     *
     * @return confid
     */
    public static int getPlayerConfId() {
        return mPlayerConfId;
    }

    /**
     * 设置用户类型,默认手q,可选微信wx
     *
     * @param mainLoginType 用户类型
     */
    public static void setMainLoginType(int mainLoginType) {
        TencentVideo.mMainLoginType = mainLoginType;
    }

    /**
     * 获取用户类型
     *
     * @return 用户类型
     */
    public static int getMainLoginType() {
        return mMainLoginType;
    }

    /**
     * 设置v key
     *
     * @param userId v key
     */
    public static void setVuserId(String userId) {
        // Null or empty input is stored as "", so getVuserId never returns null.
        if (!TextUtils.isEmpty(userId)) {
            vuserId = userId;
        } else {
            vuserId = "";
        }

    }

    /**
     * 获取v key
     *
     * @return v key
     */
    public static String getVuserId() {
        return vuserId;
    }

    /**
     * 设置额外信息
     *
     * @param info 额外信息 超过1024字符时截断
     */
    public static void setExtraInfo(String info) {
        // Null or empty input is ignored, keeping the previous value. Input longer than 1024
        // characters keeps only its first 1024, e.g. a 1500-character string is stored as
        // characters 0 to 1023. The length check already guarantees substring's bounds.
        if (!TextUtils.isEmpty(info)) {
            if (info.length() > 1024) {
                try {
                    info = info.substring(0, 1024);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            extraInfo = info;
        }
    }

    /**
     * 获取额外信息
     *
     * @return 额外信息
     */
    public static String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 取微信openid，未设置时为空串
     *
     * @return 微信openid
     */
    public static String getWxOpenID() {
        // Maps a null openid, which setWxOpenID accepts, to "".
        return TextUtils.isEmpty(wxOpenID) ? "" : wxOpenID;
    }

    /**
     * 设置微信wxopenID
     *
     * @param openID 有效openID
     */
    public static void setWxOpenID(String openID) {
        // Stored as given, including null; getWxOpenID normalizes null on the way out.
        wxOpenID = openID;
    }

    /**
     * 获取开放平台openID
     */
    public static String getKpOpenID() {
        return kpOpenID;
    }

    /**
     * 设置开放平台openID
     */
    public static void setKpOpenID(String openID) {
        // Stored as given, so getKpOpenID returns null after setKpOpenID(null).
        kpOpenID = openID;
    }

    /**
     * 取得开平平台access_token
     */
    public static String getKpAccessToken() {
        return kpAccessToken;
    }

    /**
     * 设置开平平台access_token
     */
    public static void setKpAccessToken(String token) {
        // Stored as given, including null, and returned unchanged by getKpAccessToken.
        kpAccessToken = token;
    }

    /**
     * 设置统计上报的扩展字段 map主要用于扩展统计不在文档要求范围内的字段。
     *
     * @param map 扩展字段
     */
    public static void setReportInfoMap(Map map) {
        // Keeps the caller's map reference, so later changes to that map are seen through
        // getReportInfoMap, which returns null until this is called.
        reportInfoMap = map;
    }

    /**
     * 获取统计上报扩展字段
     */
    public static Map getReportInfoMap() {
        return reportInfoMap;
    }

    /*************************************************
     * 公共CGI参数 *
     *************************************************/
    private static String mCommonCgiParams;

    /**
     * The encoded block is built on first use and reused afterwards, so a later locale change is
     * not reflected; only the platform is appended per call. For example, platform 2 gives
     * "&sysver=...&device=AB+12&lang=en&platform=2". Without locking, two threads may both build
     * the block, producing the same string.
     */
    public static String getCommonCgiParams(int platform) {
        if (TextUtils.isEmpty(mCommonCgiParams)) {
            initCommonCgiParams();
        }
        StringBuilder suffix = new StringBuilder(mCommonCgiParams);
        suffix.append("&platform=").append(platform);
        return suffix.toString();
    }

    private static void initCommonCgiParams() {
        // Resetting to "" lets each part be appended with +=. If an encode call threw, the parts
        // already appended stay; a still-empty result makes the next getCommonCgiParams call try
        // again.
        mCommonCgiParams = "";
        try {
            String encode_sysver = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            mCommonCgiParams += "&sysver=" + encode_sysver;
            String encode_device = URLEncoder.encode(Build.MODEL, "UTF-8");
            mCommonCgiParams += "&device=" + encode_device;
            String encode_lang = URLEncoder.encode(Locale.getDefault().getLanguage(), "UTF-8");
            mCommonCgiParams += "&lang=" + encode_lang;
        } catch (UnsupportedEncodingException e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, " [initCommonCgiParams] throw exception " + e.toString());
        }
    }

}
