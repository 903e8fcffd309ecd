/*
 * Carries the text, time and parent and root ids of a comment, and maps them onto JCE tags 0 to 3
 * for encoding and decoding. writeTo and readFrom use the same tag order, and all four tags are
 * read with the required flag set. Instances of this type are the values of the map in
 * GetCommentDetailResponse, which decodes through a template CommentDetail.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * <pre>
 * 评论详情
 * </pre>
 */
public final class CommentDetail extends JceStruct implements Cloneable {

	/**
	 * 文本内容
	 */
	public String strContent = "";
	
	/**
	 * 评论时间
	 */
	public long ddwTime = 0;
	
	/**
	 * 父评论ID
	 */
	public String strParentId = "";
	
	/**
	 * 根评论ID
	 */
	public String strRootId = "";
	
 	public String className() {
		return "comment.CommentDetail";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.CommentDetail";
	}

	public CommentDetail() {
 		
	}
	
	/**
	 * Stores each argument directly; none is checked for null, and writeTo has no null guard for
	 * the string fields.
	 */
	public CommentDetail(String strContent, long ddwTime, String strParentId,
			String strRootId) {
		this.strContent = strContent;
		this.ddwTime = ddwTime;
		this.strParentId = strParentId;
		this.strRootId = strRootId;
	}

	public String getStrContent() {
		return strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public long getDdwTime() {
		return ddwTime;
	}

	public void setDdwTime(long ddwTime) {
		this.ddwTime = ddwTime;
	}

	public String getStrParentId() {
		return strParentId;
	}

	public void setStrParentId(String strParentId) {
		this.strParentId = strParentId;
	}

	public String getStrRootId() {
		return strRootId;
	}

	public void setStrRootId(String strRootId) {
		this.strRootId = strRootId;
	}
	
	
	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		CommentDetail other = (CommentDetail) o;
		// Compares all four fields with JceUtil.equals, stopping at the first difference.
		return (JceUtil.equals(this.strContent, other.strContent) 
				&& JceUtil.equals(this.ddwTime, other.ddwTime)
				&& JceUtil.equals(this.strParentId, other.strParentId)
				&& JceUtil.equals(this.strRootId, other.strRootId)); 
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
	 * Every field is written unconditionally under tags 0 to 3, which is why readFrom can mark
	 * each tag as required.
	 */
	public void  writeTo(JceOutputStream _os_) {
		_os_.write(this.strContent, 0);
		_os_.write(this.ddwTime, 1);
		_os_.write(this.strParentId, 2);
		_os_.write(this.strRootId, 3);
	}
	
	public void  readFrom(JceInputStream _is_) {
		this.strContent = _is_.readString(0, true);
		// Passing ddwTime's current value selects the long overload of read. After the call, the
		// field holds what the stream returned for tag 1.
		this.ddwTime = _is_.read(this.ddwTime, 1, true);
		this.strParentId = _is_.readString(2, true);
		this.strRootId = _is_.readString(3, true);
	}
	
	public void  display(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.display(this.strContent, "strContent");
		_ds_.display(this.ddwTime, "ddwTime");
		_ds_.display(this.strParentId, "strParentId");
		_ds_.display(this.strRootId, "strRootId");
	}
	
	/**
	 * Prints values only, with no labels. The last call, for strRootId, passes false, while the
	 * others pass true.
	 */
	public void  displaySimple(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.displaySimple(this.strContent, true);
		_ds_.displaySimple(this.ddwTime, true);
		_ds_.displaySimple(this.strParentId, true);
		_ds_.displaySimple(this.strRootId, false);
	}
}
