/*
 * Holds one paging request for a timeline feed: the number of items wanted and the page context
 * string, written as JCE tags 0 and 1 in that order. writeTo and readFrom must use the same tags
 * as the peer. equals compares both fields, clone makes a field-by-field copy through
 * Object.clone, and the two display methods print the fields for debugging.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TimelineFeedListRequest extends JceStruct implements Cloneable {
	public int pageSize;
	public String pageContext;

	public TimelineFeedListRequest() {
		this.pageSize = 0;
		this.pageContext = "";
	}

	public String className() {
		return "feed.TimelineFeedListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListRequest";
	}

	/**
	 * Fields are first reset to their defaults and then overwritten by the arguments, so a null
	 * pageContext passed in stays null and writeTo then leaves tag 1 out.
	 */
	public TimelineFeedListRequest(int pageSize, String pageContext) {
		this.pageSize = 0;
		this.pageContext = "";
		this.pageSize = pageSize;
		this.pageContext = pageContext;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null) {
			TimelineFeedListRequest timelineFeedListRequest  = (TimelineFeedListRequest)obj ;
			if (JceUtil.equals(this.pageSize, timelineFeedListRequest.pageSize) && JceUtil.equals(this.pageContext, timelineFeedListRequest.pageContext)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Every call prints a stack trace and returns 0, so all instances get the same hash value
	 * whatever their fields.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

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
		bos.write(this.pageSize, 0);
		// When pageContext is null, tag 1 is not written; on the reading side the optional
		// readString then gives null back.
		if (this.pageContext != null) {
			bos.write(this.pageContext, 1);
		}
	}

	public void readFrom(JceInputStream jis) {
		// Tag 0 is optional here: the current pageSize is passed as the default, so a stream
		// without tag 0 keeps it, 0 for a fresh request.
		this.pageSize = jis.read(this.pageSize, 0, false);
		this.pageContext = jis.readString(1, false);
	}

	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
		displayer.display(this.pageSize, "pageSize");
		displayer.display(this.pageContext, "pageContext");
	}

	public void displaySimple(StringBuilder stringBuilder, int level) {
		JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
		// The boolean says whether a separator follows the value, so only the last field passes
		// false.
		displayer.displaySimple(this.pageSize, true);
		displayer.displaySimple(this.pageContext, false);
	}
}
