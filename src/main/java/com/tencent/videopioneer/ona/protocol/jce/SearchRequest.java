/*
 * Search query in Jce form: the keyword at required tag 0, followed by channel, filter, page
 * context and session strings at optional tags 1 to 4. Each optional field is written only when
 * non-null and read back in the same tag order.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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

	public void writeTo(JceOutputStream jceoutputstream) {
		// keyWord is written without a null check because readFrom requires tag 0; every other
		// field is optional.
		jceoutputstream.write(keyWord, 0);
		if (channelId != null) {
			jceoutputstream.write(channelId, 1);
		}
		if (filterValue != null) {
			jceoutputstream.write(filterValue, 2);
		}
		if (pageContext != null) {
			jceoutputstream.write(pageContext, 3);
		}
		if (searchSession != null) {
			jceoutputstream.write(searchSession, 4);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Fields are read in ascending tag order, the same order in which writeTo emits them.
		keyWord = jceinputstream.readString(0, true);
		channelId = jceinputstream.readString(1, false);
		filterValue = jceinputstream.readString(2, false);
		pageContext = jceinputstream.readString(3, false);
		searchSession = jceinputstream.readString(4, false);
	}

}
