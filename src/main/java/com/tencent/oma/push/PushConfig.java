/*
 * Holds the push configuration in process-wide static fields and moves it between three forms: the
 * fields themselves, a Bundle of "p_"-prefixed keys passed in service intents, and the private
 * "push" SharedPreferences file. PushStarter packs the fields into a Bundle. PushService compares
 * an incoming Bundle with the fields and, if they differ, loads it and persists it. When an intent
 * carries no extras, the fields are reloaded from preferences. The same default for each key is
 * used in every direction, so a missing key and an unset field read alike.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.oma.push.dump.ToStringUtil;

/**
 * Getters and setters for the network and identity fields are synchronized on the class. Those for
 * the log domain, switch, sdk flag and the p_appid/p_appkey values are not.
 */
public class PushConfig
{
	private static String pullHost = "";
	private static int pullPort = 0;
	private static String host = "";
	private static int port = 0;
	private static String uin = "0";
	private static Boolean debug = Boolean.valueOf(false);
	private static String deviceId = "0";
	private static String bid = "0";
	private static Boolean reboot = Boolean.valueOf(false);
	private static String logDomain = "log.push.example";
	private static String sdkFlag = "0";
	/**
	 * "1" means push is on. PushService compares against "1" exactly, so any other value counts as
	 * off.
	 */
	private static String pushSwitch = "1";

	private static String xiaomiAppId = "";
	private static String xiaomiAppKey = "";

	public static String getPushSwitch() {
		return pushSwitch;
	}

	/**
	 *  Reads "p_switch" from the bundle; defaults to "1" (on) when missing.
	 */
	public static String readPushSwitch(Bundle bundle) {
		return bundle.getString("p_switch", "1");
	}

	public static void setPushSwitch(String pushSwitch) {
		PushConfig.pushSwitch = pushSwitch;
	}

	public static String getSdkFlag() {
		return sdkFlag;
	}

	public static String getLogDomain() {
		return logDomain;
	}

	public static void setLogDomain(String logDomain) {
		PushConfig.logDomain = logDomain;
	}

	public static synchronized String getPullHost() {
		return pullHost;
	}

	/**
	 * Package-private, so outside code can only set the pull host through a Bundle or stored
	 * preferences.
	 */
	static synchronized void setPullHost(String pullHost) {
		PushConfig.pullHost = pullHost;
	}

	public static synchronized int getPullPort() {
		return pullPort;
	}

	public static synchronized void setPullPort(int pullPort) {
		PushConfig.pullPort = pullPort;
	}

	public static synchronized String getHost() {
		return host;
	}

	public static synchronized void setHost(String host) {
		PushConfig.host = host;
	}

	public static synchronized int getPort() {
		return port;
	}

	public static synchronized void setPort(int port) {
		PushConfig.port = port;
	}

	public static synchronized String getUin() {
		return uin;
	}

	public static synchronized void setUin(String uin) {
		PushConfig.uin = uin;
	}

	public static synchronized Boolean getDebug() {
		return debug;
	}

	public static synchronized void setDebug(Boolean debug) {
		PushConfig.debug = debug;
	}

	public static synchronized String getDeviceId() {
		return deviceId;
	}

	public static synchronized void setDeviceId(String deviceId) {
		PushConfig.deviceId = deviceId;
	}

	public static synchronized String getBid() {
		return bid;
	}

	public static synchronized void setBid(String bid) {
		PushConfig.bid = bid;
	}

	public static synchronized Boolean getReboot() {
		return reboot;
	}

	public static synchronized void setReboot(Boolean reboot) {
		PushConfig.reboot = reboot;
	}

	/**
	 * The appid and appkey values are included in this text, and it is written to the log.
	 */
	public static String dumpConfig() {
		ToStringUtil.ToStringHelper helper = ToStringUtil.forClass(PushConfig.class);
		helper.add("pullHost", pullHost);
		helper.addInt("pullPort", pullPort);
		helper.add("host", host);
		helper.addInt("port", port);
		helper.add("uin", uin);
		helper.add("debug", debug);
		helper.add("deviceid", deviceId);
		helper.add("bid", bid);
		helper.add("logdomain", logDomain);
		helper.add("xiaomi-appid", xiaomiAppId);
		helper.add("xiaomi-appky", xiaomiAppKey);
		helper.add("pushswitch", pushSwitch);
		return helper.toString();
	}

