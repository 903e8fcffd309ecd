package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * 当前登陆用户的登录信息
 */
public final class CurLoginToken extends JceStruct {

	public String TokenAppID = "";
	public byte TokenKeyType = 0;
	public byte TokenValue[] = null;
	public long TokenUin = 0L;
	public String TokenID = "";
	public boolean bMainLogin = false;
	public String TokenValueString = "";

	public CurLoginToken() {
	}

	/**
	 * The array reference is stored as given, so later changes to the caller's array show up in
	 * TokenValue.
	 */
	public CurLoginToken(String TokenAppID, byte TokenKeyType,
			byte[] TokenValue, long TokenUin, String TokenID,
			boolean bMainLogin, String TokenValueString) {
		this.TokenAppID = TokenAppID;
		this.TokenKeyType = TokenKeyType;
		this.TokenValue = TokenValue;
		this.TokenUin = TokenUin;
		this.TokenID = TokenID;
		this.bMainLogin = bMainLogin;
		this.TokenValueString = TokenValueString;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(d jceOutputStream) {
		// Numbers 0–5 and 100 must match those in readFrom. Only TokenID and TokenValueString are
		// skipped when null; the other fields are always written.
		jceOutputStream.a(TokenAppID, 0);
		jceOutputStream.b(TokenKeyType, 1);
		jceOutputStream.a(TokenValue, 2);
		jceOutputStream.a(TokenUin, 3);
		if (TokenID != null) {
			jceOutputStream.a(TokenID, 4);
		}
		jceOutputStream.a(bMainLogin, 5);
		if (TokenValueString != null) {
			jceOutputStream.a(TokenValueString, 100);
		}
	}

	static byte cache_TokenValue[];

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(c_2 jceInputStream) {
		TokenAppID = jceInputStream.a(0, true);
		TokenKeyType = jceInputStream.a(TokenKeyType, 1, true);
		// Built on the first read and shared by every instance; readFrom itself never changes its
		// content.
		if (cache_TokenValue == null) {
			cache_TokenValue = new byte[1];
			cache_TokenValue[0] = 0;
		}
		TokenValue = jceInputStream.a(cache_TokenValue, 2, true);
		// Fields 0 to 2 are read with true, and fields 3 to 100 with false.
		TokenUin = jceInputStream.a(TokenUin, 3, false);
		TokenID = jceInputStream.a(4, false);
		bMainLogin = jceInputStream.a(bMainLogin, 5, false);
		TokenValueString = jceInputStream.a(100, false);
	}
}
