/*
 * Holds one page of tag-relation collect results as a JCE struct: an error code, a list of
 * RmdVideoItem entries, a paging token, a more-pages flag and a total. writeTo serializes the five
 * fields under tags 0 to 4, and readFrom decodes them from the same tags, so the two methods must
 * keep their tag numbers in step. Only errCode is read as required; the other fields fall back on
 * defaults when their tag is absent. The static one-element list is used only by readFrom, to
 * decode the list in tag 1.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTagsRelationCollectResponse extends JceStruct
		implements Cloneable {

	/**
	 * Sample list holding one default RmdVideoItem, handed to the JCE reader so it knows which
	 * element type to build for tag 1.
	 */
	static ArrayList<RmdVideoItem> cache_collects;

	static {
		cache_collects = new ArrayList<RmdVideoItem>();
		RmdVideoItem item = new RmdVideoItem();
		cache_collects.add(item);
	}

	public int errCode = 0;
	public ArrayList<RmdVideoItem> collects = null;
	public String pageContext = "";
	/**
	 * Defaults to true; because readFrom passes the current value as the fallback, a fresh object
	 * decoded from a stream without tag 3 reports true.
	 */
	public boolean hasNext = true;
	public int total = 0;

	public GetTagsRelationCollectResponse() {
	}

	public GetTagsRelationCollectResponse(int errCode,
			ArrayList<RmdVideoItem> collects, String pageContext,
			boolean hasNext, int total) {
		this.errCode = errCode;
		this.collects = collects;
		this.pageContext = pageContext;
		this.hasNext = hasNext;
		this.total = total;
	}

	public String className() {
		return "vidpioneer.GetTagsRelationCollectResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetTagsRelationCollectResponse";
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public ArrayList<RmdVideoItem> getCollects() {
		return this.collects;
	}

	public void setCollects(ArrayList<RmdVideoItem> collects) {
		this.collects = collects;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public boolean getHasNext() {
		return this.hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public int getTotal() {
		return this.total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			GetTagsRelationCollectResponse response = (GetTagsRelationCollectResponse) other;
			// Two responses are equal only when all five fields match under JceUtil.equals, list
			// contents included.
			if (JceUtil.equals(this.errCode, response.errCode)
					&& JceUtil.equals(this.collects, response.collects)
					&& JceUtil.equals(this.pageContext, response.pageContext)
					&& JceUtil.equals(this.hasNext, response.hasNext)
					&& JceUtil.equals(this.total, response.total))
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
	 * Null collects or pageContext are skipped rather than written, which readFrom tolerates
	 * because it reads tags 1 and 2 as optional.
	 */
	public void writeTo(JceOutputStream output) {
		output.write(this.errCode, 0);
		if (this.collects != null)
			output.write(this.collects, 1);
		if (this.pageContext != null)
			output.write(this.pageContext, 2);
		output.write(this.hasNext, 3);
		output.write(this.total, 4);
	}

	public void readFrom(JceInputStream input) {
		// Only tag 0 is required. For tags 3 and 4 the current field value is the fallback, so a
		// new instance read from a stream holding just tags 0 and 1 keeps hasNext true and total
		// 0. No fallback is passed for pageContext, so an absent tag 2 replaces the default empty
		// string with whatever readString returns.
		this.errCode = input.read(this.errCode, 0, true);
		this.collects = ((ArrayList) input.read((Object) cache_collects, 1, false));
		this.pageContext = input.readString(2, false);
		this.hasNext = input.read(this.hasNext, 3, false);
		this.total = input.read(this.total, 4, false);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.errCode, "errCode");
		displayer.display(this.collects, "collects");
		displayer.display(this.pageContext, "pageContext");
		displayer.display(this.hasNext, "hasNext");
		displayer.display(this.total, "total");
	}

	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		// The flag is true for every field except total, the last one emitted.
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(this.collects, true);
		displayer.displaySimple(this.pageContext, true);
		displayer.displaySimple(this.hasNext, true);
		displayer.displaySimple(this.total, false);
	}
}
