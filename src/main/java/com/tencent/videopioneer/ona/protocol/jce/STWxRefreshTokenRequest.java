/*
 * Token refresh request in Jce form with no tag 0: device info sits at tag 1 and the login token
 * list at tag 2. Both are optional, each is written only when non-null, and each is read back
 * through a shared static prototype.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class STWxRefreshTokenRequest extends JceStruct {
	public STDevInfo stDevInfo = null;
	public ArrayList<CurLoginToken> vecLoginToken = null;

	public STWxRefreshTokenRequest() {
	}

	public STWxRefreshTokenRequest( STDevInfo stDevInfo, ArrayList<CurLoginToken> vecLoginToken) {
		this.stDevInfo = stDevInfo;
		this.vecLoginToken = vecLoginToken;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		if (stDevInfo != null) {
			jceoutputstream.write(stDevInfo, 1);
		}
		if (vecLoginToken != null) {
			jceoutputstream.write(vecLoginToken, 2);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		if (cache_stDevInfo == null) {
			cache_stDevInfo = new STDevInfo();
		}
		stDevInfo = (STDevInfo) jceinputstream.read(cache_stDevInfo, 1, false);
		// The prototype list holds one sample CurLoginToken so the stream knows which element type
		// to build for each entry at tag 2.
		if (cache_vecLoginToken == null) {
			cache_vecLoginToken = new ArrayList<CurLoginToken>();
			CurLoginToken cachevalue0 = new CurLoginToken();
			cache_vecLoginToken.add(cachevalue0);
		}
		vecLoginToken = (ArrayList<CurLoginToken>) jceinputstream.read((Object) cache_vecLoginToken, 2, false);
	}

	static STDevInfo cache_stDevInfo;
	static ArrayList<CurLoginToken> cache_vecLoginToken;

}
