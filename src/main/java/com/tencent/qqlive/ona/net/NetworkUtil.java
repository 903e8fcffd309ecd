/*
 * Keeps a cached snapshot of the current network (a NetInfo) in static state and classifies it as
 * no network, WiFi, LTE or an operator-specific mobile APN. The static initializer builds the
 * first snapshot from the application context. getNetInfo and isNetworkActive rebuild it only when
 * its apn is UN_DETECT (or NO_NETWORK for isNetworkActive); otherwise they return the cached
 * value. refreshNetwork rebuilds it and tells NetworkMonitor2 about the transition. The Context
 * overloads, isWifiConnected, isMobileNetwork, getOperatorInfo and getWifiSignalStrength ask the
 * system services directly and never touch the cache.
 */
package com.tencent.qqlive.ona.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

public class NetworkUtil {
	/** 网络类型分组：1表示2G，2表示3G，3表示WIFI，4表示未知 */
	public static final byte GROUP_NETTYPE_2g = 1;
	public static final byte GROUP_NETTYPE_3g = 2;
	public static final byte GROUP_NETTYPE_WIFI = 3;
	public static final byte GROUP_NETTYPE_UNKNOWN = 4;
	
	/** 运营商：0表示移动，1表示联通，2表示电信，-1表示未知运营商 */
	public static final int OPERATOR_CHINA_MOBILE = 0;
	public static final int OPERATOR_CHINA_UNICOM = 1;
	public static final int OPERATOR_CHINA_TELECOM = 2;
	public static final int OPERATOR_UNKNOWN = -1;
	
	/**
	 * Written only as a side effect of getNetInfo(Context): false when no available network is
	 * found, true on every other path. It is read by isNetworkActive().
	 */
	private static boolean isNetworkActive = true;
	/**
	 * Filled by the static initializer, so it is non-null once the class has loaded.
	 * refreshNetwork replaces it as a whole rather than editing it in place.
	 */
	private static NetInfo netInfo;
	/**
	 * Nothing here computes this flag; it holds whatever setIsHotWifi last stored and starts
	 * false.
	 */
	private static boolean isHotSpotWifi = false;
	static {
		netInfo = getNetInfo(ApplicationWrapper.getAppContext());
	}

	/**
	 * A cached connected state is returned without asking the system. A disconnect is noticed only
	 * after something calls refreshNetwork, or once the apn is NO_NETWORK or UN_DETECT.
	 */
	public static boolean isNetworkActive() {
		if (netInfo.apn == APN.UN_DETECT || netInfo.apn == APN.NO_NETWORK) {
			refreshNetwork();
		}

		return isNetworkActive;
	}

	public static boolean isNetworkAvailable() {
		return isNetworkActive();
	}

	/**
	 * Unlike the no-argument form, this overload and the ones below it bypass the cached snapshot
	 * and query ConnectivityManager on each call.
	 */
	public static boolean isNetworkActive(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isNetworkConnected() {
		return isNetworkConnected(ApplicationWrapper.getAppContext());
	}

	/**
	 * Asks the system at once, without the cached state: true while the active network is
	 * connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isAvailable() && info.isConnected();
	}

	/**
	 * Unlike isNetworkConnected, this does not require isAvailable(); it needs only a connected
	 * active network of type WIFI.
	 */
	public static boolean isWifiConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static NetInfo getNetworkState() {
		return getNetInfo();
	}

	/** The network group of getNetworkState: see NetInfo.getNetType. */
	public static int getNetworkType() {
		return getNetInfo().getNetType();
	}

	/**
	 * Returns the same value as getNetworkType.
	 */
	public static int getNetworkMode() {
		return getNetInfo().getNetType();
	}

	/** The mobile operator: its code (such as "46000") and its name. */
	public static class OperatorInfo {
		public String operator = "";
		public String operatorName = "";
	}

	/**
	 * Queries TelephonyManager on every call. Null or empty values are stored as "", so both
	 * fields are never null, and both stay "" if the service is missing.
	 */
	public static OperatorInfo getOperatorInfo() {
		OperatorInfo info = new OperatorInfo();
		TelephonyManager tm = (TelephonyManager) ApplicationWrapper.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			info.operator = TextUtils.isEmpty(tm.getNetworkOperator()) ? "" : tm.getNetworkOperator();
			info.operatorName = TextUtils.isEmpty(tm.getNetworkOperatorName()) ? "" : tm.getNetworkOperatorName();
		}
		return info;
	}

	/** An address as "host:port" or "host" gives its host; null gives "". */
	public static String formatIp(String address) {
		if (address == null) {
			return "";
		}
		int colon = address.lastIndexOf(':');
		return colon > 0 && address.indexOf(':') == colon ? address.substring(0, colon) : address;
	}

	/**
	 * Any non-empty default proxy host counts as WAP. getMobileNetInfo uses this to choose between
	 * the WAP and NET variants of each APN.
	 */
	public static boolean isWap() {
		String host = Proxy.getDefaultHost();
		return !TextUtils.isEmpty(host);
	}
	
