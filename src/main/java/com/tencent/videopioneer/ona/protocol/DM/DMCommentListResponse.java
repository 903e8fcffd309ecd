package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Response holding errCode, dwNextTimeDur and commentList on tags 0, 1 and 2. writeTo and readFrom
 * must use the same tag for each field, or data written by one side is read into the wrong field.
 */
public final class DMCommentListResponse extends JceStruct implements Cloneable {

	public int errCode = 0;
	/**
	 * 下次获取弹幕的间隔
	 */
	public int dwNextTimeDur = 0;
	/**
	 * 评论列表
	 */
	public ArrayList commentList = null;

	public DMCommentListResponse() {
	}

	public String className() {
		return "DM.DMCommentListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.DM.DMCommentListResponse";
	}

	public DMCommentListResponse(int errCode, int dwNextTimeDur,
			ArrayList commentList) {
		this.errCode = errCode;
		this.dwNextTimeDur = dwNextTimeDur;
		this.commentList = commentList;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getDwNextTimeDur() {
		return dwNextTimeDur;
	}

	public void setDwNextTimeDur(int dwNextTimeDur) {
		this.dwNextTimeDur = dwNextTimeDur;
	}

	public ArrayList getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList commentList) {
		this.commentList = commentList;
	}

	/**
	 * Returns false for null. Otherwise all three fields must match through e.a.
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			DMCommentListResponse cmp = (DMCommentListResponse) o;
			ret = (e.a(this.errCode, cmp.errCode)
					&& e.a(this.dwNextTimeDur, cmp.dwNextTimeDur) && e.a(
					this.commentList, cmp.commentList));
		}
		return ret;
	}

	/**
	 * Every instance hashes to 0, and each call prints a stack trace, so all instances share one
	 * bucket in hash-based collections.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(d _os) {
		_os.a(this.errCode, 0);
		_os.a(this.dwNextTimeDur, 1);
		// commentList is written only when non-null, and readFrom passes false for tag 2. Tags 0
		// and 1 are always written and are read with true.
		if (null != this.commentList) {
			_os.a(this.commentList, 2);
		}
	}

	/**
	 * Shared by every instance and filled at most once; readFrom passes it for tag 2.
	 */
	static ArrayList cacheCommentList;

	public void readFrom(c_2 _is) {
		this.errCode = _is.a(this.errCode, 0, true);
		this.dwNextTimeDur = _is.a(this.dwNextTimeDur, 1, true);
		// element prototype for decoding the list, built on first read
		if (null == cacheCommentList) {
			cacheCommentList = new ArrayList();
			DMComment comment = new DMComment();
			cacheCommentList.add(comment);
		}
		this.commentList = (ArrayList) _is.a((Object) cacheCommentList, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, "errCode");
		_ds.a(this.dwNextTimeDur, "dwNextTimeDur");
		_ds.a(this.commentList, "commentList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, true);
		_ds.a(this.dwNextTimeDur, true);
		_ds.a(this.commentList, false);
	}

}
