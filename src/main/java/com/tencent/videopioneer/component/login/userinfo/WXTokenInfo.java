/*
 * Mutable bean filled one field at a time from a WeChat token answer. Nothing here is checked or
 * derived, so each getter returns exactly what was set, or null or 0 before that.
 */
package com.tencent.videopioneer.component.login.userinfo;

/**
 * 微信CGI返回的token信息; errCode 0 means WeChat accepted the request.
 */
public class WXTokenInfo {
	private int errCode;
	private String openId;
	private String accessToken;
	private String refreshToken;
	private String scope;
	/**
	 * Kept as given; this class does no unit conversion and no expiry check.
	 */
	private int expiresIn;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}
}
