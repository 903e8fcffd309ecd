package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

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
	public void writeTo(d jceOutputStream) {
		// dataKey is written without a null check and read with true, while pageContext is
		// optional on both sides.
		jceOutputStream.a(dataKey, 0);
		if (pageContext != null) {
			jceOutputStream.a(pageContext, 1);
		}
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(c_2 jceInputStream) {
		dataKey = jceInputStream.a(0, true);
		pageContext = jceInputStream.a(1, false);
	}
}
