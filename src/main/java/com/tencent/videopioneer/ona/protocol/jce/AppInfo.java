package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;

public final class AppInfo extends JceStruct  {

	/**
	* 下载地址
	*/
	public String	downloadUrl				= "";
	
	/**
	* 包名
	*/
	public String	packageName				= "";
	
	/**
	* 应用名称
	*/
	public String	name				= "";
	
	/**
	* 图标
	*/
	public String	iconUrl				= "";
	
	/**
	* 安装引导文案
	*/
	public String	installTips				= "";
	
	/**
	* 打开引导文案
	*/
	public String	openTips				= "";
	
	/**
	* 下载引导文案
	*/
	public String	downloadingTips				= "";
	
	/**
	* 背景色rgb
	*/
	public String	bannerColor				= "";
	
	/**
	* 安装引导描述
	*/
	public String	description				= "";
	
	/**
	* 安装完成后的打开应用协议
	*/
	public String	openUrl				= "";
	
	/**
	* 应用的版本信息
	*/
	public String	version				= "";
	
	/**
	* APK文件的大小
	*/
	public String	apkSize				= "";
	
	/**
	* 当前渠道
	*/
	public String	channel				= "";
	
	/**
	* 应用唯一标识
	*/
	public String	appId				= "";

	public AppInfo() {
	}

	public AppInfo(
			String downloadUrl,
			String packageName,
			String name,
			String iconUrl,
			String installTips,
			String openTips,
			String downloadingTips,
			String bannerColor,
			String description,
			String openUrl,
			String version,
			String apkSize,
			String channel,
			String appId
		) {
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.name = name;
		this.iconUrl = iconUrl;
		this.installTips = installTips;
		this.openTips = openTips;
		this.downloadingTips = downloadingTips;
		this.bannerColor = bannerColor;
		this.description = description;
		this.openUrl = openUrl;
		this.version = version;
		this.apkSize = apkSize;
		this.channel = channel;
		this.appId = appId;
	}


	/**
	 * Numbers 0 to 13 follow the declaration order. downloadUrl and packageName are written
	 * unconditionally and read with true. Numbers 2 to 13 are null-checked here and read with
	 * false.
	 */
	public void writeTo(d _os) {
		_os.a(downloadUrl, 0);
		_os.a(packageName, 1);
		if (null != name) {
			_os.a(name, 2);
		}
		if (null != iconUrl) {
			_os.a(iconUrl, 3);
		}
		if (null != installTips) {
			_os.a(installTips, 4);
		}
		if (null != openTips) {
			_os.a(openTips, 5);
		}
		if (null != downloadingTips) {
			_os.a(downloadingTips, 6);
		}
		if (null != bannerColor) {
			_os.a(bannerColor, 7);
		}
		if (null != description) {
			_os.a(description, 8);
		}
		if (null != openUrl) {
			_os.a(openUrl, 9);
		}
		if (null != version) {
			_os.a(version, 10);
		}
		if (null != apkSize) {
			_os.a(apkSize, 11);
		}
		if (null != channel) {
			_os.a(channel, 12);
		}
		if (null != appId) {
			_os.a(appId, 13);
		}
	}


	/**
	 * Each number here must match the one writeTo uses for the same field. Shifting one number
	 * moves every later field as well.
	 */
	public void readFrom(c _is) {
		this.downloadUrl = _is.a(0, true);
		this.packageName = _is.a(1, true);
		this.name = _is.a(2, false);
		this.iconUrl = _is.a(3, false);
		this.installTips = _is.a(4, false);
		this.openTips = _is.a(5, false);
		this.downloadingTips = _is.a(6, false);
		this.bannerColor = _is.a(7, false);
		this.description = _is.a(8, false);
		this.openUrl = _is.a(9, false);
		this.version = _is.a(10, false);
		this.apkSize = _is.a(11, false);
		this.channel = _is.a(12, false);
		this.appId = _is.a(13, false);
	}
}
