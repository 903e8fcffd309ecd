/*
 * The reply to a comment page read: a status code, the next paging cursor, a list of CmtInfo
 * records and a completion flag, on Jce tags 0 to 3. Only errCode is required on read. writeTo
 * leaves out the cursor and the list when they are null, but always writes the flag. The static
 * cache_cmtList holds one CmtInfo so that decoding tag 2 builds CmtInfo elements. isOver starts as
 * true, so a response built with the no-argument constructor reports the end of data unless it is
 * set to false.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 读评论的回包（含一页评论，control)
 */
public final class FeedCmtReadResponse extends JceStruct implements Cloneable {

	public String className() {
		return "feed.FeedCmtReadResponse";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.FeedCmtReadResponse";
	}
	


	/**
	 * 状态码
	 */
	public int errCode = 0;

	/**
	 * 翻页偏移
	 */
	public String pageContext = "";

	/**
	 * 评论
	 */
	public ArrayList cmtList = null;

	/**
	 * 是否拉完了
	 */
	public boolean isOver = true;
	



	public FeedCmtReadResponse() {
	}

    /**
     * Stores the list reference as given. The caller and this response share the same ArrayList.
     */
    public FeedCmtReadResponse(int errCode, String pageContext, ArrayList cmtList, boolean isOver) {
		this.errCode = errCode;
		this.pageContext = pageContext;
		this.cmtList = cmtList;
		this.isOver = isOver;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public ArrayList getCmtList() {
		return cmtList;
	}

	public void setCmtList(ArrayList cmtList) {
		this.cmtList = cmtList;
	}

	public boolean getIsOver() {
		return isOver;
	}

	public void setIsOver(boolean isOver) {
		this.isOver = isOver;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        FeedCmtReadResponse tmp = (FeedCmtReadResponse) o;
        // The list comparison goes through JceUtil. For two ArrayLists this compares elements in
        // order, using CmtInfo equality.
        return (JceUtil.equals(errCode, tmp.errCode) && JceUtil.equals(pageContext, tmp.pageContext) && JceUtil.equals(cmtList, tmp.cmtList) && JceUtil.equals(isOver, tmp.isOver));
	}

	public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
	}

	/**
	 * Object浅拷贝
	 */
	public Object clone() {
		Object o = null;
		try {
		    o = super.clone();
		} catch (CloneNotSupportedException ex) {
		    assert false; // 不会发生的
		}
		return o; 
	}

	/**
	 * "write" the current object to the OutputStream
	 * os.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		// A null cursor is not written. A reader then finds no tag 1 and treats the field as
		// absent.
		if (null != pageContext) {
			_os.write(pageContext, 1);
		}
		// A null list leaves out tag 2. An empty list is still written, so readers can tell "no
		// comments" from "no list".
		if (null != cmtList) {
			_os.write(cmtList, 2);
		}
		// The flag is written on every call, so its value, including the default true, always
		// reaches the reader.
		_os.write(isOver, 3);
	}

	// 反序列化时用作类型模板
	static ArrayList cache_cmtList = new ArrayList();
	static {
		// A single CmtInfo gives the decoder the element type for tag 2. Its field values are not
		// what readers receive.
		CmtInfo info = new CmtInfo();
		cache_cmtList.add(info);
	}

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	this.errCode = _is.read(this.errCode, 0, true);
    	this.pageContext = _is.readString(1, false);
    	// Tag 2 is optional. The list is read with cache_cmtList as its template.
    	this.cmtList = _is.read(cache_cmtList, 2, false);
    	// The current isOver is the fallback, so a stream without tag 3 leaves true on a fresh
    	// object.
    	this.isOver = _is.read(this.isOver, 3, false);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(errCode, "errCode");
		_ds.display(pageContext, "pageContext");
		_ds.display(cmtList, "cmtList");
		_ds.display(isOver, "isOver");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Separator flags are true until isOver, the last value printed.
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.cmtList, true);
		_ds.displaySimple(this.isOver, false);
	}
}
