package com.tencent.videopioneer.component.login;

/**
 * 仅于微信有关的常量
 * 
 */
public class WXConstants {
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
	/**
	 * WeChat's sign-in web service; the system property videopioneer.wx.api points it elsewhere
	 * (a stand-in on 127.0.0.1 in runs and tests).
	 */
	public static String apiHost() {
		return System.getProperty("videopioneer.wx.api", "https://api.weixin.qq.com");
	}

	public static final String SCOPE = "snsapi_userinfo,snsapi_friend,snsapi_timeline";
	
	// 分享网页到朋友圈
	public static final String CIRCLE_SHARE_WEBPAGE_TO_TIMELINE = "share_webpage_to_timeline";
	// 邀请好友, 带有app数据
	public static final String CIRCLE_INVITE_FRIEND_WITH_APP_DATA = "invite_friend_with_app_data";
	// 邀请好友, 带有网页链接
	public static final String CIRCLE_INVITE_FRIEND_WITH_WEBPAGE = "invite_friend_with_webpage";	
}
