/*
 * Asks for a page of detail-page videos in JCE form. dataKey goes under tag 0, is always written
 * and is required when read; pageContext under tag 1 is optional and is left out of the stream
 * when null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取详情页视频列表
 */
public final class DetailVideoListRequest extends JceStruct {

	public String dataKey = "";
	public String pageContext = "";

	public DetailVideoListRequest() {
	}

	public DetailVideoListRequest(String dataKey, String pageContext) {
		this.dataKey = dataKey;
		this.pageContext = pageContext;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(dataKey, 0);
		if (pageContext != null) {
			jceOutputStream.write(pageContext, 1);
		}
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		dataKey = jceInputStream.readString(0, true);
		pageContext = jceInputStream.readString(1, false);
	}
}
