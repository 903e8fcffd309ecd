/*
 * Holds process-wide static configuration and identity values that request URLs and statistics
 * reports read. init stores the context, the application context, the package name and the user
 * id, and the setters fill in the guid, report flags, port, timeout, extra info and battery level,
 * which the getters return. UrlBuilder.commonSuffix joins these values into one query-string
 * suffix. It takes the OS version, model and language from getCommonCgiParams, which builds that
 * part once and adds the platform on each call. All state lives in unsynchronized static fields;
 * only init is synchronized.
 */
package com.tencent.videopioneer.ona.utils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 *         程序中需要配置的信息，APP在启动的时候调用init(Context context, String uin)方法进行初始化
 */
public class TencentVideo {

	/**
	 * Log tag used by initCommonCgiParams; init passes the same text as a literal.
	 */
	private static final String TAG = "MediaPlayerMgr";
	/**
	 * Passed as the first argument of every LogUtil.printTag call here.
	 */
	private static final String FILE_NAME = "SdkConfigHelper.java";

	/**
	 * Never null: init stores either the uin or "", and setQQ stores only non-empty values.
	 */
	private static String mQQ = "";
	private static String mStaGuid = "";

	/**
	 * Set only by init, so this stays null until init gets a non-null context.
	 */
	private static Context mContext = null;
	private static Context mApplicationContext = null;
	private static int mMarketId;
	private static String mDeviceId = "";
	private static String mAppVersionName = "";
	private static String mPackageName = "";
	private static long mAppInstallTime;

	// 统计服务器端口和超时
	private static short mStaPort = TencentVideo.DEFAULT_STATISTIC_PORT;
	private static int mStaTimeout = 3000;

	// 批量配值数据流控标志
	private static int mConfId = 0;

	/**
	 * A compile-time constant, so the mStaPort initializer above already gets 1863 even though it
	 * is declared earlier.
	 */
	private static final short DEFAULT_STATISTIC_PORT = 1863;
    /**
     * 统计超时时间
     */
    private static final int       DEFAULT_REPORT_TIMEOUT               = 3000;    
    private static int mPlayerConfId = 0;      
    private static int IfRetryVodReport = 0;
    // 表示是否随机上报时长
    private static int randomReportDuration = 1;    
	// 报log开关
    private static int reportLog = 0;
    // 首次缓冲时长门限 默认 30s
    private static int reprotLogFirstLoadingTimeMAX = 30000;
    // 二次缓冲次数门限 默认 1次
    private static int reprotLogSecondBuffingTimesMAX = 1;
	/**
	 * 初始化相关信息，需要在APP入口处调用
	 * 
	 * @param context
	 *            应用程序上下文
	 */
	public synchronized static void init(Context context, String uin) {
		// A null context is only logged, and every earlier value stays as it was.
		if (context == null) {
			LogUtil.printTag(FILE_NAME, 0, 20, "MediaPlayerMgr", "context is null");
			return;
		}

		mContext = context;
		mApplicationContext = context.getApplicationContext();
		mPackageName = context.getPackageName();		
		// Unlike setQQ, an empty or null uin here resets mQQ to "".
		if (TextUtils.isEmpty(uin)) {
			mQQ = "";
		} else {
			mQQ = uin;
		}

	}

	public static Context getContext() {
		return mContext;
	}

	public static Context getApplicationContext() {
		return mApplicationContext;
	}
	
	public static String getQQ() {
		return mQQ;
	}

	/**
	 * Null or empty input is ignored, so this setter can never clear the id.
	 */
	public static void setQQ(String qq){
		if (!TextUtils.isEmpty(qq)){
			mQQ = qq;
		}
	}

	/**
	 * With from true, any non-empty guid overwrites the current one; with from false it only fills
	 * an empty slot. For example, with mStaGuid "a", setStaGuid("b", false) keeps "a" and
	 * setStaGuid("b", true) gives "b".
	 */
	public static void setStaGuid(String guid, boolean from) {
		if (from || mStaGuid == null || TextUtils.isEmpty(mStaGuid)) {
			if (!TextUtils.isEmpty(guid)){
				mStaGuid = guid;
			}
		}
	}

	/**
	 * Returns "" rather than null, so it can be put into URLs directly.
	 */
	public static String getStaGuid() {
		String tmpStaGuid = "";
		if (!TextUtils.isEmpty(mStaGuid)) {
			tmpStaGuid = mStaGuid;
		}
		return tmpStaGuid;
	}

