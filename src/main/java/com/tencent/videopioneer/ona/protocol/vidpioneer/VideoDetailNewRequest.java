/*
 * Carries one string key as a JCE struct. writeTo encodes dataKey under tag 0 only when it is
 * non-null, and readFrom decodes tag 0 back into the same field as an optional tag. display and
 * displaySimple render the value for logging. equals compares that single field, while hashCode
 * and clone follow the same pattern as the sibling structs.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoDetailNewRequest extends JceStruct
		implements Cloneable
{
	public String className()
	{
		return "vidpioneer.VideoDetailNewRequest";
	}
	public String fullClassName(){
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailNewRequest";
	}
	public String dataKey = "";
	public VideoDetailNewRequest()
	{
	}

	public VideoDetailNewRequest(String dataKey)
	{
		this.dataKey = dataKey;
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
	 * The cast has no type check, so an argument of another class throws ClassCastException
	 * instead of returning false.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		VideoDetailNewRequest other = (VideoDetailNewRequest)o;
		return 
				JceUtil.equals(this.dataKey, other.dataKey);
	}

	/**
	 * Every call prints a stack trace and returns 0, so all instances share one hash value.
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
	 * Object.clone makes a shallow copy. The class implements Cloneable, so the catch branch is
	 * not reached.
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
	}

	public void readFrom(JceInputStream _is)
	{
		this.dataKey = _is.readString(0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dataKey, "dataKey");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dataKey, false);
	}
}
