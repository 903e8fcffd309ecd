/*
 * Holds a watch-statistics report made of a user id, a datakey string, a state int and a watch
 * duration, and serialises it in the Jce tagged format with tags 0 to 3 in field order. writeTo
 * writes every field with no null checks. readFrom requires tags 0, 1 and 2 and treats only
 * watchTimelong at tag 3 as optional. display and displaySimple render the same four fields in the
 * same order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportWatchStatRequest extends JceStruct implements Cloneable {

	public long ddwUserId = 0L;
	/**
	 * readFrom treats datakey as required, so a stream missing tag 1 does not decode.
	 */
	public String datakey = "";
	public int state = 0;
	public long watchTimelong = 0L;
	
	public String className() {
		return "vidpioneer.ReportWatchStatRequest";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.ReportWatchStatRequest";
	}

	public ReportWatchStatRequest() {	
	}

	public ReportWatchStatRequest(long ddwUserId, String datakey, int state, long watchTimelong) {
		this.ddwUserId = ddwUserId;
		this.datakey = datakey;
		this.state = state;
		this.watchTimelong = watchTimelong;
	}

	public long getDdwUserId() {
		return ddwUserId;
	}

	public void setDdwUserId(long ddwUserId) {
		this.ddwUserId = ddwUserId;
	}

	public String getDatakey() {
		return datakey;
	}

	public void setDatakey(String datakey) {
		this.datakey = datakey;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getWatchTimelong() {
		return watchTimelong;
	}

	public void setWatchTimelong(long watchTimelong) {
		this.watchTimelong = watchTimelong;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		
		ReportWatchStatRequest t = (ReportWatchStatRequest) o;
		return (JceUtil.equals(ddwUserId, t.ddwUserId))
				&& (JceUtil.equals(datakey, t.datakey))
				&& (JceUtil.equals(state, t.state))
				&& (JceUtil.equals(watchTimelong, t.watchTimelong));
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
			o = (ReportWatchStatRequest) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		_os.write(ddwUserId, 0);
		
		// datakey has no null guard, unlike the optional strings in the neighbouring structs, and
		// readFrom requires tag 1.
		_os.write(datakey, 1);
		
		_os.write(state, 2);
		
		_os.write(watchTimelong, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.ddwUserId = _is.read(this.ddwUserId, 0, true);
		this.datakey = _is.readString(1, true);
		this.state = _is.read(this.state, 2, true);
		// watchTimelong is the only optional field. When tag 3 is absent it keeps its current
		// value, which is 0 on a freshly constructed object.
		this.watchTimelong = _is.read(this.watchTimelong, 3, false);		
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.display(this.ddwUserId, "ddwUserId");		
		_ds.display(this.datakey, "datakey");		
		_ds.display(this.state, "state");		
		_ds.display(this.watchTimelong, "watchTimelong");		
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.ddwUserId, true);		
		_ds.displaySimple(this.datakey, true);		
		_ds.displaySimple(this.state, true);		
		// false on the last field means no separator follows watchTimelong.
		_ds.displaySimple(this.watchTimelong, false);		
	}
}
