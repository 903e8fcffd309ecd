/*
 * Encodes an app's download, install and open details as fourteen string fields under tags 0 to 13
 * of a JCE struct. Only downloadUrl and packageName, at tags 0 and 1, are required: writeTo emits
 * them unconditionally and readFrom reads them as required. Each of the other twelve strings is
 * emitted only when non-null and read as optional. No cached templates are needed because every
 * field is a String.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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

	/**
	 * Arguments are stored as given; any optional field passed as null will then be left out when
	 * written.
	 */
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
	 * These two go out with no null check, matching the required reads of tags 0 and 1.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(downloadUrl, 0);
		_os.write(packageName, 1);
		// From here on, a null field omits its tag entirely, while an empty string is still
		// written as a present tag.
		if (null != name) {
			_os.write(name, 2);
		}
		if (null != iconUrl) {
			_os.write(iconUrl, 3);
		}
		if (null != installTips) {
			_os.write(installTips, 4);
		}
		if (null != openTips) {
			_os.write(openTips, 5);
		}
		if (null != downloadingTips) {
			_os.write(downloadingTips, 6);
		}
		if (null != bannerColor) {
			_os.write(bannerColor, 7);
		}
		if (null != description) {
			_os.write(description, 8);
		}
		if (null != openUrl) {
			_os.write(openUrl, 9);
		}
		if (null != version) {
			_os.write(version, 10);
		}
		if (null != apkSize) {
			_os.write(apkSize, 11);
		}
		if (null != channel) {
			_os.write(channel, 12);
		}
		if (null != appId) {
			_os.write(appId, 13);
		}
	}


	/**
	 * Field order and tags match writeTo one for one; reordering either side without the other
	 * breaks decoding.
	 */
	public void readFrom(JceInputStream _is) {
		this.downloadUrl = _is.readString(0, true);
		this.packageName = _is.readString(1, true);
		// Tags 2 to 13 are optional, so a stream carrying only the download URL and package name
		// still decodes.
		this.name = _is.readString(2, false);
		this.iconUrl = _is.readString(3, false);
		this.installTips = _is.readString(4, false);
		this.openTips = _is.readString(5, false);
		this.downloadingTips = _is.readString(6, false);
		this.bannerColor = _is.readString(7, false);
		this.description = _is.readString(8, false);
		this.openUrl = _is.readString(9, false);
		this.version = _is.readString(10, false);
		this.apkSize = _is.readString(11, false);
		this.channel = _is.readString(12, false);
		this.appId = _is.readString(13, false);
	}
}
