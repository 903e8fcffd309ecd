/*
 * Holds a comment-list reply made of an error code, a delay before the next fetch and a list of
 * DMComment entries, and converts it to and from the JCE tagged binary format. writeTo emits tags
 * 0 to 2 and readFrom reads them back under the same tags. The static cacheCommentList is shared
 * by every instance and serves as the element template when readFrom decodes tag 2. display and
 * displaySimple render the same three fields as text.
 */
package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DMCommentListResponse extends JceStruct implements Cloneable {

	public int errCode = 0;
	/**
	 * 下次获取弹幕的间隔
	 */
	public int dwNextTimeDur = 0;
	/**
	 * 评论列表
	 */
	public ArrayList<DMComment> commentList = null;

	public DMCommentListResponse() {
	}

	public String className() {
		return "DM.DMCommentListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.DM.DMCommentListResponse";
	}

	/**
	 * The list argument is stored by reference, so later changes made by the caller show up in
	 * this object.
	 */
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
	 * A null argument gives false; otherwise all three fields must match under JceUtil.equals, and
	 * the comment list is compared as a whole.
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if (null != o) {
			DMCommentListResponse cmp = (DMCommentListResponse) o;
			ret = (JceUtil.equals(this.errCode, cmp.errCode)
					&& JceUtil.equals(this.dwNextTimeDur, cmp.dwNextTimeDur) && JceUtil.equals(
					this.commentList, cmp.commentList));
		}
		return ret;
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
	 * Returns super.clone(); the class implements Cloneable, so the catch branch is not expected
	 * to run.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write(this.dwNextTimeDur, 1);
		// Tag 2 is written only for a non-null list, and readFrom reads it as optional, so leaving
		// the list null still produces a decodable message.
		if (null != this.commentList) {
			_os.write(this.commentList, 2);
		}
	}

	/**
	 * Shared by all instances and filled on the first readFrom call rather than at class load.
	 */
	static ArrayList cacheCommentList;

	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are read with the required flag set, and the current field values are
		// passed in as the defaults.
		this.errCode = _is.read(this.errCode, 0, true);
		this.dwNextTimeDur = _is.read(this.dwNextTimeDur, 1, true);
		// element prototype for decoding the list, built on first read
		if (null == cacheCommentList) {
			cacheCommentList = new ArrayList();
			DMComment comment = new DMComment();
			cacheCommentList.add(comment);
		}
		this.commentList = (ArrayList) _is.read((Object) cacheCommentList, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.dwNextTimeDur, "dwNextTimeDur");
		_ds.display(this.commentList, "commentList");
	}

	/**
	 * Every field except the last is passed true, which adds a separator after it, so the row ends
	 * without a trailing one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.dwNextTimeDur, true);
		_ds.displaySimple(this.commentList, false);
	}

}
