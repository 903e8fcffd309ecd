/*
 * Holds the SDK's global state in static fields and runs start-up once. initSdk first loads the
 * proxy factory by reflection. It then sets up authorization, statistics, the locally stored
 * player config, the module updater, download config and report options. Next it starts the
 * asynchronous ad and player config fetches and a repeating server-time request, and finally the
 * CKey facade, logging the time each step takes. The BeforeInitSDK setters store file-config and
 * host-config state that the getters and the underscore-suffixed static variants read back.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.httpproxy.apiinner.DownloadConfig;
import com.tencent.moduleupdate.ModuleUpdater;
import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.FileConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.report.ReportOptions;
import com.tencent.qqlive.mediaplayer.report.Statistic;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.vodcgi.ServerTimeProcessor;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class TVK_SDKMgr 
{
	private static String FILE_NAME = "TVK_SDKMgr.java";
	private static String TAG = "MediaPlayerMgr";
	/**
	 * Guards initSdk and also limits lazy creation of the proxy factory in getProxyFactory to the
	 * time before initialisation.
	 */
	private static boolean isInit = false;
	private static boolean userFileConfig = false;
	private static Timer mGetRandkeyTimer = null;
	/**
	 * Period of the server-time timer: 30 × 60 × 1000 = 1,800,000 ms.
	 */
	private static final int mTimerInter = 1800000;//30m
	private static boolean isDebug = false;
	private static String hostConfig ;
	private static TVK_IProxyFactory mProxyFactory = null;
	
	//设置开发者日志回调函数
	public interface OnLogListener
	{
	    //主要打印流程相关的日志
		public int v(String class_name, String msg);
		//主要打印异常路径子节点比较重要信息
		public int i(String class_name, String msg);
		//打印调试日志信息
		public int d(String class_name, String msg);
		//打印错误性质的日志，比如服务端返回数据是错误的情况下
		public int w(String class_name, String msg);
		//打印错误性质的日志，比如接口传入非法参数BADPARAMETER
	    public int e(String class_name, String msg);
	}

	/**
	 * 设置日志打印回调函数
	 * @param onlog
	 */
	public static void setOnLogListener(final OnLogListener onlog) {
		LogUtil.setOnLogLisener(onlog);
	}

	
	/**
	 * Synchronized on the class, so concurrent callers queue up; the first runs the whole sequence
	 * and later callers find isInit true and return at once.
	 */
	public static synchronized void initSdk(Context context, String openAppKey, String openId)
	{
		if(!isInit)
		{
			// If reflection fails here, a RuntimeException escapes before isInit is set, so a
			// later call can try again.
			createProxyFactory();
			
			long re = 0;
			long cost_time = 0;
			cost_time = System.currentTimeMillis();
			long start_time = cost_time;

			// Set before the steps run, so an exception thrown by any later step still leaves the
			// SDK marked as initialised.
			isInit = true;//禁止再次调用initSdk()函数

			AppKeyManager.init(context, openAppKey); // 授权

			TencentVideo.init(context, openId); // 统计openId初始化
			
			// Runs before getAdAndSDKConfig, so the stored config is applied before the
			// asynchronous fetches start.
			initConfig(context);
			re = (System.currentTimeMillis() - cost_time);

			LogUtil.printTag("SDKMgr",0,40, TAG,"Init SDK, 1 auth, " +
						    "times: " + re);

			cost_time = System.currentTimeMillis();
			// The updater is initialised for the user the SDK was started for, without a login key.
			new ModuleUpdater().init(openId, "0", 0, "", "", context);
			re = (System.currentTimeMillis() - cost_time);

			LogUtil.printTag("SDKMgr",0,40, TAG,"Init SDK, 2 update, " +
					    "times: " + re);

			cost_time = System.currentTimeMillis();
			DownloadConfig.init(context, openId);
			re = (System.currentTimeMillis() - cost_time);

			LogUtil.printTag("SDKMgr",0,40, TAG,"Init SDK, 4 download, " +
					"times: " + re);
			
			cost_time = System.currentTimeMillis();
			ReportOptions.init(context);
			re = (System.currentTimeMillis() - cost_time);
			LogUtil.printTag("SDKMgr",0,40, TAG,"Init SDK, 5 static, " +
					"times: " + re);
			
			cost_time = System.currentTimeMillis();
			getAdAndSDKConfig();//获取广告及播放器配置
			re = (System.currentTimeMillis() - cost_time);
			LogUtil.printTag("SDKMgr",0,40, TAG,"Init SDK, 6 get config, " +
					"times: " + re);
			
			cost_time = System.currentTimeMillis();
			CKeyFacade.instance().init(context);
			re = (System.currentTimeMillis() - cost_time);
			LogUtil.printTag("SDKMgr",0,40, TAG,"Init SDK, 7 ckey, " +
					"times: " + re);

			cost_time = System.currentTimeMillis();
			// Measures from start_time, so the total covers every step including factory creation.
			LogUtil.printTag("SDKMgr",0,40, TAG,"Init SDK all times: " + (System.currentTimeMillis() - start_time));
		}
	}
	
	//退出sdk，此函数同步调用
	public synchronized void unInitSdk() 
	{	
		// isInit is not reset here, so a later initSdk call returns without initialising again.
		Statistic.quit();
		LogUtil.setOnLogLisener(null);
	}

	// 是否授权成功
	public boolean isAuthorized()
	{
		return AppKeyManager.isValid();
	}
	
	// 获取sdk版本
	public String getSdkVersion() {
		return PlayerStrategy.getPlayerVersion();
	}
	
	public String getPlatform() {
		return PlayerStrategy.getPlatform();
	}
	
	/**
	 * Sets the flag reported by isUseFileConfig and loads every config value from file through
	 * FileConfig.
	 */
	public void useFileConfigBeforeInitSDK(Context context) {
		userFileConfig = true;
		FileConfig.setAllConfigFromFile(context);
	}
	   
	/**
	 * The path is kept for getHostConfig and is also parsed immediately by ConfigUrl.
	 */
	public void setHostConfigBeforeInitSDK(String hostpath) {
		hostConfig = hostpath;
		ConfigUrl.parseHostConfig(hostConfig);
	}
	 
	
	/**
	 * 读取本地保存的播放器配置
	 */
	private static void initConfig(Context context) 
	{	
		// A null context skips loading, and any Throwable from storage or parsing is swallowed,
		// which leaves the existing config in place.
		if (context != null){
			try{
			    String localPlayerConfig = ConfigStorage.getPlayerConfig(context.getApplicationContext());
			    LogUtil.printTag(FILE_NAME,0,40, TAG,"[PlayerConfig]localPlayerConfig = " + localPlayerConfig);
			    // A null or empty stored string is ignored rather than applied.
			    if (!TextUtils.isEmpty(localPlayerConfig))
			    	MediaPlayerConfig.setPlayerConfig(localPlayerConfig);
			   
			}catch(Throwable e){
			}
		}
	}
	
	private static void getAdAndSDKConfig() {
	    // The ad SDK and the ad config fetch run only when PlayerStrategy.IS_USE_AD is set; the
	    // player config is fetched either way.
	    if( PlayerStrategy.IS_USE_AD )
	    {
                VideoAdFactory.initAdSdk();
                MediaPlayerConfig.asynGetAdConfig();//异步获取广告配置
	    }
		MediaPlayerConfig.asynGetPlayerConfig();//获取播放器相关配置
		// Cancels any earlier timer so that only one repeating server-time schedule exists.
		if(mGetRandkeyTimer != null) {
			mGetRandkeyTimer.cancel();
			mGetRandkeyTimer = null;
		}
		mGetRandkeyTimer = new Timer();
		// A zero delay fires the first request immediately, then every mTimerInter ms on the
		// Timer's own thread.
		mGetRandkeyTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The request answers on HttpUtils' worker thread, so the Timer thread is free
				// again for the next run.
			    ServerTimeProcessor.getInstance().execute();	
			}
		}, 0, mTimerInter);
	}
	
	public static void setDebugEnable(boolean enable){  // 设置调试开关
	    isDebug = enable;
	}
	
	public static synchronized void setGuid( final String guid)
	{
		TencentVideo.setStaGuid(guid, true);
	}

	
		// 单实例返回是否为debug模式
	public boolean isDebugMode(){
		return isDebug;
	} 
		// 是否使用文件配置
	public boolean isUseFileConfig(){
		return userFileConfig;
	} 
	
	public static boolean isAuthorized_()
	{
		return AppKeyManager.isValid();
	}
	
	public static boolean isDebugMode_(){
		return isDebug;
	}
	
	public static boolean isUseFileConfig_(){
		return userFileConfig;
	}
	
	public static String getHostConfig() {
		return hostConfig;
	}
	
	public static TVK_IProxyFactory getProxyFactory() {
		// Before initSdk, a missing factory is created on demand; once isInit is true, this
		// returns whatever initSdk stored, even if that is null.
		if (mProxyFactory == null && !isInit) {
			createProxyFactory();
		}
		return mProxyFactory;
	}
	
	private static void createProxyFactory() {
		try {
			// The class is looked up by name at run time and its no-argument static
			// getProxyFactoryInstance is invoked with a null receiver.
			Class<?> mediaPlayerFacotryClass = Class.forName("com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory");
			Method method = mediaPlayerFacotryClass.getMethod("getProxyFactoryInstance");
			method.setAccessible(true);
			mProxyFactory = (TVK_IProxyFactory) method.invoke(null);
		} catch (Exception e) {
			// Any reflection failure, including a missing class or method, is rethrown unchecked
			// with the cause's text in the message.
			throw new RuntimeException("tvk reflect getProxyFactoryInstance failed: "+e.toString());
		}
	}
}
