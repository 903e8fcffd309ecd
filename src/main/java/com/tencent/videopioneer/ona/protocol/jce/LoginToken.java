/*
 * Encodes one login token as five Jce fields. App id, key type and token value are required when
 * read; uin and the main-login flag are optional. writeTo writes all five with no null checks, so
 * TokenValue, which starts as null, must be set before encoding.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One login (QQ, WeChat or circle) that a request head carries.
 */
public final class LoginToken extends JceStruct {

	public String TokenAppID = "";
	public byte TokenKeyType = 0;
	public byte TokenValue[] = null;
	public String TokenUin = "";
	public boolean IsMainLogin = false;

	public LoginToken() {
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(TokenAppID, 0);
		jceOutputStream.write(TokenKeyType, 1);
		jceOutputStream.write(TokenValue, 2);
		jceOutputStream.write(TokenUin, 3);
		jceOutputStream.write(IsMainLogin, 4);
	}

	/**
	 * The one-byte array only tells the decoder that tag 2 is a byte array.
	 */
	static byte cache_TokenValue[] = new byte[1];

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		TokenAppID = jceInputStream.readString(0, true);
		TokenKeyType = jceInputStream.read(TokenKeyType, 1, true);
		TokenValue = jceInputStream.read(cache_TokenValue, 2, true);
		TokenUin = jceInputStream.readString(3, false);
		// The current IsMainLogin is passed as the default for the optional tag 4.
		IsMainLogin = jceInputStream.read(IsMainLogin, 4, false);
	}
}
