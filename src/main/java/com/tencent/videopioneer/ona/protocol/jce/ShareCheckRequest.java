/*
 * Share-availability request in Jce form holding one destination code at required tag 0, read and
 * written as an int.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ShareCheckRequest extends JceStruct {
	public int dest = 0; // 分享目的地，011：QQ ，012：QQ空间/QZ
						 //api，013：微信好友/WX，014：微信朋友圈，015：新浪微博/SINA，016：腾讯微博/TC，017：备用。

	public ShareCheckRequest() {
	}

	public ShareCheckRequest(int dest) {
		this.dest = dest;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(dest, 0);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// This is a required read, so decoding fails if tag 0 is absent.
		dest = jceinputstream.read(dest, 0, true);
	}

}
