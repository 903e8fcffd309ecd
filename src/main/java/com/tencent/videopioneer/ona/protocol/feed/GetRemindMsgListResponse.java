/*
 * Holds the reply to a remind-message list request: an error code, a context string, a list of
 * RemindMsg entries and an isOver flag, encoded under JCE tags 0 to 3. writeTo and readFrom must
 * use the same tag numbers, and errCode is the only field readFrom requires. cache_msgList is
 * built once in the static block and handed to the stream so it can decode tag 2 as a list of
 * RemindMsg.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRemindMsgListResponse extends JceStruct implements Cloneable {

	public int errCode = 0;	// 错误码
	public String pageContext = "";	// 页面context
	/**
	 * Raw list that stays null until it is set or decoded. While it is null, writeTo leaves tag 2
	 * out.
	 */
	public ArrayList msgList = null;	// 消息列表
	/**
	 * Defaults to true. Because readFrom passes the current value as the fallback for tag 3, a
	 * fresh response decoded without that tag reports true.
	 */
	public boolean isOver = true;	// 是否到底

	public GetRemindMsgListResponse() {
	}

	public GetRemindMsgListResponse( int errCode, String pageContext, ArrayList msgList, boolean isOver ) {
		this.errCode = errCode;
		this.pageContext = pageContext;
		this.msgList = msgList;
		this.isOver = isOver;
	}

	public String className() {
		return "feed.GetRemindMsgListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListResponse";
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public ArrayList getMsgList() {
		return this.msgList;
	}

	public void setMsgList(ArrayList msgList) {
		this.msgList = msgList;
	}

	public boolean getIsOver() {
		return this.isOver;
	}

	public void setIsOver(boolean isOver) {
		this.isOver = isOver;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		GetRemindMsgListResponse T = (GetRemindMsgListResponse) o;
		return (JceUtil.equals(this.errCode, T.errCode) && JceUtil.equals(this.pageContext, T.pageContext) && JceUtil.equals(this.msgList, T.msgList) && JceUtil.equals(this.isOver, T.isOver));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// errCode and isOver are primitives and are always written. pageContext and msgList are
		// left out of the stream while they are null.
		_os.write(this.errCode, 0);
		if (null != this.pageContext) {
			_os.write(this.pageContext, 1);
		}
		if (null != this.msgList) {
			_os.write(this.msgList, 2);
		}
		_os.write(this.isOver, 3);
	}

	static ArrayList cache_msgList;

	static {
		// The list holds one RemindMsg only as a sample, so the stream knows which element type to
		// decode for tag 2.
		cache_msgList = new ArrayList();
		RemindMsg msg = new RemindMsg();
		cache_msgList.add(msg);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		final GetRemindMsgListResponse response = this;
		// Tag 0 is read as required, unlike tags 1 to 3. Missing primitive tags keep the current
		// field values.
		response.errCode = _is.read(response.errCode, 0, true);
		response.pageContext = _is.readString(1, false);
		response.msgList = ((ArrayList) (_is.read((Object) cache_msgList, 2, false)));
		response.isOver = _is.read(response.isOver, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		final GetRemindMsgListResponse response = this;
		_ds.display(response.errCode, "errCode");
		_ds.display(response.pageContext, "pageContext");
		_ds.display(response.msgList, "msgList");
		_ds.display(response.isOver, "isOver");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		final GetRemindMsgListResponse response = this;
		_ds.displaySimple(response.errCode, true);
		_ds.displaySimple(response.pageContext, true);
		_ds.displaySimple(response.msgList, true);
		// isOver is the last field, so it passes false and no separator follows it.
		_ds.displaySimple(response.isOver, false);
	}
}
