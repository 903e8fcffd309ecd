/*
 * Holds the reply to the user tag list request: an error code, a list of TagDiscoverItem entries,
 * a page context string and an isOver flag. writeTo serialises them under tags 0 to 3, and
 * readFrom reads the same tags back. Only errCode is read as required, and userTags and
 * pageContext are skipped on write when null. The static cache_userTags list gives readFrom a
 * one-element sample from which the reader can tell what kind of element to build, because the
 * list's generic type is erased at runtime.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserTagListResponse extends JceStruct implements Cloneable
{

    public int errCode = 0;
	/**
	 * Starts as null, not empty, so a response built with the no-argument constructor writes no
	 * tag 1 at all.
	 */
	public ArrayList<TagDiscoverItem> userTags = null;
	public String pageContext = "";
	/**
	 * Defaults to true, so a decoded response that lacks tag 3 keeps whatever value the field held
	 * before readFrom ran.
	 */
	public boolean isOver = true;

	public String className()
	{
		return "vidpioneer.GetUserTagListResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserTagListResponse";
	}

	public GetUserTagListResponse()
	{
	}

	public GetUserTagListResponse(int errCode,
			ArrayList<TagDiscoverItem> userTags, String pageContext, boolean isOver)
	{
		this.errCode = errCode;
		this.userTags = userTags;
		this.pageContext = pageContext;
		this.isOver = isOver;

	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public ArrayList<TagDiscoverItem> getUserTags() {
		return this.userTags;
	}

	public void setUserTags(ArrayList<TagDiscoverItem> userTags) {
		this.userTags = userTags;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public boolean getIsOver() {
		return this.isOver;
	}

	public void setIsOver(boolean isOver) {
		this.isOver = isOver;
	}



	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetUserTagListResponse getUserTagListResponse = (GetUserTagListResponse) o;

		return JceUtil.equals(this.errCode, getUserTagListResponse.errCode) && 
				JceUtil.equals(this.userTags, getUserTagListResponse.userTags) && 
				JceUtil.equals(this.pageContext, getUserTagListResponse.pageContext) && 
				JceUtil.equals(this.isOver, getUserTagListResponse.isOver);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		if (null != this.userTags) {
			_os.write(this.userTags, 1);
		}
		if (null != this.pageContext) {
			_os.write(this.pageContext, 2);
		}
		// isOver is a primitive and is always written, unlike the two nullable fields before it.
		_os.write(this.isOver, 3);

	}

	/**
	 * Shared by every instance and used here only as the template passed to read; its single
	 * default element carries the element type, not data.
	 */
	static ArrayList<TagDiscoverItem> cache_userTags = new ArrayList<TagDiscoverItem>();
	static {
		cache_userTags.add(new TagDiscoverItem());
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		// cache_userTags is passed instead of this.userTags because userTags can be null and would
		// then give the reader no element from which to learn the type.
		this.userTags = _is.read(cache_userTags, 1, false);
		this.pageContext = _is.readString(2, false);
		this.isOver = _is.read(this.isOver, 3, false);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.userTags, "userTags");
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.isOver, "isOver");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.userTags, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.isOver, false);
	}
}
