/*
 * The batch delete reply, holding only an int status code under Jce tag 0. The code is written
 * unconditionally and read as required.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 批量删除评论
 */
public final class FeedDelResponse extends JceStruct implements Cloneable {

	public String className() {
		return "feed.FeedDelResponse";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.FeedDelResponse";
	}
	


	/**
	 * The status of the delete. It is 0 when the object is built with the no-argument constructor.
	 */
	public int errCode = 0;
	



	public FeedDelResponse() {
	}

    public FeedDelResponse(int errCode) {
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        FeedDelResponse tmp = (FeedDelResponse) o;
        // Replies are equal when their status codes match.
        return (JceUtil.equals(errCode, tmp.errCode));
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
		// Tag 0 must stay in step with readFrom.
		_os.write(errCode, 0);
	}

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	// Required read. The current errCode is passed as the fallback value.
    	this.errCode = _is.read(this.errCode, 0, true);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(errCode, "errCode");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The single field is also the last, so it passes false and gets no trailing separator.
		_ds.displaySimple(this.errCode, false);
	}
}