	/**
	 * WiFi is checked first, then 3G, then 2G. An apn in none of those lists, such as LTE, UNKNOWN
	 * or UNKNOW_WAP, falls into GROUP_NETTYPE_UNKNOWN.
	 */
	public static int getGroupNetType(){
		return isWifi() ? GROUP_NETTYPE_WIFI : is3G() ? GROUP_NETTYPE_3g : is2G() ? GROUP_NETTYPE_2g : GROUP_NETTYPE_UNKNOWN;
	}
	
	public static boolean isWifi(){
		APN apn = getApn();
		return apn == APN.WIFI;
	}
	
	public static boolean is2G(){
		APN apn = getApn();
		return apn == APN.CMNET || apn == APN.CMWAP || apn == APN.UNINET || apn == APN.UNIWAP;
	}
	
	public static boolean is3G(){
		APN apn = getApn();
		return apn == APN.CTWAP || apn == APN.CTNET || apn == APN.WAP3G || apn == APN.NET3G;
	}
	
	/**
	 * Only UN_DETECT triggers a rebuild here, so callers otherwise get the snapshot from the last
	 * refresh, however old.
	 */
	public static NetInfo getNetInfo() {
		if (netInfo.apn == APN.UN_DETECT) {
			refreshNetwork();
		}

		return netInfo;
	}
	
	public static APN getApn(){
		NetInfo netInfo = getNetInfo();
		return netInfo.apn;
	}

	/**
	 * The old apn and ssid are saved first because netInfo is overwritten on the next line.
	 * Example: NO_NETWORK to WIFI gives notifyConnected(WIFI), CMNET to NO_NETWORK gives
	 * notifyDisconnected(CMNET), and CMNET to WIFI gives notifyChanged(CMNET, WIFI). When the apn
	 * is WIFI both times, a different SSID also fires notifyChanged(WIFI, WIFI), but only if the
	 * previous SSID was non-empty.
	 */
	public static void refreshNetwork() {
		APN lastApn = netInfo.apn;
		String lastSsid = netInfo.ssid;
		netInfo = getNetInfo(ApplicationWrapper.getAppContext());

		if (lastApn != netInfo.apn) {
			if (lastApn == APN.NO_NETWORK) {
				NetworkMonitor2.getInstance().notifyConnected(netInfo.apn);
				
			} else if (netInfo.apn == APN.NO_NETWORK) {
				NetworkMonitor2.getInstance().notifyDisconnected(lastApn);
				
			} else {
				NetworkMonitor2.getInstance().notifyChanged(lastApn, netInfo.apn);
			}
			
		} else {
			if (lastApn == APN.WIFI && netInfo.apn == APN.WIFI) {
				if (!TextUtils.isEmpty(lastSsid) && !lastSsid.equals(netInfo.ssid)) {
					NetworkMonitor2.getInstance().notifyChanged(lastApn, netInfo.apn);
				}
			}
		}
	}

