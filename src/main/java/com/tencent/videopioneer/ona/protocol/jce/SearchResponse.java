/*
 * Search result page in Jce form: an error code at tag 0, then UI lines, filter, page context,
 * session, a next-page flag and report params at tags 1 to 6. Only tag 0 is required on read.
 * writeTo skips null objects and strings but always writes the flag, and readFrom decodes the tags
 * in the same ascending order.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class SearchResponse extends JceStruct {
	public int errCode = 0;
	public ArrayList<TempletLine> uiData = null; // 返回所有的内容
	public VideoFilter filter = null; // 筛选项
	public String pageContext = ""; // 翻页标示，下次翻页时，需要把这个值带上
	public String searchSession = ""; // 搜索session值
	public boolean isHaveNextPage = true; // 是否还有下一页的内容
	public String reportParams = ""; // 上报数据 

	public SearchResponse() {
	}

	public SearchResponse(int errCode, ArrayList<TempletLine> uiData, VideoFilter filter, String pageContext, String searchSession,
			boolean isHaveNextPage, String reportParams) {
		this.errCode = errCode;
		this.uiData = uiData;
		this.filter = filter;
		this.pageContext = pageContext;
		this.searchSession = searchSession;
		this.isHaveNextPage = isHaveNextPage;
		this.reportParams = reportParams;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 0);
		if (uiData != null) {
			jceoutputstream.write(uiData, 1);
		}
		if (filter != null) {
			jceoutputstream.write(filter, 2);
		}
		if (pageContext != null) {
			jceoutputstream.write(pageContext, 3);
		}
		if (searchSession != null) {
			jceoutputstream.write(searchSession, 4);
		}
		// The flag is a primitive, so it has no null case and is written every time; its field
		// default is true.
		jceoutputstream.write(isHaveNextPage, 5);
		if (reportParams != null) {
			jceoutputstream.write(reportParams, 6);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		errCode = jceinputstream.read(errCode, 0, true);
		// Two static prototypes drive decoding. A list seeded with one TempletLine tells the
		// stream the element type at tag 1, and a VideoFilter serves tag 2. Both are created on
		// the first read and shared by all instances.
		if (cache_uiData == null) {
			cache_uiData = new ArrayList<TempletLine>();
			TempletLine cachevalue0 = new TempletLine();
			cache_uiData.add(cachevalue0);
		}
		uiData = (ArrayList<TempletLine>) jceinputstream.read((Object) cache_uiData, 1, false);
		if (cache_filter == null) {
			cache_filter = new VideoFilter();
		}
		filter = (VideoFilter) jceinputstream.read(cache_filter, 2, false);
		pageContext = jceinputstream.readString(3, false);
		searchSession = jceinputstream.readString(4, false);
		isHaveNextPage = jceinputstream.read(isHaveNextPage, 5, false);
		reportParams = jceinputstream.readString(6, false);
	}

	static ArrayList<TempletLine> cache_uiData;
	static VideoFilter cache_filter;

}
