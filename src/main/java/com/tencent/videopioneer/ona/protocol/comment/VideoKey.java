/*
 * A video key: a vid string and a one-byte type, encoded with the Jce stream classes. writeTo puts
 * strVid under tag 0 and cType under tag 1. readFrom reads the same two tags back, both as
 * required, so the two methods must keep matching tag numbers. display and displaySimple print the
 * same two fields as text.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 视频Key
 */
public final class VideoKey extends JceStruct implements Cloneable {

	public String className() {
		return "comment.VideoKey";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.VideoKey";
	}
	


	/**
	 * 视频Vid
	 */
	public String strVid = "";

	/**
	 * 视频类型
	 */
	public byte cType = (byte) 0;
	



	public VideoKey() {
	}

    /**
     * Stores the arguments as given. A null strVid is accepted here, unlike the empty-string
     * default.
     */
    public VideoKey(String strVid, byte cType) {
		this.strVid = strVid;
		this.cType = cType;
	}

	public String getStrVid() {
		return strVid;
	}

	public void setStrVid(String strVid) {
		this.strVid = strVid;
	}

	public byte getCType() {
		return cType;
	}

	public void setCType(byte cType) {
		this.cType = cType;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        VideoKey tmp = (VideoKey) o;
        // Two keys are equal when both the vid string and the type byte match, each compared
        // through JceUtil.
        return (JceUtil.equals(strVid, tmp.strVid) && JceUtil.equals(cType, tmp.cType));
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
		// The tag numbers here are the wire contract with readFrom. Renumbering one side alone
		// makes data written by the other decode into the wrong fields.
		_os.write(strVid, 0);
		_os.write(cType, 1);
	}

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	this.strVid = _is.readString(0, true);
    	// The current cType is passed in as the value to fall back on, so a fresh object uses 0.
    	this.cType = _is.read(this.cType, 1, true);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(strVid, "strVid");
		_ds.display(cType, "cType");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field passes true except the last, which passes false, so separators fall only
		// between values.
		_ds.displaySimple(this.strVid, true);
		_ds.displaySimple(this.cType, false);
	}
}
