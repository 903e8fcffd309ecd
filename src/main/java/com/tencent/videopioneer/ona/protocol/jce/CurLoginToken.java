/*
 * Holds one login credential and moves it to and from the JCE binary format: writeTo emits each
 * field under a fixed numeric tag and readFrom reads the same tags back, so the two methods must
 * keep identical tag numbers. Tags 0, 1 and 2 are read as required and the rest as optional. The
 * string at tag 100 sits apart from the 0 to 5 run, since tags need not be contiguous.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(TokenAppID, 0);
		jceOutputStream.write(TokenKeyType, 1);
		jceOutputStream.write(TokenValue, 2);
		jceOutputStream.write(TokenUin, 3);
		if (TokenID != null) {
			jceOutputStream.write(TokenID, 4);
		}
		jceOutputStream.write(bMainLogin, 5);
		if (TokenValueString != null) {
			jceOutputStream.write(TokenValueString, 100);
		}
	}

	/**
	 * Shared one-byte array passed to the reader only as a template telling it that tag 2 holds a
	 * byte array; it is built on the first readFrom and reused by every instance after that.
	 */
	static byte cache_TokenValue[];

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		TokenAppID = jceInputStream.readString(0, true);
		TokenKeyType = jceInputStream.read(TokenKeyType, 1, true);
		if (cache_TokenValue == null) {
			cache_TokenValue = new byte[1];
			cache_TokenValue[0] = 0;
		}
		TokenValue = jceInputStream.read(cache_TokenValue, 2, true);
		TokenUin = jceInputStream.read(TokenUin, 3, false);
		TokenID = jceInputStream.readString(4, false);
		bMainLogin = jceInputStream.read(bMainLogin, 5, false);
		TokenValueString = jceInputStream.readString(100, false);
	}
}