	/**
	 * Builds a fresh NetInfo on each call and sets isNetworkActive as a side effect.
	 * refreshNetwork and the static initializer are its only callers.
	 */
	private static NetInfo getNetInfo(Context context) {

		NetInfo result = new NetInfo();

		// 网络信息
		NetworkInfo networkInfo = null;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivityManager != null) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
			}

			// If the lookup throws, networkInfo may still be null and execution continues below:
			// the state is marked active and resolved through the mobile path.
			if (networkInfo == null || !networkInfo.isAvailable()) {
				// 当前无可用网络
				isNetworkActive = false;

				// 设置网络信息
				result.apn = APN.NO_NETWORK;
				return result;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// Reached either when an available network was found or when the lookup above threw.
		isNetworkActive = true;

		// 判断WIFI网络是否连接上
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

			// 设置网络信息
			result.apn = APN.WIFI;

			// 获取wifi信息
			WifiManager wm = (WifiManager) ApplicationWrapper.getAppContext().getSystemService(Context.WIFI_SERVICE);
			// The WiFi details come from the application context, not from the context passed in.
			// The ssid stored here is what refreshNetwork compares to detect a switch between
			// access points.
			if (wm != null) {
				try {
					WifiInfo wi = wm.getConnectionInfo();

					if (wi != null) {
						result.bssid = wi.getBSSID();
						result.ssid = wi.getSSID();
					}

				} catch (Throwable exception) {
					exception.printStackTrace();
				}
			}

		} else {
			// 设置网络信息
			result = getMobileNetInfo(context);
		} // end if WIFI check network

		return result;
	}

	/**
	 * Also records the raw operator code, radio type and WAP flag in the result. Example: operator
	 * "46001" on UMTS with no proxy gives NET3G, and with a proxy gives WAP3G.
	 */
	private static NetInfo getMobileNetInfo(Context context) {

		// 网络信息
		NetInfo result = new NetInfo();

		boolean isWap = isWap();
		result.isWap = isWap;

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String networkOperator = telephonyManager.getNetworkOperator();
		result.networkOperator = networkOperator;

		int networkType = telephonyManager.getNetworkType();
		result.networkType = networkType;
		
        // LTE is decided before the operator is looked at, so it becomes APN.LTE whatever the
        // operator or proxy state.
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
        	// 4g
        	result.apn = APN.LTE;
        }
        else {
        
    	  	// 判断移动网络
    		APN apn = APN.UNKNOWN;
    		int operator = getSimOperator(networkOperator);
    		
    		switch (operator) {
    		// For this operator only GPRS and EDGE map to a named APN; any other radio type
    		// becomes UNKNOWN or UNKNOW_WAP.
    		case NetworkUtil.OPERATOR_CHINA_MOBILE:
    			// 中国移动
    			
    			switch (networkType) {
    			case TelephonyManager.NETWORK_TYPE_GPRS:
    			case TelephonyManager.NETWORK_TYPE_EDGE:
    				
    				if (isWap) {
    					apn = APN.CMWAP;
    				} else {
    					apn = APN.CMNET;
    				}
    				
    				break;
    				
    			default:
    				
    				if (isWap) {
    					apn = APN.UNKNOW_WAP;
    				} else {
    					apn = APN.UNKNOWN;
    				}
    				
    				break;
    			}		
    			
    			break;
    			
    		case NetworkUtil.OPERATOR_CHINA_UNICOM:
    			// 中国联通
    			
    			switch (networkType) {
    			case TelephonyManager.NETWORK_TYPE_GPRS:
    			case TelephonyManager.NETWORK_TYPE_EDGE:
    				
    				if (isWap) {
    					apn = APN.UNIWAP;
    				} else {
    					apn = APN.UNINET;
    				}
    				
    				break;
    				
    			case TelephonyManager.NETWORK_TYPE_UMTS:
    			case TelephonyManager.NETWORK_TYPE_HSDPA:
    			case TelephonyManager.NETWORK_TYPE_HSPA:
    			case TelephonyManager.NETWORK_TYPE_HSPAP:
    				
    				if (isWap) {
    					apn = APN.WAP3G;
    				} else {
    					apn = APN.NET3G;
    				}
    				
    				break;
    			default:
    				
    				if (isWap) {
    					apn = APN.UNKNOW_WAP;
    				} else {
    					apn = APN.UNKNOWN;
    				}
    				
    				break;
    			}			
    			
    			break;
    			
    		// This operator ignores the radio type; only the proxy state picks CTWAP or CTNET.
    		case NetworkUtil.OPERATOR_CHINA_TELECOM:
    			// 中国电信
    			
    			if (isWap) {
    				apn = APN.CTWAP;
    			} else {
    				apn = APN.CTNET;
    			}
    			
    			break;
    			
    		default:
    			
    			if (isWap) {
    				apn = APN.UNKNOW_WAP;
    			} else {
    				apn = APN.UNKNOWN;
    			}
    			
    			break;
    		}
    		
    		result.apn = apn;
        }

		return result;
	}
	

	/**
	 * 根据网络运营商代码获取运营商
	 * 
	 * @param networkOperator
	 */
	public static int getSimOperator(String networkOperator) {

		// Matches exact strings only. Null, empty or any code not listed gives OPERATOR_UNKNOWN.
		if (!TextUtils.isEmpty(networkOperator)) {

			if (networkOperator.equals("46000") || networkOperator.equals("46002") || networkOperator.equals("46007")) {
				return OPERATOR_CHINA_MOBILE;
			} else if (networkOperator.equals("46001")) {
				return OPERATOR_CHINA_UNICOM;
			} else if (networkOperator.equals("46003")) {
				return OPERATOR_CHINA_TELECOM;
			}
		}

		return OPERATOR_UNKNOWN;
	}
	
	public static void setIsHotWifi(boolean bIsHotWifi){
		isHotSpotWifi = bIsHotWifi;
	}
	
	public static boolean getIsHotWifi(){
		return isHotSpotWifi;
	}
	
	public static boolean IsAirModeOn(Context context)
	{
		// The setting defaults to 0 when absent, so the method reports true only when the stored
		// value is exactly 1.
		int result = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
	 
		return result == 1;
	}
	
	/**
	 * 获取 WiFI 信号强度，按照 5 级划分，返回值区间为：0~4;
	 * 
	 * @return int 返回 WiFi 信号强度，无法获取 WiFi 信息时为 -1，其他正常返回值区间为：0~4;
	 */
	public static int getWifiSignalStrength(){
		// Does not check that WiFi is the active network; the level comes from whatever
		// getConnectionInfo reports. Any exception also results in -1.
		WifiManager wm = (WifiManager) ApplicationWrapper.getAppContext().getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			try {
				WifiInfo wi = wm.getConnectionInfo();

				if (wi != null) {
					return WifiManager.calculateSignalLevel(wi.getRssi(), 5);
				}

			} catch (Throwable exception) {
				exception.printStackTrace();
			}
		}

		return -1;
	}

	/**
	 * True only for a connected active network of one of the five mobile types. A missing
	 * ConnectivityManager, no active network, or any other type gives false.
	 */
	public static boolean isMobileNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				switch (activeNetInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
					return true;
				}
			}
		}

		return false;
	}
}
