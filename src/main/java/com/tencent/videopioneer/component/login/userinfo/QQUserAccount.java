/*
 * Holds a QQ login's uin and ticket keys alongside the inherited nickname and head image. Login
 * state is not stored but worked out from these fields.
 */
package com.tencent.videopioneer.component.login.userinfo;

import android.text.TextUtils;

/**
 * QQ登录的帐户
 */
public class QQUserAccount extends UserAccount {
	/*用户的账号ID*/
	private String uin="";
	/*用户的登录票据Key*/
	private String stKey;
	private String lsKey;
	private String sKey;
	private String psKey;
	private String vKey;

	/**
	 * Never returns null, even though setUin can store null.
	 */
	public String getUin() {
		return uin == null ? "" : uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getStKey() {
		return stKey;
	}

	public void setStKey(String stKey) {
		this.stKey = stKey;
	}

	public String getLsKey() {
		return lsKey;
	}

	public void setLsKey(String lsKey) {
		this.lsKey = lsKey;
	}

	public String getsKey() {
		return sKey;
	}

	public void setsKey(String sKey) {
		this.sKey = sKey;
	}

	public String getPsKey() {
		return psKey;
	}

	public void setPsKey(String psKey) {
		this.psKey = psKey;
	}
	
	public void setVKey(String vKey) {
		this.vKey = vKey;
	}

	@Override
	public String getHeadImgUrl() {
		return super.getHeadImgUrl();
	}

	/**
	 * Logged in only when uin, sKey and lsKey are all non-empty; stKey, psKey and vKey are not
	 * checked. For example, a set uin with a null sKey gives false.
	 */
	public boolean isLogin() {
		return !TextUtils.isEmpty(uin) && !TextUtils.isEmpty(sKey) && !TextUtils.isEmpty(lsKey);
	}

	@Override
    public String toString() {
	    return "QQUserAccount [uin=" + uin + ", stKey=" + stKey + ", lsKey=" + lsKey + ", sKey=" + sKey + ", psKey="
	            + psKey + "]";
    }
}