	public static long getAppInstallTime(){
		return mAppInstallTime;
	}

	public static int getMarketId(){
		return mMarketId;
	}

	public static String getPackageName(){
		return mPackageName;
	}

	public static String getAppVersionName(){
		return mAppVersionName;
	}

	public static String getDeviceID(){
		return mDeviceId;
	}

	private static String mImei = "";
	public static String getImei(){
		if(mImei == null) {
			return "";
		}
		return mImei;
	}

	private static String mImsi = "";
	public static String getImsi(){
		if(mImsi == null) {
			return "";
		}		
		return mImsi;
	}

	private static String mMac = "";
	public static String getMac(){
		if(mMac == null) {
			return "";
		}
		return mMac;
	}	

	private static int mMcc = 0;
	public static int getMcc(){
		return mMcc;
	}

	private static int mMnc = 0;
	public static int getMnc(){
		return mMnc;
	}

	private static int mScreenWidth = 0;
	public static int getScreenWidth(){
		return mScreenWidth;
	}
	
	private static int mScreenHeight = 0;
	public static int getScreenHeight() {
		return mScreenHeight;
	}

	/**
	 * 获取含毫秒的日期
	 * @return
	 */
    public static String getCurrentDate(){
    	// A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
    	// pattern puts the milliseconds as three digits after a space.
    	SimpleDateFormat  sDateFormat  =  new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    	return sDateFormat.format(new Date());
    }

	public static class Module {
	    public static final int GET_PLAYER_CONFIG = 243;
	    public static final int GET_AD_CONFIG = 309;
	}
	
	public static class UrlBuilder {
        public static final String ANDROID_PLATFORM = "2";
        public static final String MARKET_ID_KEY = "&market_id=";
        public static final String APPVER_KEY = "&appver=";
        public static final String QQLOG_KEY = "&qqlog=";

        public static final String DEFAULT_CGI_MOBILE_FOMAT = "http://sdkconfig.video.example/getmfomat?";
        public static final String CMD_ANDROID_FOMAT = "get_android_fomat";

        public static final String DEFAULT_CGI_AD_CONFIG = "http://mcgi.video.example/commdatav2?";
        public static final String CMD_CGI_AD_CONFIG = "36";
        public static final String CMD_CGI_AD_CONFIG_SDK = "50";
        public static final String OS_CGI_AD_CONFIG = "2";

        

        public static String specialSuffix(int platform) {
            return commonSuffix(platform);
        }

        /**
         * Only sysver, device and lang are URL-encoded; qq, appver, guid and selfguid are appended
         * raw. The guid parameter carries getDeviceID, and selfguid carries getStaGuid.
         */
        public static String commonSuffix(int platform) {
            return QQLOG_KEY + TencentVideo.getQQ() + APPVER_KEY + TencentVideo.getAppVersionName()
                    + MARKET_ID_KEY + TencentVideo.getMarketId()
                    + "&install_time=" +TencentVideo.getAppInstallTime()
                    + TencentVideo.getCommonCgiParams(platform) 
                    + "&guid=" +TencentVideo.getDeviceID()
                    + "&selfguid="+TencentVideo.getStaGuid();
        }
    }	
	
	/**
	 * The two platform tables number the same clients differently, for example Android phone is 3
	 * here but 2 in PlatformForPlayer.
	 */
	public static class PlatformForOZ {
        public static final int OTHER                 = 0;
        public static final int IPAD_APP              = 1;
        public static final int ANDROID_PAD           = 2;
        public static final int ANDROID_PHONE         = 3;
        public static final int IPHONE_APP            = 4;
        public static final int WINDOWS_PHONE         = 5;
        public static final int TV_TCL                = 11;
        public static final int TV_KONKA              = 12;
        public static final int TV_SKYWORTH           = 13;
        public static final int TV_HISENSE            = 14;
        public static final int TV_QQHD               = 101; // 腾讯高清版本
    }
    
    public static class PlatformForPlayer {
        public static final int IPAD_HTML5 = 0;
        public static final int PC_FLASH = 1;
        public static final int ANDROID_PHONE_APP = 2;
        public static final int IPAD_APP = 3;
        public static final int IPHONE_APP = 4;
        public static final int ANDROID_PAD_APP = 5;
        public static final int QQLIVE_PC_CLIENT = 6;
        public static final int TV = 9;
    	
    }
    
    public static short getStaPort() {
		return mStaPort;
	}
	/**
	 * Stored with no range check.
	 */
	public static void setStaPort(short mStaPort) {
		TencentVideo.mStaPort = mStaPort;
	}

