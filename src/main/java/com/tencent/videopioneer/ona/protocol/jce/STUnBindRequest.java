/*
 * Unbind request in Jce form: unBindLoginType at required tag 0 and a list of current login tokens
 * at optional tag 1, left out of the output while null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class STUnBindRequest extends JceStruct {
	 /**
  * 判断解绑是否需要校验登陆态
  */
	public int unBindLoginType = 0;
	public ArrayList<CurLoginToken> curLoginTokenList = null; // 非必传字段，在unbindLoginType =
														                                                  // VAL_UNBIND_TOKEN的时候才有用。

	public STUnBindRequest() {
	}

	public STUnBindRequest(int unBindLoginType, ArrayList<CurLoginToken> curLoginTokenList) {
		this.unBindLoginType = unBindLoginType;
		this.curLoginTokenList = curLoginTokenList;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(unBindLoginType, 0);
		if (curLoginTokenList != null) {
			jceoutputstream.write(curLoginTokenList, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		unBindLoginType = jceinputstream.read(unBindLoginType, 0, true);
		// A Java list carries no element type at run time, so the static prototype holds one
		// sample CurLoginToken that tells the stream how to decode each entry at tag 1.
		if (cache_curLoginTokenList == null) {
			cache_curLoginTokenList = new ArrayList<CurLoginToken>();
			CurLoginToken cachevalue0 = new CurLoginToken();
			cache_curLoginTokenList.add(cachevalue0);
		}
		curLoginTokenList = (ArrayList<CurLoginToken>) jceinputstream.read((Object) cache_curLoginTokenList, 1, false);
	}

	/**
	 * Filled lazily by readFrom and shared by every instance of this class.
	 */
	static ArrayList<CurLoginToken> cache_curLoginTokenList;

}
