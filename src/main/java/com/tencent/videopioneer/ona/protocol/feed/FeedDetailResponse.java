/*
 * The reply to a single-feed detail request: a status code under Jce tag 0 and one FeedItem under
 * tag 1. writeTo writes both tags unconditionally. readFrom reads both as required. The static
 * cache_item acts as the type template for decoding the nested FeedItem.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 拉取单个feed的详情回复
 */
public final class FeedDetailResponse extends JceStruct implements Cloneable {

	public String className() {
		return "feed.FeedDetailResponse";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.FeedDetailResponse";
	}
	


	/**
	 * 状态码
	 */
	public int errCode = 0;

	/**
	 * feed信息
	 */
	public FeedItem item = null;
	



	public FeedDetailResponse() {
	}

    /**
     * Keeps the FeedItem reference as given. A clone of this response shares the same item.
     */
    public FeedDetailResponse(int errCode, FeedItem item) {
		this.errCode = errCode;
		this.item = item;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public FeedItem getItem() {
		return item;
	}

	public void setItem(FeedItem item) {
		this.item = item;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        FeedDetailResponse tmp = (FeedDetailResponse) o;
        // The item is compared through JceUtil, so FeedItem's own equality decides whether two
        // replies match.
        return (JceUtil.equals(errCode, tmp.errCode) && JceUtil.equals(item, tmp.item));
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
		// The item goes under tag 1 whatever errCode holds, since readFrom requires that tag on
		// every reply.
		_os.write(item, 1);
	}

	// 反序列化时用作类型模板
	static FeedItem cache_item = new FeedItem();

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	this.errCode = _is.read(this.errCode, 0, true);
    	// The cast narrows the template-based read from a general struct to FeedItem. Tag 1 is
    	// required.
    	this.item = (FeedItem)_is.read(cache_item, 1, true);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(errCode, "errCode");
		_ds.display(item, "item");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		// false because item is the last field, so no separator follows it.
		_ds.displaySimple(this.item, false);
	}
}
