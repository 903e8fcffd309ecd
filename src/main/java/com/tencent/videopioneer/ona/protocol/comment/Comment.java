/*
 * Holds one comment record and converts it to and from the JCE tagged format. writeTo emits fields
 * under tags 0 to 9, readFrom reads them back under the same tags, and display and displaySimple
 * print them in tag order. Tags 0 to 8 are written unconditionally and read with the required flag
 * set. Tag 9 (strParentNick) is skipped on write when null and read with the flag cleared. The
 * static cache_stUserInfo instance is shared by every readFrom call as the decode template for the
 * nested user object, and the public fields are the same state the getters and setters touch.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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
	 * Returns the struct name without its package prefix, while fullClassName gives the qualified
	 * form. Both are string literals, so they do not follow a rename or move of the class.
	 */
	public String className() {
		return "comment.Comment";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.Comment";
	}
	
	public Comment(){
		
	}
	
	/**
	 * Assigns each argument as given, with no null checks. In writeTo, only strParentNick is
	 * guarded against null.
	 */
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

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		Comment other = (Comment) o;
		// Equality covers all ten fields, including the nested stUserInfo, and the && chain stops
		// at the first field that differs.
		return (JceUtil.equals(this.strCommentId, other.strCommentId)
				&& JceUtil.equals(this.strRootId, other.strRootId)
				&& JceUtil.equals(this.strParentId, other.strParentId)
				&& JceUtil.equals(this.strContent, other.strContent)
				&& JceUtil.equals(this.ddwPostTime, other.ddwPostTime)
				&& JceUtil.equals(this.dwUpNum, other.dwUpNum)
				&& JceUtil.equals(this.dwReplyNum, other.dwReplyNum)
				&& JceUtil.equals(this.cType, other.cType)
				&& JceUtil.equals(this.stUserInfo, other.stUserInfo) 
				&& JceUtil.equals(this.strParentNick, other.strParentNick));
	}
	
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * If super.clone throws CloneNotSupportedException and assertions are disabled, null is
	 * returned. With assertions enabled, the assert raises an AssertionError instead.
	 */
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
	 * Tag numbers here must stay paired with readFrom: a value written under tag n is read back
	 * only by the readFrom call using that same n. Fields go out in ascending tag order, 0 through
	 * 9.
	 */
	public void  writeTo(JceOutputStream _os_) {
		_os_.write(this.strCommentId, 0);
		_os_.write(this.strRootId, 1);
		_os_.write(this.strParentId, 2);
		_os_.write(this.strContent, 3);
		_os_.write(this.ddwPostTime, 4);
		_os_.write(this.dwUpNum, 5);
		_os_.write(this.dwReplyNum, 6);
		_os_.write(this.cType, 7);
		_os_.write(this.stUserInfo, 8);
		// Tag 9 is the only field left out when null. This pairs with readFrom, which reads tag 9
		// with the required flag set to false.
		if (null != this.strParentNick) {
			_os_.write(this.strParentNick, 9);
		}
	}
	
	/**
	 * Shared by all instances and passed to read as a template of the type expected at tag 8.
	 * readFrom assigns the value that read returns, cast to UserInfo.
	 */
	static UserInfo cache_stUserInfo = new UserInfo();
	public void  readFrom(JceInputStream _is_) {
		this.strCommentId = _is_.readString(0, true);
		this.strRootId = _is_.readString(1, true);
		this.strParentId = _is_.readString(2, true);
		this.strContent = _is_.readString(3, true);
		// Each numeric read passes the field's current value, which selects the overload for that
		// field's Java type: long, int, int, then byte.
		this.ddwPostTime = _is_.read(this.ddwPostTime, 4, true);
		this.dwUpNum = _is_.read(this.dwUpNum, 5, true);
		this.dwReplyNum = _is_.read(this.dwReplyNum, 6, true);
		this.cType = _is_.read(this.cType, 7, true);
		this.stUserInfo = (UserInfo) _is_.read(cache_stUserInfo, 8, true);
		
		// Read last and with the required flag false, mirroring the conditional write of tag 9.
		this.strParentNick = _is_.readString(9, false);
	}
	
	/**
	 * Prints each field labelled with its name at the given indentation level, in the same order
	 * as the tags.
	 */
	public void  display(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.display(this.strCommentId, "strCommentId");
		_ds_.display(this.strRootId, "strRootId");
		_ds_.display(this.strParentId, "strParentId");
		_ds_.display(this.strContent, "strContent");
		_ds_.display(this.ddwPostTime, "ddwPostTime");
		_ds_.display(this.dwUpNum, "dwUpNum");
		_ds_.display(this.dwReplyNum, "dwReplyNum");
		_ds_.display(this.cType, "cType");
		_ds_.display(this.stUserInfo, "stUserInfo");
		_ds_.display(this.strParentNick, "strParentNick");
	}
	
	/**
	 * Prints values only, without names. The flag is true for every field except strParentNick,
	 * the final one. A field added after it should take false, and strParentNick's call should
	 * then switch to true to keep the pattern.
	 */
	public void  displaySimple(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.displaySimple(this.strCommentId, true);
		_ds_.displaySimple(this.strRootId, true);
		_ds_.displaySimple(this.strParentId, true);
		_ds_.displaySimple(this.strContent, true);
		_ds_.displaySimple(this.ddwPostTime, true);
		_ds_.displaySimple(this.dwUpNum, true);
		_ds_.displaySimple(this.dwReplyNum, true);
		_ds_.displaySimple(this.cType, true);
		_ds_.displaySimple(this.stUserInfo, true);
		_ds_.displaySimple(this.strParentNick, false);
	}

}
