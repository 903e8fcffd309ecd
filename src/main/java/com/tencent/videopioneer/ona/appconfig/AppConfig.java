/*
 * Fetches server-side app configuration and serves it as int and string lookups. initConfig builds
 * a query from the app version, device model, OS version and screen size, and sends it through
 * HttpGetManager. Its callback parses the JSON reply, writes feature flags to the app's shared
 * preferences and passes general_app_config to setAppConfig. setAppConfig refills two static maps
 * under lock. getConfig reads those maps first, falls back to preferences only for keys in
 * sharedPrefrenceKeySet, and otherwise returns the caller's default. getConfigTips uses a string
 * resource as that default and can format the result.
 */
package com.tencent.videopioneer.ona.appconfig;

import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.HttpGetManager;
import com.tencent.videopioneer.ona.protocol.IHttpGetTaskListener;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App配制管理. 从服务端获取的关于本台的配制信息
 */
public class AppConfig {
	
    /**
     * Filled only by setAppConfig from config_int and config_string. Both maps stay null until the
     * first reply, and until then getConfig returns its default.
     */
    private static HashMap hashMapInt = null;
    private static HashMap hashMapString = null;
    /**
     * Keys that are written to and read from shared preferences; while this is null, no key
     * qualifies.
     */
    private static HashSet sharedPrefrenceKeySet = null;
  
    /**
     * Taken by setAppConfig while it clears and refills the maps; the getters read without it.
     */
    private static Object lock = new Object();

