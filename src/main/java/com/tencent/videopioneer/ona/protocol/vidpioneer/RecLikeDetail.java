/*
 * Carries one like notification as a JCE struct with ten fields under tags 0 to 9: message id and
 * time, the liker's uin, avatar, nickname and signature, a message type, a like count, a like key
 * and a like status. writeTo writes them in tag order and skips strContent and strLikeKey when
 * they are null. readFrom requires tags 0 to 4 and reads tags 5 to 9 as optional. equals compares
 * all ten fields, and both display methods print them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RecLikeDetail extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.RecLikeDetail";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail";
	}

	/**
	 * 消息id
	 */
	public long ddwMsgId = 0L;

	/**
	 * 消息时间
	 */
	public int dwTime = 0;

	/**
	 * 点赞人的uin
	 */
	public long ddwUin = 0L;

	/**
	 * 点赞人的头像
	 */
	public String strHead = "";

	/**
	 * 点赞人的昵称
	 */
	public String strNick = "";

	/**
	 * 点赞人的签名
	 */
	public String strContent = "";

	/**
	 * 消息类型
	 */
	public byte cType = 0;

	/**
	 * 点赞的次数
	 */
	public int dwLikeNum = 0;

	/**
	 * 点赞key
	 */
	public String strLikeKey = "";

	/**
	 * 该消息点赞状态
	 */
	public byte cLikeStatus = 0;

	public RecLikeDetail() {
	}

	/**
	 * Parameters follow tag order, 0 through 9, which keeps the constructor, writeTo and readFrom
	 * easy to line up when a field is added.
	 */
	public RecLikeDetail(long ddwMsgId, int dwTime, long ddwUin,
			String strHead, String strNick, String strContent, byte cType,
			int dwLikeNum, String strLikeKey, byte cLikeStatus) {
		this.ddwMsgId = ddwMsgId;
		this.dwTime = dwTime;
		this.ddwUin = ddwUin;
		this.strHead = strHead;
		this.strNick = strNick;
		this.strContent = strContent;
		this.cType = cType;
		this.dwLikeNum = dwLikeNum;
		this.strLikeKey = strLikeKey;
		this.cLikeStatus = cLikeStatus;
	}

	public long getDdwMsgId() {
		return ddwMsgId;
	}

	public void setDdwMsgId(long ddwMsgId) {
		this.ddwMsgId = ddwMsgId;
	}

	public int getDwTime() {
		return dwTime;
	}

	public void setDwTime(int dwTime) {
		this.dwTime = dwTime;
	}

	public long getDdwUin() {
		return ddwUin;
	}

	public void setDdwUin(long ddwUin) {
		this.ddwUin = ddwUin;
	}

	public String getStrHead() {
		return strHead;
	}

	public void setStrHead(String strHead) {
		this.strHead = strHead;
	}

	public String getStrNick() {
		return strNick;
	}

	public void setStrNick(String strNick) {
		this.strNick = strNick;
	}

	public String getStrContent() {
		return strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public byte getCType() {
		return cType;
	}

	public void setCType(byte cType) {
		this.cType = cType;
	}

	public int getDwLikeNum() {
		return dwLikeNum;
	}

	public void setDwLikeNum(int dwLikeNum) {
		this.dwLikeNum = dwLikeNum;
	}

	public String getStrLikeKey() {
		return strLikeKey;
	}

	public void setStrLikeKey(String strLikeKey) {
		this.strLikeKey = strLikeKey;
	}

	public byte getCLikeStatus() {
		return cLikeStatus;
	}

	public void setCLikeStatus(byte cLikeStatus) {
		this.cLikeStatus = cLikeStatus;
	}

	/**
	 * Fields are compared in tag order through JceUtil and the check stops at the first mismatch;
	 * strings compare by content, not identity.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;

		RecLikeDetail t = (RecLikeDetail) o;
		return (JceUtil.equals(this.ddwMsgId, t.ddwMsgId)
				&& JceUtil.equals(this.dwTime, t.dwTime)
				&& JceUtil.equals(this.ddwUin, t.ddwUin)
				&& JceUtil.equals(this.strHead, t.strHead)
				&& JceUtil.equals(this.strNick, t.strNick)
				&& JceUtil.equals(this.strContent, t.strContent)
				&& JceUtil.equals(this.cType, t.cType)
				&& JceUtil.equals(this.dwLikeNum, t.dwLikeNum)
				&& JceUtil.equals(this.strLikeKey, t.strLikeKey) && JceUtil.equals(this.cLikeStatus,
				t.cLikeStatus));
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
	 * Object.clone copies all ten fields; they are primitives or immutable strings, so the shallow
	 * copy can be changed without touching the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(ddwMsgId, 0);
		_os.write(dwTime, 1);
		_os.write(ddwUin, 2);
		// strHead and strNick are written without null checks, and readFrom requires tags 3 and 4,
		// so both are expected to be present.
		_os.write(strHead, 3);
		_os.write(strNick, 4);
		// strContent is optional on read, so skipping it when null still gives a stream readFrom
		// accepts; the same holds for strLikeKey at tag 8.
		if (null != this.strContent) {
			_os.write(strContent, 5);
		}
		_os.write(cType, 6);
		_os.write(dwLikeNum, 7);
		if (null != this.strLikeKey) {
			_os.write(strLikeKey, 8);
		}
		_os.write(cLikeStatus, 9);
	}

	public void readFrom(JceInputStream _is) {
		this.ddwMsgId = _is.read(this.ddwMsgId, 0, true);
		this.dwTime = _is.read(this.dwTime, 1, true);
		// Tags 0 to 4 are required: a stream missing any of them makes the read raise an error
		// instead of filling defaults.
		this.ddwUin = _is.read(this.ddwUin, 2, true);
		this.strHead = _is.readString(3, true);
		this.strNick = _is.readString(4, true);
		// From tag 5 on, all reads are optional. The primitive reads pass the current field value,
		// which comes back unchanged when the tag is absent, so cType, dwLikeNum and cLikeStatus
		// keep what this instance held.
		this.strContent = _is.readString(5, false);
		this.cType = _is.read(this.cType, 6, false);
		this.dwLikeNum = _is.read(this.dwLikeNum, 7, false);
		this.strLikeKey = _is.readString(8, false);
		this.cLikeStatus = _is.read(this.cLikeStatus, 9, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ddwMsgId, "ddwMsgId");
		_ds.display(this.dwTime, "dwTime");
		_ds.display(this.ddwUin, "ddwUin");
		_ds.display(this.strHead, "strHead");
		_ds.display(this.strNick, "strNick");
		_ds.display(this.strContent, "strContent");
		_ds.display(this.cType, "cType");
		_ds.display(this.dwLikeNum, "dwLikeNum");
		_ds.display(this.strLikeKey, "strLikeKey");
		_ds.display(this.cLikeStatus, "cLikeStatus");
	}

	/**
	 * Each value except the last passes true so that a separator follows it; cLikeStatus ends the
	 * line with false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ddwMsgId, true);
		_ds.displaySimple(this.dwTime, true);
		_ds.displaySimple(this.ddwUin, true);
		_ds.displaySimple(this.strHead, true);
		_ds.displaySimple(this.strNick, true);
		_ds.displaySimple(this.strContent, true);
		_ds.displaySimple(this.cType, true);
		_ds.displaySimple(this.dwLikeNum, true);
		_ds.displaySimple(this.strLikeKey, true);
		_ds.displaySimple(this.cLikeStatus, false);
	}

}
