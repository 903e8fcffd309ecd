/*
 * Tells the server the time of the newest message the user has read, as a single long at Jce tag 0
 * that readFrom requires. Messages up to that time count as read, so the value should use the same
 * seconds unit as RemindMsg.time.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 设置消息已读: every message up to lastMsgTime is read.
 */
public final class SetMsgReadRequest extends JceStruct {

	public String className() {
		return "feed.SetMsgReadRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.SetMsgReadRequest";
	}

	/**
	 * 最后一条已读消息的时间
	 */
	public long lastMsgTime = 0L;

	public SetMsgReadRequest() {
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		SetMsgReadRequest tmp = (SetMsgReadRequest) o;
		return (JceUtil.equals(lastMsgTime, tmp.lastMsgTime));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void writeTo(JceOutputStream _os) {
		// The long is always written, so a zero lastMsgTime is still sent as tag 0.
		_os.write(lastMsgTime, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The current value only picks the long read; the tag is required.
		this.lastMsgTime = _is.read(this.lastMsgTime, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lastMsgTime, "lastMsgTime");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// With false, no separator is added after the single field.
		_ds.displaySimple(lastMsgTime, false);
	}
}
