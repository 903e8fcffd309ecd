/*
 * Carries one page of timeline feed results back to the client: an error code, the page context
 * for asking for the next page, the FeedItem list and a flag saying whether the feed is finished.
 * writeTo and readFrom map these fields to JCE tags 0 to 3. readFrom uses the static
 * cache_itemList as a prototype, so the list is decoded into FeedItem objects. Only errCode is
 * required when reading; the other fields fall back to null or to their current value.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TimelineFeedListResponse extends JceStruct implements Cloneable {
	/**
	 * Built once in the static block with a single FeedItem; the reader only uses it to learn the
	 * element type of tag 2.
	 */
	static ArrayList cache_itemList;

	public int errCode;
	public ArrayList<FeedItem> itemList;
	public boolean isOver;
	public String pageContext;

	static {
		cache_itemList = new ArrayList();
		FeedItem feedItem  = new FeedItem();
		cache_itemList.add(feedItem);
	}

	public TimelineFeedListResponse() {
		this.errCode = 0;
		this.pageContext = "";
		this.itemList = null;
		// isOver starts as true, so a freshly built response that is read without tag 3 reports
		// the feed as finished.
		this.isOver = true;
	}

	public String className() {
		return "feed.TimelineFeedListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListResponse";
	}

	public TimelineFeedListResponse(int errCode, String pageContext, ArrayList itemList, boolean isOver) {
		this.errCode = 0;
		this.pageContext = "";
		this.itemList = null;
		this.isOver = true;
		this.errCode = errCode;
		this.pageContext = pageContext;
		// The list is stored by reference, so later changes to the caller's list show up in this
		// response.
		this.itemList = itemList;
		this.isOver = isOver;
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public ArrayList getItemList() {
		return this.itemList;
	}

	public void setItemList(ArrayList itemList) {
		this.itemList = itemList;
	}

	public boolean getIsOver() {
		return this.isOver;
	}

	public void setIsOver(boolean isOver) {
		this.isOver = isOver;
	}

	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null) {
			TimelineFeedListResponse timelineFeedListResponse = (TimelineFeedListResponse) obj;
			if (JceUtil.equals(this.errCode, timelineFeedListResponse.errCode) && JceUtil.equals(this.pageContext, timelineFeedListResponse.pageContext) && JceUtil.equals(this.itemList, timelineFeedListResponse.itemList) && JceUtil.equals(this.isOver, timelineFeedListResponse.isOver)) {
				result = true;
			}
		}
		return result;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Object.clone copies field values, so the clone and the original share the same itemList
	 * instance.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return obj;
	}

	public void writeTo(JceOutputStream bos) {
		bos.write(this.errCode, 0);
		if (this.pageContext != null) {
			bos.write(this.pageContext, 1);
		}
		// A null itemList is left out of the stream and is read back as null; an empty list is
		// still written under tag 2.
		if (this.itemList != null) {
			bos.write(this.itemList, 2);
		}
		bos.write(this.isOver, 3);
	}

	public void readFrom(JceInputStream jis) {
		// errCode is the only required tag, so a stream without tag 0 fails to decode instead of
		// giving a partial response.
		this.errCode = jis.read(this.errCode, 0, true);
		this.pageContext = jis.readString(1, false);
		// The cached single-FeedItem list makes the reader decode each element of tag 2 as a
		// FeedItem.
		this.itemList = (ArrayList) jis.read((Object) cache_itemList, 2, false);
		this.isOver = jis.read(this.isOver, 3, false);
	}

	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
		displayer.display(this.errCode, "errCode");
		displayer.display(this.pageContext, "pageContext");
		displayer.display(this.itemList, "itemList");
		displayer.display(this.isOver, "isOver");
	}

	public void displaySimple(StringBuilder stringBuilder, int level) {
		JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(this.pageContext, true);
		// Every field except the last passes true, so a separator follows it.
		displayer.displaySimple(this.itemList, true);
		displayer.displaySimple(this.isOver, false);
	}
}
