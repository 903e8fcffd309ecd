/*
 * JCE response for a share query: errCode at tag 0 is required, and the ShareInfo at tag 1 is
 * optional in both directions, since writeTo omits it when null and readFrom reads it as not
 * required.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QueryShareResponse extends JceStruct implements Cloneable {

	public String className()
	{
		return "share.QueryShareResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.share.QueryShareResponse";
	}

	public int errCode = 0;
	public ShareInfo info = null;


	public QueryShareResponse()
	{
	}

	public QueryShareResponse(int errCode, ShareInfo info)
	{
		this.errCode = errCode;
		this.info = info;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public ShareInfo getInfo()
	{
		return info;
	}

	public void setInfo(ShareInfo info)
	{
		this.info = info;
	}


	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		// Null gives false; any other argument is cast to QueryShareResponse before errCode and
		// info are compared.
		QueryShareResponse that = (QueryShareResponse)o;
		return (JceUtil.equals(this.errCode, that.errCode)) && (JceUtil.equals(this.info, that.info));
	}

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
	 * The clone is shallow: it refers to the same ShareInfo object as the original.
	 */
	public Object clone()
	{
		QueryShareResponse o = null;
		try
		{
			o = (QueryShareResponse)super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.errCode, 0);
		if (null != this.info)
		{
			_os.write(this.info, 1);
		}
	}

	/**
	 * Static template shared by every instance, created once in the static block below and passed
	 * to read as the ShareInfo prototype for tag 1.
	 */
	static com.tencent.videopioneer.ona.protocol.share.ShareInfo cache_info;

	public void readFrom(JceInputStream _is)
	{
		this.errCode = _is.read(this.errCode, 0, true);
		this.info = ((ShareInfo)_is.read(cache_info, 1, false));
	}

	static
	{
		cache_info = new ShareInfo();
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.info, "info");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.info, false);
	}
}
