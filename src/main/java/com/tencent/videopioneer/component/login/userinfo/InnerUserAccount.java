/*
 * Holds an account that is not a third-party login, adding an id to the nickname and head image
 * URL inherited from UserAccount. The constructor and setData fill all three at once.
 */
package com.tencent.videopioneer.component.login.userinfo;

/**
 * 内部帐号，非第三方登录
 */
public class InnerUserAccount extends UserAccount {
	/* 用户的账号ID */
	private String id;

	public InnerUserAccount(){
		super();
	}

	public InnerUserAccount(String id, String nickName, String headImgUrl) {
		this.id = id;
		this.nickName = nickName;
		this.headImgUrl = headImgUrl;
	}

	/**
	 * 给Inner赋值
	 */
	public void setData(String id, String nickName, String headImgUrl) {
		this.id = id;
		this.nickName = nickName;
		this.headImgUrl = headImgUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
