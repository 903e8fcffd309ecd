package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Response with menu ids: errCode is tag 0, hasMoreIcon tag 1, menuid tag 2.
 */
public final class GetMoreMenuResponse extends JceStruct implements Cloneable
{

	/**
	 * 错误码
	 */
	public int errCode = 0;

	/**
	 * 是否还有更多图标
	 */
	public int hasMoreIcon = 0;

	public ArrayList menuid = null;

	public String className()
	{
		return "vidpioneer.GetMoreMenuResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetMoreMenuResponse";
	}

	public GetMoreMenuResponse()
	{
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show through here.
	 */
	public GetMoreMenuResponse(int errCode, int hasMoreIcon, ArrayList menuid)
	{
		this.errCode = errCode;
		this.hasMoreIcon = hasMoreIcon;
		this.menuid = menuid;
	}

	public int getErrCode()
	{
		return this.errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public int getHasMoreIcon()
	{
		return this.hasMoreIcon;
	}

	public void setHasMoreIcon(int hasMoreIcon)
	{
		this.hasMoreIcon = hasMoreIcon;
	}

	public ArrayList getMenuid()
	{
		return this.menuid;
	}

	public void setMenuid(ArrayList menuid)
	{
		this.menuid = menuid;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		GetMoreMenuResponse t = (GetMoreMenuResponse) o;
		return (e.a(this.errCode, t.errCode) && e.a(this.hasMoreIcon, t.hasMoreIcon) && e.a(this.menuid, t.menuid));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(d _os)
	{
		_os.a(this.errCode, 0);
		_os.a(this.hasMoreIcon, 1);
		// A null menuid is left out, so nothing is written under tag 2; the two ints are always
		// written.
		if (null != this.menuid)
		{
			_os.a(this.menuid, 2);
		}
	}

	/**
	 * Holds one Integer 0 and is passed to the reader for tag 2. It is static and shared by all
	 * instances, so changing it changes what every readFrom passes.
	 */
	static ArrayList cache_menuid;
	static
	{
		cache_menuid = new ArrayList();
		int _e0 = 0;
		cache_menuid.add(_e0);
	}

	@Override
	public void readFrom(c _is)
	{
		this.errCode = _is.a(this.errCode, 0, true);
		this.hasMoreIcon = _is.a(this.hasMoreIcon, 1, true);
		// Tags must match writeTo. menuid is replaced by the reader's result on every call,
		// whatever it held before.
		this.menuid = (ArrayList) _is.a((Object) cache_menuid, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, "errCode");
		_ds.a(this.hasMoreIcon, "hasMoreIcon");
		_ds.a(this.menuid, "menuid");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, true);
		_ds.a(this.hasMoreIcon, true);
		_ds.a(this.menuid, false);
	}

}
