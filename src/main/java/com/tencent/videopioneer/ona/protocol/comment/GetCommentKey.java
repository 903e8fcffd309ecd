/*
 * Identifies one comment to look up by video id, type byte and comment id, and encodes these as
 * required JCE tags 0, 1 and 2. GetCommentDetailRequest carries a list of these keys, and its
 * static template list holds a default instance of this class for decoding. equals compares the
 * three fields, and display and displaySimple print them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * <pre>
 * 后台通过key值获取评论请求
 * </pre>
 */
public final class GetCommentKey extends JceStruct implements Cloneable{

	/**
	 * 视频vid
	 */
	public String strVid = "";
	
	/**
	 * Sent under tag 1, between the video id and the comment id, and read back with the required
	 * flag set.
	 */
	public byte cType = 0;
	
	/**
	 * Sent under tag 2 and read back as a required string.
	 */
	public String strCommentId = "";
	
	public String className() {
		return "comment.GetCommentKey";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.GetCommentKey";
	}
	
	public GetCommentKey(){
		
	}
	
	/**
	 * Stores the three values as given; the default constructor instead leaves both strings empty
	 * and cType at 0.
	 */
	public GetCommentKey(String strVid, byte cType, String strCommentId) {
		this.strVid = strVid;
		this.cType = cType;
		this.strCommentId = strCommentId;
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

	public String getStrCommentId() {
		return strCommentId;
	}

	public void setStrCommentId(String strCommentId) {
		this.strCommentId = strCommentId;
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		GetCommentKey other = (GetCommentKey) o;
		// Two keys are equal when strVid, cType and strCommentId all match under JceUtil.equals.
		return (JceUtil.equals(this.strVid, other.strVid)
				&& JceUtil.equals(this.cType, other.cType)
				&& JceUtil.equals(this.strCommentId, other.strCommentId));
	}
	
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");

		} catch (Exception e) {
			e.printStackTrace();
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
	
	/**
	 * Tag numbers here and in readFrom must match field for field; changing a tag on one side only
	 * breaks the pairing between write and read.
	 */
	public void  writeTo(JceOutputStream _os_) {
		_os_.write(this.strVid, 0);
		_os_.write(this.cType, 1);
		_os_.write(this.strCommentId, 2);
	}
	
	public void  readFrom(JceInputStream _is_) {
		this.strVid = _is_.readString(0, true);
		this.cType = _is_.read(this.cType, 1, true);
		this.strCommentId = _is_.readString(2, true);
	}
	
	public void  display(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.display(this.strVid, "strVid");
		_ds_.display(this.cType, "cType");
		_ds_.display(this.strCommentId, "strCommentId");
	}
	
	/**
	 * Prints values only. strCommentId, the last field, is printed with false and the others with
	 * true.
	 */
	public void  displaySimple(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.displaySimple(this.strVid, true);
		_ds_.displaySimple(this.cType, true);
		_ds_.displaySimple(this.strCommentId, false);
	}

}
