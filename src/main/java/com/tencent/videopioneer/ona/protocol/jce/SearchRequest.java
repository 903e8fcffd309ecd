package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Search request. Only keyWord is written without a null check and read with true. The other four
 * strings are skipped when null and read with false.
 */
public final class SearchRequest extends JceStruct {
	public String keyWord = ""; // 搜索关键字
	public String channelId = ""; // 频道id
	public String filterValue = ""; // 频道筛选的条件
	public String pageContext = ""; // 翻页标示.
	public String searchSession = ""; // 搜索的id。

	public SearchRequest() {
	}

	public SearchRequest(String keyWord, String channelId, String filterValue, String pageContext, String searchSession) {
		this.keyWord = keyWord;
		this.channelId = channelId;
		this.filterValue = filterValue;
		this.pageContext = pageContext;
		this.searchSession = searchSession;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(keyWord, 0);
		if (channelId != null) {
			jceoutputstream.a(channelId, 1);
		}
		if (filterValue != null) {
			jceoutputstream.a(filterValue, 2);
		}
		if (pageContext != null) {
			jceoutputstream.a(pageContext, 3);
		}
		if (searchSession != null) {
			jceoutputstream.a(searchSession, 4);
		}
	}

	public void readFrom(c_2 jceinputstream) {
		keyWord = jceinputstream.a(0, true);
		channelId = jceinputstream.a(1, false);
		filterValue = jceinputstream.a(2, false);
		pageContext = jceinputstream.a(3, false);
		searchSession = jceinputstream.a(4, false);
	}

}
