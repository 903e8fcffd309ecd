/*
 * Wraps a single string, dataKey, as a JCE struct that writeTo emits at tag 0 and readFrom decodes
 * from tag 0 as a required field. equals compares only dataKey, and the two display methods render
 * it with its name or in compact form.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OnlineWatcherRequest extends JceStruct implements Cloneable {

	public String className() {
		return "vidpioneer.OnlineWatcherRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.OnlineWatcherRequest";
	}

	public OnlineWatcherRequest() {
	}

	public OnlineWatcherRequest(String dataKey) {
		this.dataKey = dataKey;

	}

	@Override
	public boolean equals(Object nameString) {
		if (nameString == null)
			return false;
		OnlineWatcherRequest iore = (OnlineWatcherRequest) nameString;
		// Equality depends on dataKey alone, compared through JceUtil.equals.
		return (JceUtil.equals(this.dataKey, iore.dataKey));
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

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The clone shares the immutable dataKey String with the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public String dataKey = "";

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.dataKey, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tag 0 is read as required and must match the tag used in writeTo.
		this.dataKey = _is.readString(0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dataKey, "dataKey");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// dataKey is the only field, so it is also the last and passes false.
		_ds.displaySimple(this.dataKey, false);
	}

}
