/*
 * Pairs an integer type and a description string with an optional nested Action, serialised under
 * tags 0, 1 and 2. All three tags are optional in readFrom, so a missing tag 0 leaves type at its
 * current value. writeTo omits desc and action when they are null. readFrom decodes the Action by
 * handing the stream the shared static cache_action as the expected type. display and
 * displaySimple print the same three fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.Action;

public final class DescWithType extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.DescWithType";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.DescWithType";
	}
	public int type;
	public String desc;
	public Action action;
	public DescWithType() {
		this.type = 0;
		this.desc = "";
		this.action = null;
	}
	public DescWithType(int type, String desc, Action action) {
		this.type = type;
		this.desc = desc;
		this.action = action;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public Action getAction() {
		return action;
	}
	public void setAction(Action action) {
		this.action = action;
	}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		DescWithType t = (DescWithType) o;
		return (JceUtil.equals(this.type, t.type)
				&& JceUtil.equals(this.desc, t.desc)
				&& JceUtil.equals(this.action, t.action));
	}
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
			assert false; // impossible
		}
		return o;
	}
	/**
	 * type is always written; desc and action are written only when non-null, which matches their
	 * optional reads.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(type, 0);
		if (null != desc) {
			_os.write(desc, 1);
		}
		if (null != action) {
			_os.write(action, 2);
		}
	}
	/**
	 * Shared by every instance and handed to the stream only as the example of the Action type to
	 * decode at tag 2; readFrom stores whatever the stream returns.
	 */
	static Action cache_action = new Action();
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		this.desc = _is.readString(1, false);
		// The cast is needed because the stream returns the decoded struct under its general type.
		this.action = (Action) _is.read(cache_action, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.desc, "desc");
		_ds.display(this.action, "action");
	}	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.desc, true);
		_ds.displaySimple(this.action, false);
	}
}
