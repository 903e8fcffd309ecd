/*
 * Returns one page of RmdVideoItem entries together with an error code, a paging token, a
 * has-next-page flag and a long total count, under JCE tags 0 to 4. writeTo and readFrom share
 * these tag numbers. errCode and the item list are required on read; the flag and count fall back
 * on their current field values and the token on readString's result. The static sample list
 * exists so readFrom can decode tag 1.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserAlbumListResponse extends JceStruct implements
		Cloneable {

	/**
	 * Sample list with one default RmdVideoItem, given to the reader as the element template for
	 * tag 1.
	 */
	static ArrayList<RmdVideoItem> cache_videoItems;

	static {
		cache_videoItems = new ArrayList<RmdVideoItem>();
		RmdVideoItem item = new RmdVideoItem();
		cache_videoItems.add(item);
	}

	public int errCode = 0;
	/**
	 * Starts null until set by the constructor, the setter or readFrom, which reads it as
	 * required.
	 */
	public ArrayList<RmdVideoItem> videoItems = null;
	public String pageContext = "";
	/**
	 * Defaults to true, and readFrom keeps that value when tag 3 is absent on a fresh instance.
	 */
	public boolean hasNextPage = true;
	/**
	 * A long rather than an int, so writeTo and readFrom resolve to the long overloads for tag 4.
	 */
	public long totalCount = 0L;

	public GetUserAlbumListResponse() {
	}

	public GetUserAlbumListResponse(int errCode,
			ArrayList<RmdVideoItem> videoItems, String pageContext,
			boolean hasNextPage, long totalCount) {
		this.errCode = errCode;
		this.videoItems = videoItems;
		this.pageContext = pageContext;
		this.hasNextPage = hasNextPage;
		this.totalCount = totalCount;
	}

	public String className() {
		return "vidpioneer.GetUserAlbumListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserAlbumListResponse";
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public ArrayList<RmdVideoItem> getVideoItems() {
		return this.videoItems;
	}

	public void setVideoItems(ArrayList<RmdVideoItem> videoItems) {
		this.videoItems = videoItems;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public boolean getHasNextPage() {
		return this.hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public long getTotalCount() {
		return this.totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			GetUserAlbumListResponse response = (GetUserAlbumListResponse) other;
			// Equality requires all five fields to match under JceUtil.equals.
			if (JceUtil.equals(this.errCode, response.errCode)
					&& JceUtil.equals(this.videoItems, response.videoItems)
					&& JceUtil.equals(this.pageContext, response.pageContext)
					&& JceUtil.equals(this.hasNextPage, response.hasNextPage)
					&& JceUtil.equals(this.totalCount, response.totalCount))
				result = true;
		}
		return result;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * videoItems is written unconditionally, matching its required read, while pageContext is
	 * skipped when null.
	 */
	public void writeTo(JceOutputStream output) {
		output.write(this.errCode, 0);
		output.write(this.videoItems, 1);
		if (this.pageContext != null)
			output.write(this.pageContext, 2);
		output.write(this.hasNextPage, 3);
		output.write(this.totalCount, 4);
	}

	/**
	 * Decoding a stream that carries only tags 0 and 1 into a new instance leaves hasNextPage true
	 * and totalCount 0, because the current values serve as fallbacks for tags 3 and 4;
	 * pageContext takes readString's result.
	 */
	public void readFrom(JceInputStream input) {
		this.errCode = input.read(this.errCode, 0, true);
		this.videoItems = ((ArrayList) input.read((Object) cache_videoItems, 1, true));
		this.pageContext = input.readString(2, false);
		this.hasNextPage = input.read(this.hasNextPage, 3, false);
		this.totalCount = input.read(this.totalCount, 4, false);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.errCode, "errCode");
		displayer.display(this.videoItems, "videoItems");
		displayer.display(this.pageContext, "pageContext");
		displayer.display(this.hasNextPage, "hasNextPage");
		displayer.display(this.totalCount, "totalCount");
	}

	/**
	 * totalCount is written last, so it alone gets the false flag.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(this.videoItems, true);
		displayer.displaySimple(this.pageContext, true);
		displayer.displaySimple(this.hasNextPage, true);
		displayer.displaySimple(this.totalCount, false);
	}
}
