/*
 * Describes a page request for a video's comment list. It sends the video id, type, last-seen
 * comment id, count, list selector, location and page flag as JCE tags 0 to 6. Tags 0 to 3 are
 * always written and read as required. Tags 4 and 5 are written only when non-null and, like tag
 * 6, are read with the required flag cleared. equals compares all seven fields, and display and
 * displaySimple print them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * <pre>
 * 获取评论请求结构
 * </pre>
 */
public final class GetCommentRequest extends JceStruct implements Cloneable{

	/**
	 * 视频vid
	 */
	public String strVid = "";
	
	/**
	 * 评论类型
	 */
	public byte cType = 0;
	
	/**
	 * 上次底部留言ID
	 */
	public String strLastCommentId = "";
	
	/**
	 * 请求数量
	 */
	public int dwReqNum = 0;
	
	/**
	 * 获取不同的评论列表(热评，同城，最新评论等)
	 */
	public String commentKey2 = "";
	
	/**
	 * 当前手机位置信息，320_240
	 */
	public String strLocationId = "";
	
	/**
	 * 当评论翻页标记( 0中间页，1首页，-1末页 )默认为零不用指定
	 */
	public int pageFlag = 0;
	
	public String className() {
		return "comment.GetCommentRequest";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.GetCommentRequest";
	}

	public GetCommentRequest() {
	}

	/**
	 * Assigns all seven values directly. commentKey2 and strLocationId may be null here, because
	 * writeTo skips those two tags when they are null.
	 */
	public GetCommentRequest(String strVid, byte cType,
			String strLastCommentId, int dwReqNum, String commentKey2,
			String strLocationId, int pageFlag) {
		this.strVid = strVid;
		this.cType = cType;
		this.strLastCommentId = strLastCommentId;
		this.dwReqNum = dwReqNum;
		this.commentKey2 = commentKey2;
		this.strLocationId = strLocationId;
		this.pageFlag = pageFlag;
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

	public String getStrLastCommentId() {
		return strLastCommentId;
	}

	public void setStrLastCommentId(String strLastCommentId) {
		this.strLastCommentId = strLastCommentId;
	}

	public int getDwReqNum() {
		return dwReqNum;
	}

	public void setDwReqNum(int dwReqNum) {
		this.dwReqNum = dwReqNum;
	}

	public String getCommentKey2() {
		return commentKey2;
	}

	public void setCommentKey2(String commentKey2) {
		this.commentKey2 = commentKey2;
	}

	public String getStrLocationId() {
		return strLocationId;
	}

	public void setStrLocationId(String strLocationId) {
		this.strLocationId = strLocationId;
	}

	public int getPageFlag() {
		return pageFlag;
	}

	public void setPageFlag(int pageFlag) {
		this.pageFlag = pageFlag;
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		GetCommentRequest other = (GetCommentRequest) o;
		// Equality covers every field, including the optional commentKey2, strLocationId and
		// pageFlag.
		return (JceUtil.equals(this.strVid, other.strVid)
				&& JceUtil.equals(this.cType, other.cType)
				&& JceUtil.equals(this.strLastCommentId, other.strLastCommentId)
				&& JceUtil.equals(this.dwReqNum, other.dwReqNum)
				&& JceUtil.equals(this.commentKey2, other.commentKey2)
				&& JceUtil.equals(this.strLocationId, other.strLocationId)
				&& JceUtil.equals(this.pageFlag, other.pageFlag)); 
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
	 * Tags 0 to 3 are written without null checks and in ascending order, matching the required
	 * reads in readFrom.
	 */
	public void  writeTo(JceOutputStream _os_) {
		_os_.write(this.strVid, 0);
		_os_.write(this.cType, 1);
		_os_.write(this.strLastCommentId, 2);
		_os_.write(this.dwReqNum, 3);
		// A null commentKey2 or strLocationId is left out of the stream rather than written, and
		// readFrom reads tags 4 and 5 as optional to match.
		if (null != this.commentKey2) {
			_os_.write(this.commentKey2, 4);
		}
		if (null != this.strLocationId) {
			_os_.write(this.strLocationId, 5);
		}
		// pageFlag is always written, even though readFrom treats tag 6 as optional, so the
		// default 0 is still sent.
		_os_.write(this.pageFlag, 6);
	}
	
	public void  readFrom(JceInputStream _is_) {
		this.strVid = _is_.readString(0, true);
		this.cType = _is_.read(this.cType, 1, true);
		this.strLastCommentId = _is_.readString(2, true);
		this.dwReqNum = _is_.read(this.dwReqNum, 3, true);
		
		// Read with the required flag false, pairing with the null guard on tag 4 in writeTo.
		this.commentKey2 = _is_.readString(4, false);
		
		this.strLocationId = _is_.readString(5, false);
		
		// The current pageFlag is passed in to select the int overload of read. On a request made
		// by the no-argument constructor, that value is 0 before this call.
		this.pageFlag = _is_.read(this.pageFlag, 6, false);
	}
	
	public void  display(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.display(this.strVid, "strVid");
		_ds_.display(this.cType, "cType");
		_ds_.display(this.strLastCommentId, "strLastCommentId");
		_ds_.display(this.dwReqNum, "dwReqNum");
		_ds_.display(this.commentKey2, "commentKey2");
		_ds_.display(this.strLocationId, "strLocationId");
		_ds_.display(this.pageFlag, "pageFlag");
	}
	
	/**
	 * Prints values only. pageFlag, the last field, gets false, and the six fields before it get
	 * true.
	 */
	public void  displaySimple(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.displaySimple(this.strVid, true);
		_ds_.displaySimple(this.cType, true);
		_ds_.displaySimple(this.strLastCommentId, true);
		_ds_.displaySimple(this.dwReqNum, true);
		_ds_.displaySimple(this.commentKey2, true);
		_ds_.displaySimple(this.strLocationId, true);
		_ds_.displaySimple(this.pageFlag, false);
	}

}
