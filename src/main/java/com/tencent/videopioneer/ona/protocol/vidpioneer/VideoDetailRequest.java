/*
 * Wraps two strings for a video detail request: dataKey at JCE tag 0 and historyVid at tag 1.
 * writeTo skips either one when it is null, and readFrom reads both as optional tags in ascending
 * order. equals compares both fields, clone copies shallowly, and hashCode returns a constant.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDetailRequest extends JceStruct
		implements Cloneable
{
	public String className()
	{
		return "vidpioneer.VideoDetailRequest";
	}
	public String fullClassName(){
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailRequest";
	}
	
	public String dataKey = "";

	public String historyVid = "";
	public VideoDetailRequest()
	{
	}

	public VideoDetailRequest(String dataKey, String historyVid)
	{
		this.dataKey = dataKey;
		this.historyVid = historyVid;
	}

	/**
	 * @return the dataKey
	 */
	public String getDataKey() {
		return dataKey;
	}


	/**
	 * @param dataKey the dataKey to set
	 */
	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}


	/**
	 * @return the historyVid
	 */
	public String getHistoryVid() {
		return historyVid;
	}


	/**
	 * @param historyVid the historyVid to set
	 */
	public void setHistoryVid(String historyVid) {
		this.historyVid = historyVid;
	}


	/**
	 * Compares dataKey and historyVid. An argument of another class makes the cast throw
	 * ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		VideoDetailRequest other = (VideoDetailRequest)o;
		return 
		JceUtil.equals(this.dataKey, other.dataKey) && 
		JceUtil.equals(this.historyVid, other.historyVid);
	}

	/**
	 * Prints a stack trace on every call and returns 0 for all instances.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies both string references. The catch is not reached since the class
	 * implements Cloneable.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != this.dataKey) {
			_os.write(this.dataKey, 0);
		}
		if (null != this.historyVid) {
			_os.write(this.historyVid, 1);
		}
	}

	/**
	 * Both reads pass false, so input carrying neither tag is still read without a required-field
	 * check.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.dataKey = _is.readString(0, false);
		this.historyVid = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dataKey, "dataKey");
		_ds.display(this.historyVid, "historyVid");
	}

	/**
	 * dataKey passes true and historyVid, the last field, passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dataKey, true);
		_ds.displaySimple(this.historyVid, false);
	}
}
