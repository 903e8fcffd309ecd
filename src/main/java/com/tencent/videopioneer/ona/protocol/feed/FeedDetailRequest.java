/*
 * A request for one feed's full details: the feed id under Jce tag 0 and a locateCmtId under tag
 * 1. writeTo always writes both longs. readFrom reads the feed id as required and locateCmtId as
 * optional.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 拉取单个feed的所有信息
 */
public final class FeedDetailRequest extends JceStruct implements Cloneable {

	public String className() {
		return "feed.FeedDetailRequest";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.FeedDetailRequest";
	}
	


	/**
	 * feed ID
	 */
	public long feedId = 0L;

	/**
	 * 由指定ID cmtid开始读，如果cmtid为0，则不定位
	 */
	public long locateCmtId = 0L;
	



	public FeedDetailRequest() {
	}

    /**
     * Stores both ids unchanged. Passing 0 for locateCmtId gives the "no positioning" case
     * described on the field.
     */
    public FeedDetailRequest(long feedId, long locateCmtId) {
		this.feedId = feedId;
		this.locateCmtId = locateCmtId;
	}

	public long getFeedId() {
		return feedId;
	}

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	public long getLocateCmtId() {
		return locateCmtId;
	}

	public void setLocateCmtId(long locateCmtId) {
		this.locateCmtId = locateCmtId;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        FeedDetailRequest tmp = (FeedDetailRequest) o;
        // Requests are equal when the feed id and the locate id both match.
        return (JceUtil.equals(feedId, tmp.feedId) && JceUtil.equals(locateCmtId, tmp.locateCmtId));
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
		// locateCmtId is always written, even when it is 0.
		_os.write(locateCmtId, 1);
	}

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	this.feedId = _is.read(this.feedId, 0, true);
    	// Optional read with the current value as the fallback. A stream without tag 1 leaves 0 on
    	// a fresh object, which the field's own comment treats as no positioning.
    	this.locateCmtId = _is.read(this.locateCmtId, 1, false);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(feedId, "feedId");
		_ds.display(locateCmtId, "locateCmtId");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.feedId, true);
		// false on locateCmtId, the last field printed.
		_ds.displaySimple(this.locateCmtId, false);
	}
}
