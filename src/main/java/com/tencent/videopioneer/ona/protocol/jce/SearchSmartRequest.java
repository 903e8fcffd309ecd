package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * keyWord at 0 is always written and read with true. channelId at 1 is skipped when null and read
 * with false.
 */
public final class SearchSmartRequest extends JceStruct {
	public String keyWord = "";
	public String channelId = ""; // 频道id

	public SearchSmartRequest() {
	}

	public SearchSmartRequest(String keyWord, String channelId) {
		this.keyWord = keyWord;
		this.channelId = channelId;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(keyWord, 0);
		if (channelId != null) {
			jceoutputstream.a(channelId, 1);
		}
	}

	public void readFrom(c_2 jceinputstream) {
		keyWord = jceinputstream.a(0, true);
		channelId = jceinputstream.a(1, false);
	}

}
