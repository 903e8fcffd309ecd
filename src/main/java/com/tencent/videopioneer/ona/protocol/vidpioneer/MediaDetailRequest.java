/*
 * Holds a single dataKey string and moves it through the JCE tag-based wire format. writeTo emits
 * it under tag 0 and readFrom reads tag 0 back as required, so both sides must agree on that tag.
 * display and displaySimple render the same field as text for logging.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MediaDetailRequest extends JceStruct
	implements Cloneable
{

	public String className()
	{
		return "vidpioneer.MediaDetailRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailRequest";
	}

	public MediaDetailRequest()
	{
		dataKey = "";
	}

	/**
	 * Stores whatever is passed, including null; the empty-string default only survives through
	 * the no-arg constructor.
	 */
	public MediaDetailRequest(String dataKey)
	{
		this.dataKey = "";
		this.dataKey = dataKey;
	}

	public String getDataKey()
	{
		return dataKey;
	}

	public void setDataKey(String dataKey)
	{
		this.dataKey = dataKey;
	}

	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		else
			return JceUtil.equals(dataKey, ((MediaDetailRequest)obj).dataKey);
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Writes dataKey under tag 0 without a null check, and readFrom treats that same tag as
	 * required.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(dataKey, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		dataKey = _is.readString(0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(dataKey, "dataKey");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(dataKey, false);
	}

	public String dataKey;
}
