/*
 * Holds a response of an error code, an optional PersonGroup and a timestamp, and moves it to and
 * from the Jce tagged binary format. writeTo emits each field under a fixed tag (errCode 0,
 * persons 1, timestamp 2), and readFrom reads them back by the same tags. display and
 * displaySimple render the fields as text in that order. The tag numbers in writeTo and readFrom
 * must stay paired, or fields land in the wrong members.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RelevanceListResponse extends JceStruct implements Cloneable {

	public int errCode = 0;
	public PersonGroup persons = null;
	public long timestamp = 0L;
	
	/**
	 * Returns the name qualified only by the vidpioneer module, while fullClassName returns the
	 * full Java package path.
	 */
	public String className() {
		return "vidpioneer.RelevanceListResponse";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RelevanceListResponse";
	}

	public RelevanceListResponse() {	
	}

	public RelevanceListResponse(int errCode, PersonGroup persons, long timestamp) {
		this.errCode = errCode;
		this.persons = persons;
		this.timestamp = timestamp;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public PersonGroup getPersons() {
		return persons;
	}

	public void setPersons(PersonGroup persons) {
		this.persons = persons;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		
		RelevanceListResponse t = (RelevanceListResponse) o;
		return (JceUtil.equals(errCode, t.errCode))
				&& (JceUtil.equals(persons, t.persons))
				&& (JceUtil.equals(timestamp, t.timestamp));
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
			o = (RelevanceListResponse) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		
		// A null persons is not written, so tag 1 is absent from the stream; readFrom accepts that
		// because it reads tag 1 as optional.
		if (persons != null) {
			_os.write(persons, 1);
		}
		
		_os.write(timestamp, 2);
	}

	/**
	 * Static template passed to the reader so it knows which struct type to decode at tag 1; one
	 * instance is shared by all objects of this class.
	 */
	static PersonGroup cache_persons = new PersonGroup();	
	public void readFrom(JceInputStream _is) {
		// Tag 0 is read as required, so a stream without it fails to decode. Tags 1 and 2 are
		// optional, and timestamp keeps its current value when tag 2 is missing.
		this.errCode = _is.read(this.errCode, 0, true);
		this.persons = (PersonGroup) _is.read(cache_persons, 1, false);
		this.timestamp = _is.read(this.timestamp, 2, false);		
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.display(this.errCode, "errCode");		
		_ds.display(this.persons, "persons");		
		_ds.display(this.timestamp, "timestamp");		
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		
		_ds.displaySimple(this.errCode, true);		
		_ds.displaySimple(this.persons, true);		
		// Only the last field passes false, so separators appear between fields but not after
		// timestamp.
		_ds.displaySimple(this.timestamp, false);		
	}
}
