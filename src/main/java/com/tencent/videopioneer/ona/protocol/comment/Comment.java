package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * <pre>
 * 评论数据
 * </pre>
 */
public final class Comment extends JceStruct implements Cloneable{
	
	/**
	 * 评论ID号(必填)
	 */
	public String strCommentId = "";
	
	/**
	 * 根评论ID
	 */
	public String strRootId = "";
	
	/**
	 * 父评论ID( 当前评论只有留言时，值为空，
	 * 有回复时，值为对应留言ID )(必填)
	 */
	public String strParentId = "";
	
	/**
	 * 评论文本内容
	 */
	public String strContent = "";
	
	/**
	 * 评论时间
	 */
	public long ddwPostTime = 0;
	
	/**
	 * 顶数
	 */
	public int dwUpNum = 0;
	
	/**
	 * 回复数
	 */
	public int dwReplyNum = 0;
	
	/**
	 * 评论类型
	 */
	public byte cType = 0;
	
	/**
	 * 评论用户
	 */
	public UserInfo stUserInfo = null;
	
	/**
	 * 被评论的父评论昵称
	 */
	public String strParentNick = "";

	/**
	 * Short name is the full name below without its "com.tencent.videopioneer.ona.protocol."
	 * prefix, giving "comment.Comment".
	 */
	public String className() {
		return "comment.Comment";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.Comment";
	}
	
	/**
	 * Leaves every field at its declared default: empty strings, zero numbers and a null
	 * stUserInfo.
	 */
	public Comment(){
		
	}
	
	public Comment(String strCommentId, String strRootId, String strParentId,
			String strContent, long ddwPostTime, int dwUpNum, int dwReplyNum,
			byte cType, UserInfo stUserInfo, String strParentNick) {
		this.strCommentId = strCommentId;
		this.strRootId = strRootId;
		this.strParentId = strParentId;
		this.strContent = strContent;
		this.ddwPostTime = ddwPostTime;
		this.dwUpNum = dwUpNum;
		this.dwReplyNum = dwReplyNum;
		this.cType = cType;
		this.stUserInfo = stUserInfo;
		this.strParentNick = strParentNick;
	}

	public String getStrCommentId() {
		return strCommentId;
	}

	public void setStrCommentId(String strCommentId) {
		this.strCommentId = strCommentId;
	}

	public String getStrRootId() {
		return strRootId;
	}

	public void setStrRootId(String strRootId) {
		this.strRootId = strRootId;
	}

	public String getStrParentId() {
		return strParentId;
	}

	public void setStrParentId(String strParentId) {
		this.strParentId = strParentId;
	}

	public String getStrContent() {
		return strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public long getDdwPostTime() {
		return ddwPostTime;
	}

	public void setDdwPostTime(long ddwPostTime) {
		this.ddwPostTime = ddwPostTime;
	}

	public int getDwUpNum() {
		return dwUpNum;
	}

	public void setDwUpNum(int dwUpNum) {
		this.dwUpNum = dwUpNum;
	}

	public int getDwReplyNum() {
		return dwReplyNum;
	}

	public void setDwReplyNum(int dwReplyNum) {
		this.dwReplyNum = dwReplyNum;
	}

	public byte getCType() {
		return cType;
	}

	public void setCType(byte cType) {
		this.cType = cType;
	}

	public UserInfo getStUserInfo() {
		return stUserInfo;
	}

	public void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	public String getStrParentNick() {
		return strParentNick;
	}

	public void setStrParentNick(String strParentNick) {
		this.strParentNick = strParentNick;
	}

	/**
	 * Compares all ten fields. A new field has to be added here as well as to writeTo, readFrom,
	 * display and displaySimple.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		Comment other = (Comment) o;
		return (e.a(this.strCommentId, other.strCommentId)
				&& e.a(this.strRootId, other.strRootId)
				&& e.a(this.strParentId, other.strParentId)
				&& e.a(this.strContent, other.strContent)
				&& e.a(this.ddwPostTime, other.ddwPostTime)
				&& e.a(this.dwUpNum, other.dwUpNum)
				&& e.a(this.dwReplyNum, other.dwReplyNum)
				&& e.a(this.cType, other.cType)
				&& e.a(this.stUserInfo, other.stUserInfo) 
				&& e.a(this.strParentNick, other.strParentNick));
	}
	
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
	 * Each field goes out with a fixed number, 0 to 9, and readFrom uses the same number for the
	 * same field. The pairs must stay in step.
	 */
	public void  writeTo(d _os_) {
		_os_.a(this.strCommentId, 0);
		_os_.a(this.strRootId, 1);
		_os_.a(this.strParentId, 2);
		_os_.a(this.strContent, 3);
		_os_.a(this.ddwPostTime, 4);
		_os_.a(this.dwUpNum, 5);
		_os_.a(this.dwReplyNum, 6);
		// The byte cType goes through b rather than a, as the byte cType does in GetCommentKey and
		// GetCommentRequest.
		_os_.b(this.cType, 7);
		_os_.a(this.stUserInfo, 8);
		// strParentNick is the only field left out when null. readFrom reads its number 9 with
		// false.
		if (null != this.strParentNick) {
			_os_.a(this.strParentNick, 9);
		}
	}
	
	/**
	 * One instance is made at class load and shared by every readFrom call. Nothing in this class
	 * changes it.
	 */
	static UserInfo cache_stUserInfo = new UserInfo();
	public void  readFrom(c_2 _is_) {
		// Fields 0 to 8 are read with true, and only field 9 with false.
		this.strCommentId = _is_.a(0, true);
		this.strRootId = _is_.a(1, true);
		this.strParentId = _is_.a(2, true);
		this.strContent = _is_.a(3, true);
		this.ddwPostTime = _is_.a(this.ddwPostTime, 4, true);
		this.dwUpNum = _is_.a(this.dwUpNum, 5, true);
		this.dwReplyNum = _is_.a(this.dwReplyNum, 6, true);
		this.cType = _is_.a(this.cType, 7, true);
		this.stUserInfo = (UserInfo) _is_.a(cache_stUserInfo, 8, true);
		
		this.strParentNick = _is_.a(9, false);
	}
	
	public void  display(StringBuilder _os_, int _level_) {
		b _ds_ = new b(_os_, _level_);
		_ds_.a(this.strCommentId, "strCommentId");
		_ds_.a(this.strRootId, "strRootId");
		_ds_.a(this.strParentId, "strParentId");
		_ds_.a(this.strContent, "strContent");
		_ds_.a(this.ddwPostTime, "ddwPostTime");
		_ds_.a(this.dwUpNum, "dwUpNum");
		_ds_.a(this.dwReplyNum, "dwReplyNum");
		_ds_.a(this.cType, "cType");
		_ds_.a(this.stUserInfo, "stUserInfo");
		_ds_.a(this.strParentNick, "strParentNick");
	}
	
	public void  displaySimple(StringBuilder _os_, int _level_) {
		b _ds_ = new b(_os_, _level_);
		_ds_.a(this.strCommentId, true);
		_ds_.a(this.strRootId, true);
		_ds_.a(this.strParentId, true);
		_ds_.a(this.strContent, true);
		_ds_.a(this.ddwPostTime, true);
		_ds_.a(this.dwUpNum, true);
		_ds_.a(this.dwReplyNum, true);
		_ds_.a(this.cType, true);
		_ds_.a(this.stUserInfo, true);
		// Only the last call passes false. A field added after strParentNick takes over the false.
		_ds_.a(this.strParentNick, false);
	}

}
