/*
 * Carries one page of related tags in Jce format: an error code, a total count, a list of
 * TagDiscoverItem, a paging context and a flag for more pages. readFrom requires errCode and
 * totalNum, tags 0 and 1, and treats tags 2 to 4 as optional. writeTo writes tags 2 and 3 only
 * when non-null. The static cache_tagList is prepared once and passed to readFrom so the stream
 * can decode the list's element type.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelativeInterestResponse extends JceStruct implements Cloneable {
	
	/**
	 * Holds one empty TagDiscoverItem that serves as the element template for tag 2.
	 */
	static ArrayList<TagDiscoverItem> cache_tagList;
	
	public RelativeInterestResponse() {
	}

	public RelativeInterestResponse(int errCode, int totalNum, ArrayList<TagDiscoverItem> tagList, String pageContext, boolean hasNext) {
		this.errCode = errCode;
		this.totalNum = totalNum;
		this.tagList = tagList;
		this.pageContext = pageContext;
		this.hasNext = hasNext;
	}
	
	public int errCode = 0;
	public int totalNum = 0;
	/**
	 * Defaults to null, and writeTo omits tag 2 while it stays null.
	 */
	public ArrayList<TagDiscoverItem> tagList = null;
	public String pageContext = "";
	/**
	 * Defaults to false, and readFrom keeps it false when tag 4 is missing on a new instance.
	 */
	public boolean hasNext = false;

	public String className() {
		return "vidpioneer.RelativeInterestResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RelativeInterestResponse";
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getTotalNum() {
		return this.totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public ArrayList<TagDiscoverItem> getTagList() {
		return this.tagList;
	}

	public void setTagList(ArrayList<TagDiscoverItem> tagList) {
		this.tagList = tagList;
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

	public boolean equals(Object o) {
		if (null == o)
			return false;
		RelativeInterestResponse other = (RelativeInterestResponse) o;

		// Compares all five fields with JceUtil.equals. The argument is cast to
		// RelativeInterestResponse without a type check.
		return (JceUtil.equals(this.errCode, other.errCode)) && (JceUtil.equals(this.totalNum, other.totalNum)) && (JceUtil.equals(this.tagList, other.tagList))
				&& (JceUtil.equals(this.pageContext, other.pageContext)) && (JceUtil.equals(this.hasNext, other.hasNext));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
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

	public void writeTo(JceOutputStream _os) {
		// errCode, totalNum and hasNext are always written. tagList and pageContext are written
		// only when set.
		_os.write(this.errCode, 0);
		_os.write(this.totalNum, 1);
		if (null != this.tagList) {
			_os.write(this.tagList, 2);
		}
		if (null != this.pageContext) {
			_os.write(this.pageContext, 3);
		}
		_os.write(this.hasNext, 4);
	}

	static {
		
		// Runs once when the class loads. Every readFrom call then shares this list, reading it
		// only as a template.
		cache_tagList = new ArrayList<TagDiscoverItem>();
		TagDiscoverItem item = new TagDiscoverItem();
		cache_tagList.add(item);
	}

	public void readFrom(JceInputStream _is) {
		// The true flag makes tags 0 and 1 mandatory. Decoding fails on a stream that lacks either
		// of them.
		this.errCode = _is.read(this.errCode, 0, true);
		this.totalNum = _is.read(this.totalNum, 1, true);
		// The raw cast assumes the stream returns an ArrayList shaped like the template.
		this.tagList = ((ArrayList) _is.read((Object) cache_tagList, 2, false));
		this.pageContext = _is.readString(3, false);
		this.hasNext = _is.read(this.hasNext, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.totalNum, "totalNum");
		_ds.display(this.tagList, "tagList");
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.hasNext, "hasNext");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each field except the last gets a trailing delimiter. hasNext passes false.
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.totalNum, true);
		_ds.displaySimple(this.tagList, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.hasNext, false);
	}
}
