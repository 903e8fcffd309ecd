/*
 * Describes a paged request for one video's details: cid and vid, a page number, page size, a flag
 * and a pageContext string, mapped to JCE tags 0 through 5. writeTo always emits cid and the three
 * ints, and emits vid and pageContext only when they are non-null. readFrom reads the same tags in
 * ascending order, and only cid is required. equals compares all six fields, and clone makes a
 * shallow copy.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDetailPageRequest extends JceStruct
		implements Cloneable
{
	public String className()
	{
		return "vidpioneer.VideoDetailPageRequest";
	}
	public String fullClassName(){
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailPageRequest";
	}
	public String cid = "";
	public String vid = "";
	public int page = 0;
	public int pagesize = 0;
	public int flag = 0;
	public String pageContext = "";

	public VideoDetailPageRequest() {
	}

	/**
	 * Assigns all six fields exactly as given, including null strings. writeTo later skips a null
	 * vid or pageContext, but not a null cid.
	 */
	public VideoDetailPageRequest(String cid, String vid, int page,
			int pagesize, int flag, String pageContext) {
		super();
		this.cid = cid;
		this.vid = vid;
		this.page = page;
		this.pagesize = pagesize;
		this.flag = flag;
		this.pageContext = pageContext;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	/**
	 * Compares all six fields. An argument of another class makes the cast throw
	 * ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		VideoDetailPageRequest other = (VideoDetailPageRequest)o;
		return 
		JceUtil.equals(this.cid, other.cid) && 
		JceUtil.equals(this.vid, other.vid) && 
		JceUtil.equals(this.page, other.page) && 
		JceUtil.equals(this.pagesize, other.pagesize) && 
		JceUtil.equals(this.flag, other.flag) && 
		JceUtil.equals(this.pageContext, other.pageContext);
	}

	/**
	 * Prints a stack trace on each call and returns 0 for every instance.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies the fields shallowly. Strings and ints need no deeper copy here.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// cid goes out without a null check because readFrom treats tag 0 as required. The ints at
		// tags 2 to 4 are always written, even when they are 0.
		_os.write(this.cid, 0);
		if (null != this.vid) {
			_os.write(this.vid, 1);
		}
		_os.write(this.page, 2);
		_os.write(this.pagesize, 3);
		_os.write(this.flag, 4);
		if (null != this.pageContext) {
			_os.write(this.pageContext, 5);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.cid = _is.readString(0, true);
		this.vid = _is.readString(1, false);
		// Each int read passes the field's current value, which is kept when the optional tag is
		// absent. For example, a fresh object whose input lacks tag 3 keeps pagesize at 0.
		this.page = _is.read(this.page, 2, false);
		this.pagesize = _is.read(this.pagesize, 3, false);
		this.flag = _is.read(this.flag, 4, false);
		this.pageContext = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cid, "cid");
		_ds.display(this.vid, "vid");
		_ds.display(this.page, "page");
		_ds.display(this.pagesize, "pagesize");
		_ds.display(this.flag, "flag");
		_ds.display(this.pageContext, "pageContext");
	}

	/**
	 * The boolean is true for every field except pageContext, the last, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.cid, true);
		_ds.displaySimple(this.vid, true);
		_ds.displaySimple(this.page, true);
		_ds.displaySimple(this.pagesize, true);
		_ds.displaySimple(this.flag, true);
		_ds.displaySimple(this.pageContext, false);
	}
}