	public static int getStaTimeout() {
		return mStaTimeout;
	}
	public static void setStaTimeout(int mStaTimeout) {
		TencentVideo.mStaTimeout = mStaTimeout;
	}
	
	public static int getIfRetryVodReport()
    {
        return IfRetryVodReport;
    }

    public static void setIfRetryVodReport(int ifRetryVodReport)
    {
        IfRetryVodReport = ifRetryVodReport;
    }
    
    public static int getRandomReportDuration() {
		return randomReportDuration;
	}
	public static void setRandomReportDuration(int randomReportDuration) {
		TencentVideo.randomReportDuration = randomReportDuration;
	}
	public static int getReportLog() {
		return reportLog;
	}
	public static void setReportLog(int reportLogRemote) {
		TencentVideo.reportLog = reportLogRemote;
	}
	public static int getReprotLogFirstLoadingTimeMAX() {
		return reprotLogFirstLoadingTimeMAX;
	}
	public static void setReprotLogFirstLoadingTimeMAX(
			int reprotLogFirstLoadingTimeMAX) {
		TencentVideo.reprotLogFirstLoadingTimeMAX = reprotLogFirstLoadingTimeMAX;
	}
	public static int getReprotLogSecondBuffingTimesMAX() {
		return reprotLogSecondBuffingTimesMAX;
	}
	public static void setReprotLogSecondBuffingTimesMAX(
			int reprotLogSecondBuffingTimesMAX) {
		TencentVideo.reprotLogSecondBuffingTimesMAX = reprotLogSecondBuffingTimesMAX;
	}
	
	public static void setConfid(int confid) {
		mConfId = confid;
	}
	
	public static int getConfid() {
		return mConfId;
	}
	
	public static void setPlayerConfId(int confId){
		mPlayerConfId = confId;
	}
	
	public static int getPlayerConfId(){
		return mPlayerConfId;
	}	
	
	
	private static String extraInfo = "";
	/**
	 * The parameter shadows the field, hence the qualified assignment below. Null or empty input
	 * is ignored, so the previous value stays. A 1500-character string is cut to its first 1024
	 * characters.
	 */
	public static void setExtraInfo(String extraInfo){
		if(!TextUtils.isEmpty(extraInfo)){
			if(extraInfo.length()>1024){
				try{
					extraInfo = extraInfo.substring(0,1024);
				}catch(Exception ex){
					ex.printStackTrace();					
				}				
			}		
			TencentVideo.extraInfo = extraInfo;
		}
	}	
	public static String getExtraInfo(){
		return extraInfo;
	}
	
	/**
	 * -1 means no level has been reported yet.
	 */
	private static int mCurrentBatteryLevel = -1;
	public static void setCurrentBatteryLevel(int currentBatteryLevel){
		mCurrentBatteryLevel = currentBatteryLevel;
	}
	public static int getCurrentBatteryLevel(){
		return mCurrentBatteryLevel;
	}
	/**
	 * Null until the first getCommonCgiParams call builds it.
	 */
	private static String mCommonCgiParams ;
	// 公共参数后追加 platform
    public static String getCommonCgiParams(int platfrom) {
        // An empty cache triggers a rebuild, so a result that stays empty is rebuilt on every
        // call.
        if(TextUtils.isEmpty(mCommonCgiParams)) {
        	initCommonCgiParams();
        } 
        // Platform is not cached, so platform 3 gives the cached text followed by "&platform=3".
        return mCommonCgiParams+"&platform=" + platfrom;
    }
    
	//fixed value: sysver, device, lang
    private static void initCommonCgiParams(){    	
    	// Reset first so that a rebuild does not append the pairs twice.
    	mCommonCgiParams = "";
		 try {		    
		        String sysver = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
		        mCommonCgiParams+="&sysver="+ sysver;
		        // URLEncoder turns spaces into '+', so a model "Pixel 5" becomes "Pixel+5".
		        String device = URLEncoder.encode(Build.MODEL,"UTF-8");
		        mCommonCgiParams+="&device="+ device;
		        String lang = URLEncoder.encode(Locale.getDefault().getLanguage(),"UTF-8");
		        mCommonCgiParams+="&lang="+lang;
		} catch (UnsupportedEncodingException e) {
          LogUtil.printTag(FILE_NAME, 0, 20, TAG, " [initCommonCgiParams] throw exception " + e.toString());
		}		
	}	

}
