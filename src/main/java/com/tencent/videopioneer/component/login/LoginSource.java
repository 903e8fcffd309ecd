package com.tencent.videopioneer.component.login;

/**
 * Where a login was started. The value travels to the server as the request's "from" field and as
 * the "login_from_key" extra; the automatic sources are silent, so their results show no toast.
 */
public enum LoginSource {
	USER_CENTER(LoginConst.FROM_USER_CENTER, false),
	SHARE(LoginConst.FROM_SHARE_LOGIN, false),
	AUTO_LOGIN_REFRESHS_ESSION(100, true),
	AUTO_LOGIN_QQ_UPDATE(101, true),
	AUTO_LOGIN_WX_UPDATE(102, true);

	private final int value;
	private final boolean silent;

	LoginSource(int value, boolean silent) {
		this.value = value;
		this.silent = silent;
	}

	public int getValue() {
		return value;
	}

	public boolean isSilent() {
		return silent;
	}

	/**
	 * An unknown value, such as 0 for a missing extra, counts as a login from the user center.
	 */
	public static LoginSource fromValue(int value) {
		for (LoginSource source : values()) {
			if (source.value == value) {
				return source;
			}
		}
		return USER_CENTER;
	}
}