    public static void initConfig() {
		//请求参数
    	HashMap<String,String> map = new HashMap<String, String>();
		map.put("appver", DeviceInfo.versionName);
		map.put("model", android.os.Build.MODEL);
		map.put("osver", android.os.Build.VERSION.RELEASE);
		map.put("otype", "json");
		map.put("width", Integer.toString(DeviceInfo.screenWidth)); 
		map.put("height", Integer.toString(DeviceInfo.screenHeight));
		
		//请求
		StringBuilder sb = new StringBuilder();
		// HashMap iteration order decides the order of the parameters, so it is not fixed. Each
		// key and value is URL-encoded as UTF-8, so width 1080 gives width=1080, and the pairs are
		// joined with '&'.
		for (Object key : map.keySet()) {
			if (sb.length() != 0) {
				sb.append('&');
			}
			Object value = map.get(key);
			if (value == null) {
				value = "";
			}
			try {
				sb.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The host comes from the system property videopioneer.config.host, with a built-in
		// default when the property is unset.
		String _url = "http://" + System.getProperty("videopioneer.config.host", "config.example") + "/getmfomat?" + sb.toString();
		HttpGetManager.getInstance().sendRequest(_url, new IHttpGetTaskListener() {
			@Override
			public void onFinish(int errCode, int callbackId, byte[] data) {
				//解析数据
				try {
					// The reply is decoded with the platform default charset, and a JSONException
					// here or in any step below ends in the catch. In the four flag writes that
					// follow, a flag is true only when its field equals 1; a missing field counts
					// as 0 and is written as false.
					JSONObject jsobj = new JSONObject(new String(data));
					//处理返回的数据
					//1、是否允许lib自升级
					AppUtils.getAppSharedPreferences().edit().
						putBoolean(QQLiveApplication.getAppContext().getString(R.string.lib_auto_update_enalbe), (jsobj.optInt("autoUpdateLib", 0) == 1)).commit();
					//2、是否允许dex自升级
					AppUtils.getAppSharedPreferences().edit().
						putBoolean(QQLiveApplication.getAppContext().getString(R.string.dex_auto_update_enalbe), (jsobj.optInt("autoUpdateDex", 0) == 1)).commit();
					//3、是否允许允许so加载
					AppUtils.getAppSharedPreferences().edit().putBoolean("so_loadLibrary_enable", (jsobj.optInt("autoLoadUpdateLib", 0) == 1)).commit();
					//4、是否允许dex加载
					AppUtils.getAppSharedPreferences().edit().putBoolean("dexLoadEnable", (jsobj.optInt("autoUpdateLib", 0) == 1)).commit();
                    JSONObject tempJsonObj = null;
					//5、应用内H5页面配置
                    if(jsobj.has("webview_config")) {

                    }

                    if(jsobj.has("push_background_transparent")) {
                        AppUtils.setPushBgTransparent(QQLiveApplication.getAppContext(), jsobj.optBoolean("push_background_transparent"));
                    }

                    if(jsobj.has("download_push_open")) {
                        AppUtils.setDownloadPushOpen(QQLiveApplication.getAppContext(), jsobj.optBoolean("download_push_open"));
    				}

                    if(jsobj.has("httpproxy_config")){
                    	// The copying constructor keeps only the named key, so the stored text is
                    	// an object with a single httpproxy_config member, not the bare config.
                    	AppUtils.getAppSharedPreferences().edit().putString("DOWNPROXY_CONFIG",new JSONObject(jsobj, new String[] { "httpproxy_config" }).toString()).commit();
                    }
					//6、通用配置
                    tempJsonObj = jsobj.getJSONObject("general_app_config");
                    // getJSONObject above throws JSONException when general_app_config is absent
                    // or not an object. The catch is then reached and the steps after it are
                    // skipped, while the preference writes above are already committed.
                    if (tempJsonObj != null) {
                        AppConfig.setAppConfig(tempJsonObj);
                    }
					
					//7、调试配置
                    if (jsobj.has("debug_config")) {
                    	
                    }
					
					//8、statistic_config，统计上报配制
                    if (jsobj.has("statistic_config")) {
                    	if (jsobj.optJSONObject("statistic_config").has("report_port")) {
                    		// The cast to short keeps only the low 16 bits, so 65535 becomes -1
                    		// and fails the positive check.
                    		short report_port = (short)jsobj.optJSONObject("statistic_config").optInt("report_port");
                    		if (report_port > 0) {
                    			
                    		}
                    	}
                    	
                    	if (jsobj.optJSONObject("statistic_config").has("report_timeout")) {
                    		int report_timeout = jsobj.optJSONObject("statistic_config").optInt("report_timeout");
                    		if (report_timeout > 0) {
                    			
                    		}
                    		
                    	}
                    }
                    if (jsobj.has("confid")) {
                        
                    }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * config_int and config_string are each handled in their own try, so an error in one section
     * does not stop the other. A section present in the JSON clears its map before refilling it,
     * so keys missing from the new payload disappear. An absent section leaves its map as it was,
     * and a null json returns at once.
     */
    static void setAppConfig(JSONObject json) {
        synchronized (lock) {
            if (json == null) return;
            try {
            if (json.has("config_int")) {
            	JSONObject obj = json.optJSONObject("config_int");
            	if (hashMapInt == null) {
            		hashMapInt = new HashMap();
            	}
            	hashMapInt.clear();
            	
            	Iterator it = obj.keys();
            	if (it != null) {
	                while(it.hasNext()){
	                    String key = (String)it.next();
	                    if (!TextUtils.isEmpty(key)) {
		                    // Integer.MIN_VALUE marks values that optInt cannot read as a number,
		                    // and those are skipped. For example, {"a":5,"b":"12","c":"x"} stores
		                    // a=5 and b=12 and drops c.
		                    int value = obj.optInt(key, Integer.MIN_VALUE);
		                    if (value != Integer.MIN_VALUE) {
		                    	hashMapInt.put(key, value);
		                    	if (isSharedPreferenceKey(key)) {
		                    		AppUtils.setValueToPrefrences(key, value);
		                    	}
		                    }
	                    }
	                }
            	}
            }
            } catch (Exception e) {
        		e.printStackTrace();
        	}
        	
        	try {
            if (json.has("config_string")) {
            	JSONObject obj = json.optJSONObject("config_string");
            	if (hashMapString == null) {
            		hashMapString = new HashMap();
            	}
            	hashMapString.clear();
            	
            	Iterator it = obj.keys();
            	if (it != null) {
	                while(it.hasNext()){
	                    String key = (String)it.next();
	                    if (!TextUtils.isEmpty(key)) {
	                    	// optString turns non-string values into their text, so 3 is stored as
	                    	// "3".
	                    	String value = obj.optString(key);
	                    	if (value != null) {
		                    	hashMapString.put(key, value);
		                    	if (isSharedPreferenceKey(key)) {
		                    		AppUtils.setValueToPrefrences(key, value);
		                    	}
	                    	}
	                    }
	                }
            	}
            }
            } catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }
    
	/**
	 * Looks in the in-memory int map first, then in shared preferences only for keys in
	 * sharedPrefrenceKeySet, and otherwise returns def. An empty or null key returns def at once.
	 * For example, before any reply has arrived, getConfig("x", 7) returns 7.
	 */
	public static int getConfig(String key, int def) {
		int result = def;
		if (!TextUtils.isEmpty(key)) {
			boolean bFound = false;
			if (hashMapInt != null) {
				Integer value = (Integer)hashMapInt.get(key);
				if (value != null) {
					result = value;
					bFound = true;
				}
			}
			if (!bFound && isSharedPreferenceKey(key)) {
				result = AppUtils.getValueFromPrefrences(key, def);
			}
		}
		return result;
	}
	
	/**
	 * Uses the same lookup order as the int version, over the string map.
	 */
	public static String getConfig(String key, String def) {
		String result = def;
		if (!TextUtils.isEmpty(key)) {
			boolean bFound = false;
			if (hashMapString != null) {
				String value = (String)hashMapString.get(key);
				if (value != null) {
					result = value;
					bFound = true;
				}
			}
			if (!bFound && isSharedPreferenceKey(key)) {
				result = AppUtils.getValueFromPrefrences(key, def);
			}
		}
		return result;
	}
	
	/**
	 * The resource string becomes the default, and a server value for the key replaces it. If the
	 * resource lookup throws, the default is an empty string.
	 */
	public static String getConfigTips(String key, int strId){
		//如果key为空或者服务器不下发key时，就采用本地的字符串ID
		String def = "";
		try {
			def = QQLiveApplication.getAppContext().getResources().getString(strId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getConfig(key, def);
	}

	/**
	 * Formats the tip with String.format, so "%d items" with 3 gives "3 items". On a format
	 * mismatch, the unformatted text is returned.
	 */
	public static String getConfigTips(String key, int strId, Object... args){
        String tips = getConfigTips(key, strId);

		if (tips != null) {
			try {
				tips = String.format(tips, args);
			} catch (IllegalFormatException e) {
				e.printStackTrace();
			}
		}
		return tips;
	}
	
	/**
	 * True only when the key set has been assigned and contains the key.
	 */
	private static boolean isSharedPreferenceKey(String key) {
		boolean result = false;
		if (sharedPrefrenceKeySet != null) {
			result = sharedPrefrenceKeySet.contains(key);
		}
		return result;
	}
	
	/**
	 * Key strings grouped by feature; lookups match the string value, not the field name.
	 */
	public static class SharedPreferencesKey {
    	
		//播放器对应的清晰度，短视频对应的。
		public static final String Player_Definition_SD = "Player_Definition_SD";
		public static final String Player_Definition_MSD = "Player_Definition_MSD";
		public static final String Player_Definition_HD = "Player_Definition_HD";
		public static final String Player_Definition_BD = "Player_Definition_BD";
		public static final String Player_Definition_SHD = "Player_Definition_SHD";
		
		//播放器对应的清晰度，长视频对应的。
		public static final String Player_Definition_SD_Long = "Player_Definition_SD_Long";
		public static final String Player_Definition_MSD_Long = "Player_Definition_MSD_Long";
		public static final String Player_Definition_HD_Long = "Player_Definition_HD_Long";
		public static final String Player_Definition_BD_Long = "Player_Definition_BD_Long";
		public static final String Player_Definition_SHD_Long = "Player_Definition_SHD_Long";
		
		//是否首次关注Vplus过
		public static final String ISFIRSTATTENTVPLUS = "isFirstAttentVplus";
		
		//分享相关文案
		public static final String share_to_maney_text = "share_to_maney_text";
		public static final String share_no_text = "share_no_text";
		//分享授权失败
		public static final String share_authentication_fail = "share_authentication_fail";
		public static final String share_unopen_button = "share_unopen_button";
		public static final String share_unopen_title = "share_unopen_title";
		//分享文案
		public static final String video_share_prefix = "video_share_prefix";
		public static final String video_share_suffix = "video_share_suffix";

		// 登录绑定冲突对话框文案
		public static final String login_bind_confliction_dialog_title = "login_bind_confliction_dialog_title";
		public static final String login_bind_confliction_dialog_content = "login_bind_confliction_dialog_content";
		public static final String login_bind_confliction_dialog_positive = "login_bind_confliction_dialog_positive";
		public static final String login_bind_confliction_dialog_negative = "login_bind_confliction_dialog_negative";

		//服务器切换白名单
		public static final String server_switch_white_list = "server_switch_white_list";

		//登录切换对话框文案
		public static final String login_switch_dialog_title = "login_swtich_dialog_title";
		public static final String login_swtich_dialog_content = "login_swtich_dialog_content";
		public static final String login_swtich_dialog_negative = "login_swtich_dialog_negative";
		public static final String login_swtich_dialog_positive = "login_swtich_dialog_positive";
		
		public static final String JCE_Service_Default_IP = "JCE_Service_Default_IP";
            //联网测试URL  
        public static final String JCE_NetWrok_Test_URL = "JCE_NetWrok_Test_URL";
        //观看记录上报的时间间隔
        public static final String watch_record_upload_interval = "watch_record_upload_interval";
        
        //Dlna
        public static final String default_dlna_definition = "default_dlna_definition";
        public static final String DlnaHomeIntroEnable = "DlnaHomeIntroEnable";
        public static final String DlnaDefaultVideoCid = "DlnaDefaultVideoCid";
        public static final String DlnaDefaultVideoVid = "DlnaDefaultVideoVid";

		// 打点回报vspi播放情况
        public static final String log_report_vspi_play_report = "log_report_vspi_play_report";
	}
	
	/**
	 * 服务端下发的key
	 *
	 */
	public static class Key {
		public static final String IRESEARCH_ON_OFF = "iresearch_on_off";
	}

}
