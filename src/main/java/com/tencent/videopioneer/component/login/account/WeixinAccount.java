package com.tencent.videopioneer.component.login.account;

/**
 * 微信帐号：in-memory copy of the WeChat login kept in LoginConfig. createTime is in seconds and
 * expiresIn is the access token's lifetime in seconds.
 */
public class WeixinAccount {
	private String openId;
	private String accessToken;
	private String refreshToken;
	private String scope;
	private int expiresIn;
	private long createTime;
	private String nickname;
	private String headUrl;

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

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	/**
	 * True when the account holds what a token refresh needs: an open id and a refresh token.
	 */
	public boolean isValid() {
		return openId != null && openId.length() > 0 && refreshToken != null && refreshToken.length() > 0;
	}

	@Override
	public String toString() {
		return "WeixinAccount [openId=" + openId + ", scope=" + scope + ", expiresIn=" + expiresIn
				+ ", createTime=" + createTime + ", nickname=" + nickname + "]";
	}
}
