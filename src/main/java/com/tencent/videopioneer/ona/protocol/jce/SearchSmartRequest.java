/*
 * Search suggestion request in Jce form: the keyword at required tag 0, always written, and the
 * channel id at optional tag 1, written only when non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SearchSmartRequest extends JceStruct {
	public String keyWord = "";
	public String channelId = ""; // 频道id

	public SearchSmartRequest() {
	}

	public SearchSmartRequest(String keyWord, String channelId) {
		this.keyWord = keyWord;
		this.channelId = channelId;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(keyWord, 0);
		if (channelId != null) {
			jceoutputstream.write(channelId, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Tag order matches writeTo; decoding fails if tag 0 is missing.
		keyWord = jceinputstream.readString(0, true);
		channelId = jceinputstream.readString(1, false);
	}

}
