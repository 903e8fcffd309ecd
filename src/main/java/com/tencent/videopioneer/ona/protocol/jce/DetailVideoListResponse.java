/*
 * Returns one page of detail-page videos with an error code and the context for the next page,
 * serialized in JCE form with errCode as the only required tag.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * 返回详情页视频列表
 */
public final class DetailVideoListResponse extends JceStruct {

	public int errCode = 0;
	public String pageContext = "";
	public ArrayList videoList = null;
	public boolean hasNextPage = true;

	public DetailVideoListResponse() {
	}

	public DetailVideoListResponse(int errCode, String pageContext,
			ArrayList videoList, boolean hasNextPage) {
		this.errCode = errCode;
		this.pageContext = pageContext;
		this.videoList = videoList;
		this.hasNextPage = hasNextPage;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(errCode, 0);
		if (pageContext != null) {
			jceOutputStream.write(pageContext, 1);
		}
		if (videoList != null) {
			jceOutputStream.write(videoList, 2);
		}
		jceOutputStream.write(hasNextPage, 3);
	}

	static ArrayList cache_videoList;

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		errCode = jceInputStream.read(errCode, 0, true);
		pageContext = jceInputStream.readString(1, false);
		// A one-element list holding a VideoItemData tells the reader the element type of tag 2;
		// it is built once on the first readFrom and kept in the static field for every later
		// call.
		if (cache_videoList == null) {
			cache_videoList = new ArrayList();
			VideoItemData videoItemData = new VideoItemData();
			cache_videoList.add(videoItemData);
		}
		videoList = (ArrayList) jceInputStream.read((Object) cache_videoList, 2, false);
		// The current value is the fallback, so a stream without tag 3 leaves hasNextPage true on
		// a fresh instance.
		hasNextPage = jceInputStream.read(hasNextPage, 3, false);
	}
}
