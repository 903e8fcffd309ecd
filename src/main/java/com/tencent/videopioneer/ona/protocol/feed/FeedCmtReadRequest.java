/*
 * A request for one page of comments under a single feed: the feed id, the page size and a paging
 * cursor string, on Jce tags 0 to 2. Only the feed id is required on read. The page size and the
 * cursor are optional, and writeTo leaves out the cursor when it is null. The cursor is carried as
 * an opaque string that nothing in this struct interprets.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 读单个feed下面的评论
 */
public final class FeedCmtReadRequest extends JceStruct implements Cloneable {

	public String className() {
		return "feed.FeedCmtReadRequest";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.FeedCmtReadRequest";
	}
	


	/**
	 * 一级评论feed id
	 */
	public long feedId = 0L;

	/**
	 * 单页评论数
	 */
	public int pageSize = 0;

	/**
	 * 翻页偏移
	 */
	public String pageContext = "";
	



	public FeedCmtReadRequest() {
	}

    /**
     * No range check is made. A pageSize of zero or below is stored and sent unchanged.
     */
    public FeedCmtReadRequest(long feedId, int pageSize, String pageContext) {
		this.feedId = feedId;
		this.pageSize = pageSize;
		this.pageContext = pageContext;
	}

	public long getFeedId() {
		return feedId;
	}

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        FeedCmtReadRequest tmp = (FeedCmtReadRequest) o;
        // Requests are equal when the feed id, the page size and the cursor string all match.
        return (JceUtil.equals(feedId, tmp.feedId) && JceUtil.equals(pageSize, tmp.pageSize) && JceUtil.equals(pageContext, tmp.pageContext));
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
		_os.write(feedId, 0);
		_os.write(pageSize, 1);
		// A null cursor leaves out tag 2 entirely. The default empty string is still written as a
		// present tag.
		if (null != pageContext) {
			_os.write(pageContext, 2);
		}
	}

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	this.feedId = _is.read(this.feedId, 0, true);
    	// The optional read passes the current pageSize as the fallback, so a stream without tag 1
    	// leaves 0 on a fresh object.
    	this.pageSize = _is.read(this.pageSize, 1, false);
    	this.pageContext = _is.readString(2, false);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(feedId, "feedId");
		_ds.display(pageSize, "pageSize");
		_ds.display(pageContext, "pageContext");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		// Only the last field, pageContext, passes false, so no separator follows it.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.feedId, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.pageContext, false);
	}
}
