/*
 * JCE request holding one shareId, written at tag 0 and read back from the same tag as a required
 * field.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QueryShareRequest extends JceStruct implements Cloneable {

	public String className()
	{
		return "share.QueryShareRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.share.QueryShareRequest";
	}

	public long shareId = 0L;


	public QueryShareRequest()
	{
	}

	public QueryShareRequest(long shareId)
	{
		this.shareId = shareId;
	}

	public long getShareId()
	{
		return shareId;
	}

	public void setShareId(long shareId)
	{
		this.shareId = shareId;
	}


	/**
	 * Null gives false; other arguments are cast to QueryShareRequest and compared by shareId
	 * alone.
	 */
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		QueryShareRequest that = (QueryShareRequest)o;
		return (JceUtil.equals(this.shareId, that.shareId));
	}

	/**
	 * Prints a stack trace and returns 0 on each call, so equal requests still share a hash.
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
	 * Object.clone copies the single long field, so the clone is independent of the original.
	 */
	public Object clone()
	{
		QueryShareRequest o = null;
		try
		{
			o = (QueryShareRequest)super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.shareId, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The current shareId is the default passed to the read.
		this.shareId = _is.read(this.shareId, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.shareId, "shareId");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.shareId, false);
	}
}
