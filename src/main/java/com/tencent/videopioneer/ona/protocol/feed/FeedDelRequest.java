/*
 * A batch request to delete feeds, carrying a list of feed ids under Jce tag 0. writeTo writes the
 * list unconditionally and readFrom reads it as required. The static cache_feedIdList holds one
 * Long so the decoder knows the list elements are long values.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 批量删除一级评论
 */
public final class FeedDelRequest extends JceStruct implements Cloneable {

	public String className() {
		return "feed.FeedDelRequest";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.FeedDelRequest";
	}
	


	/**
	 * ID列表
	 */
	public ArrayList feedIdList = null;
	



	public FeedDelRequest() {
	}

    /**
     * Keeps the list reference as given, without copying it.
     */
    public FeedDelRequest(ArrayList feedIdList) {
		this.feedIdList = feedIdList;
	}

	public ArrayList getFeedIdList() {
		return feedIdList;
	}

	public void setFeedIdList(ArrayList feedIdList) {
		this.feedIdList = feedIdList;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        FeedDelRequest tmp = (FeedDelRequest) o;
        // Requests are equal when the two id lists are equal through JceUtil, which compares
        // elements in order.
        return (JceUtil.equals(feedIdList, tmp.feedIdList));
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
		// Tag 0 is the only field and is written with no null branch. It pairs with the required
		// read in readFrom.
		_os.write(feedIdList, 0);
	}

	// 反序列化时用作类型模板
	static ArrayList cache_feedIdList = new ArrayList();
	static {
		// The boxed zero only marks the element type as Long for decoding.
		Long id = 0L;
		cache_feedIdList.add(id);
	}

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	// Required tag 0. The list is decoded with cache_feedIdList as the element template.
    	this.feedIdList = _is.read(cache_feedIdList, 0, true);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(feedIdList, "feedIdList");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because feedIdList is the only, and so the last, value.
		_ds.displaySimple(this.feedIdList, false);
	}
}