	public static Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("p_pullhost", getPullHost());
		bundle.putInt("p_pullport", getPullPort());
		bundle.putString("p_host", getHost());
		bundle.putInt("p_port", getPort());
		// getDebug and getReboot are unboxed here, so setting either one to null makes this throw
		// NullPointerException.
		bundle.putBoolean("p_debug", getDebug().booleanValue());
		bundle.putString("p_devid", getDeviceId());
		bundle.putString("p_bid", getBid());
		bundle.putString("p_uin", getUin());
		bundle.putBoolean("p_reboot", getReboot().booleanValue());
		bundle.putString("p_logdomain", getLogDomain());
		bundle.putString("p_appkey", getXiaomiAppKey());
		bundle.putString("p_appid", getXiaomiAppId());
		bundle.putString("p_switch", getPushSwitch());
		return bundle;
	}

	/**
	 * Each missing key falls back to the same default as the field's initial value, so an empty
	 * Bundle resets the whole config.
	 */
	static void loadFromBundle(Bundle bundle) {
		setPullHost(bundle.getString("p_pullhost", ""));
		setPullPort(bundle.getInt("p_pullport", 0));
		setHost(bundle.getString("p_host", ""));
		setPort(bundle.getInt("p_port", 0));
		setDebug(Boolean.valueOf(bundle.getBoolean("p_debug", false)));
		setDeviceId(bundle.getString("p_devid", "0"));
		setBid(bundle.getString("p_bid", "0"));
		setReboot(Boolean.valueOf(bundle.getBoolean("p_reboot", false)));
		setUin(bundle.getString("p_uin", "0"));
		setLogDomain(bundle.getString("p_logdomain", "log.push.example"));
		setXiaomiAppId(bundle.getString("p_appid", ""));
		setXiaomiAppKey(bundle.getString("p_appkey", ""));
		setPushSwitch(bundle.getString("p_switch", "1"));
	}

	/**
	 * Compares the pull host/port, host/port, debug, device id, bid, uin, log domain and switch.
	 * reboot, p_appid and p_appkey are not compared, so a Bundle that differs only in those counts
	 * as a match and is not loaded.
	 */
	static boolean matchesBundle(Bundle bundle) {
		return ((bundle.getString("p_pullhost", "").equals(getPullHost()))
				&& (bundle.getInt("p_pullport", 0) == getPullPort())
				&& (bundle.getString("p_host", "").equals(getHost()))
				&& (bundle.getInt("p_port", 0) == getPort())
				&& (bundle.getBoolean("p_debug") == getDebug().booleanValue())
				&& (bundle.getString("p_devid", "0").equals(getDeviceId()))
				&& (bundle.getString("p_bid", "0").equals(getBid()))
				&& (bundle.getString("p_uin", "0").equals(getUin())) && (bundle.getString(
				"p_logdomain", "log.push.example").equals(getLogDomain())) && (bundle
				.getString("p_switch", "1").equals(getPushSwitch())));
	}

	/**
	 * reboot is neither loaded here nor saved in saveToPrefs, so it keeps its in-memory value.
	 */
	static synchronized void loadFromPrefs(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		setPullHost(prefs.getString("p_pullhost", ""));
		setPullPort(prefs.getInt("p_pullport", 0));
		setHost(prefs.getString("p_host", ""));
		setPort(prefs.getInt("p_port", 0));
		setDebug(Boolean.valueOf(prefs.getBoolean("p_debug", false)));
		setDeviceId(prefs.getString("p_devid", "0"));
		setBid(prefs.getString("p_bid", "0"));
		setUin(prefs.getString("p_uin", "0"));
		setLogDomain(prefs.getString("p_logdomain", "log.push.example"));
		setXiaomiAppId(prefs.getString("p_appid", ""));
		setXiaomiAppKey(prefs.getString("p_appkey", ""));
		setPushSwitch(prefs.getString("p_switch", "1"));
	}

	/**
	 * Each key is committed in its own synchronous edit, which means 12 separate disk writes. A
	 * crash partway through leaves a mix of old and new values.
	 */
	static synchronized void saveToPrefs(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		prefs.edit().putString("p_pullhost", getPullHost()).commit();
		prefs.edit().putInt("p_pullport", getPullPort()).commit();
		prefs.edit().putString("p_host", getHost()).commit();
		prefs.edit().putInt("p_port", getPort()).commit();
		prefs.edit().putBoolean("p_debug", getDebug().booleanValue()).commit();
		prefs.edit().putString("p_devid", getDeviceId()).commit();
		prefs.edit().putString("p_bid", getBid()).commit();
		prefs.edit().putString("p_uin", getUin()).commit();
		prefs.edit().putString("p_logdomain", getLogDomain()).commit();
		prefs.edit().putString("p_appid", getXiaomiAppId()).commit();
		prefs.edit().putString("p_appkey", getXiaomiAppKey()).commit();
		prefs.edit().putString("p_switch", getPushSwitch()).commit();
	}

	public static String getXiaomiAppId() {
		return xiaomiAppId;
	}

	public static void setXiaomiAppId(String xiaomiAppId) {
		PushConfig.xiaomiAppId = xiaomiAppId;
	}

	public static String getXiaomiAppKey() {
		return xiaomiAppKey;
	}

	public static void setXiaomiAppKey(String xiaomiAppKey) {
		PushConfig.xiaomiAppKey = xiaomiAppKey;
	}
}
