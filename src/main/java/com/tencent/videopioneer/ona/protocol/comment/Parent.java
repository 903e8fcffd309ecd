/*
 * Holds nine fields, four strings, a long, two ints, a byte and a nested UserInfo, and serializes
 * them as a JCE struct under tags 0 to 8. writeTo and readFrom walk the fields in the same tag
 * order, and every tag is required on read. GetCommentResponse uses this type as the value type of
 * its parent map, which is why it keeps a Parent template.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Parent extends JceStruct implements Cloneable {

	/**
	 * Strings default to empty and numbers to zero, so only stUserInfo starts null in a new
	 * instance.
	 */
	public String strCommentId = "";
	public String strRootId = "";
	public String strParentId = "";
	public String strContent = "";
	/**
	 * Encoded under tag 4; the long default passed in readFrom selects the 64-bit read overload.
	 */
	public long ddwPostTime = 0;
	public int dwUpNum = 0;
	public int dwReplyNum = 0;
	/**
	 * A single signed byte, range -128 to 127, stored under tag 7.
	 */
	public byte cType = 0;
	public UserInfo stUserInfo = null;

	public String className() {
		return "comment.Parent";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.Parent";
	}

	public Parent() {

	}

	/**
	 * Assigns all nine values directly, so stUserInfo is shared with the caller, not copied.
	 */
	public Parent(String strCommentId, String strRootId, String strParentId,
			String strContent, long ddwPostTime, int dwUpNum, int dwReplyNum,
			byte cType, UserInfo stUserInfo) {
		this.strCommentId = strCommentId;
		this.strRootId = strRootId;
		this.strParentId = strParentId;
		this.strContent = strContent;
		this.ddwPostTime = ddwPostTime;
		this.dwUpNum = dwUpNum;
		this.dwReplyNum = dwReplyNum;
		this.cType = cType;
		this.stUserInfo = stUserInfo;
	}

	public String getStrCommentId() {
		return this.strCommentId;
	}

	public void setStrCommentId(String strCommentId) {
		this.strCommentId = strCommentId;
	}

	public String getStrRootId() {
		return this.strRootId;
	}

	public void setStrRootId(String strRootId) {
		this.strRootId = strRootId;
	}

	public String getStrParentId() {
		return this.strParentId;
	}

	public void setStrParentId(String strParentId) {
		this.strParentId = strParentId;
	}

	public String getStrContent() {
		return this.strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public long getDdwPostTime() {
		return this.ddwPostTime;
	}

	public void setDdwPostTime(long ddwPostTime) {
		this.ddwPostTime = ddwPostTime;
	}

	public int getDwUpNum() {
		return this.dwUpNum;
	}

	public void setDwUpNum(int dwUpNum) {
		this.dwUpNum = dwUpNum;
	}

	public int getDwReplyNum() {
		return this.dwReplyNum;
	}

	public void setDwReplyNum(int dwReplyNum) {
		this.dwReplyNum = dwReplyNum;
	}

	public byte getCType() {
		return this.cType;
	}

	public void setCType(byte cType) {
		this.cType = cType;
	}

	public UserInfo getStUserInfo() {
		return this.stUserInfo;
	}

	public void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		Parent t = (Parent) o;
		// Compares all nine fields in declaration order through JceUtil.equals, the nested
		// UserInfo included.
		return (JceUtil.equals(this.strCommentId, t.strCommentId)
				&& JceUtil.equals(this.strRootId, t.strRootId)
				&& JceUtil.equals(this.strParentId, t.strParentId)
				&& JceUtil.equals(this.strContent, t.strContent)
				&& JceUtil.equals(this.ddwPostTime, t.ddwPostTime)
				&& JceUtil.equals(this.dwUpNum, t.dwUpNum)
				&& JceUtil.equals(this.dwReplyNum, t.dwReplyNum)
				&& JceUtil.equals(this.cType, t.cType) && JceUtil
					.equals(this.stUserInfo, t.stUserInfo));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The class declares Cloneable, so the catch branch is not expected to run; if it did,
			// null would be returned unless assertions are enabled.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Writes tags 0 to 8 in declaration order. Any renumbering must be mirrored in readFrom,
		// or encoded records stop decoding.
		_os.write(this.strCommentId, 0);
		_os.write(this.strRootId, 1);
		_os.write(this.strParentId, 2);
		_os.write(this.strContent, 3);
		_os.write(this.ddwPostTime, 4);
		_os.write(this.dwUpNum, 5);
		_os.write(this.dwReplyNum, 6);
		_os.write(this.cType, 7);
		_os.write(this.stUserInfo, 8);
	}

	/**
	 * Shared template handed to the reader for tag 8 so it knows to decode a UserInfo.
	 */
	static UserInfo cache_stUserInfo = new UserInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		// Every tag from 0 to 8 is required, so a record missing any field, including the nested
		// UserInfo, fails to decode.
		this.strCommentId = _is.readString(0, true);
		this.strRootId = _is.readString(1, true);
		this.strParentId = _is.readString(2, true);
		this.strContent = _is.readString(3, true);
		this.ddwPostTime = _is.read(this.ddwPostTime, 4, true);
		this.dwUpNum = _is.read(this.dwUpNum, 5, true);
		this.dwReplyNum = _is.read(this.dwReplyNum, 6, true);
		this.cType = _is.read(this.cType, 7, true);
		// The cast relies on the reader returning an object of the template's type.
		this.stUserInfo = (UserInfo) _is
				.read(cache_stUserInfo, 8, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.strCommentId, "strCommentId");
		_ds.display(this.strRootId, "strRootId");
		_ds.display(this.strParentId, "strParentId");
		_ds.display(this.strContent, "strContent");
		_ds.display(this.ddwPostTime, "ddwPostTime");
		_ds.display(this.dwUpNum, "dwUpNum");
		_ds.display(this.dwReplyNum, "dwReplyNum");
		_ds.display(this.cType, "cType");
		_ds.display(this.stUserInfo, "stUserInfo");
	}

	/**
	 * Same order as display but values only. Only the last field passes false, so no separator
	 * trails it.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.strCommentId, true);
		_ds.displaySimple(this.strRootId, true);
		_ds.displaySimple(this.strParentId, true);
		_ds.displaySimple(this.strContent, true);
		_ds.displaySimple(this.ddwPostTime, true);
		_ds.displaySimple(this.dwUpNum, true);
		_ds.displaySimple(this.dwReplyNum, true);
		_ds.displaySimple(this.cType, true);
		_ds.displaySimple(this.stUserInfo, false);
	}

}
