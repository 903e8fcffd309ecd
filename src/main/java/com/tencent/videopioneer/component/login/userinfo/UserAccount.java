/*
 * Mutable bean with no checks: each getter returns what its setter last stored, null before any
 * set, and subclasses may use the protected fields directly.
 */
package com.tencent.videopioneer.component.login.userinfo;

/**
 * 帐户的公共信息：昵称和头像
 */
public class UserAccount {
	protected String nickName;
	protected String headImgUrl;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
}
