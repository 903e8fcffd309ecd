package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Request for nearby items. pageContext is tag 0, longitude tag 1, latitude tag 2, strLocatInfo
 * tag 3.
 */
public final class NearbyOnlineRequest extends JceStruct implements Cloneable
{

	/**
	 * 续传信息
	 */
	public String pageContext = "";

	/**
	 * 经度
	 */
	public double doLongitude = 0.0;

	/**
	 * 纬度
	 */
	public double doLatitude = 0.0;

	/**
	 * 位置信息
	 */
	public String strLocatInfo = "";

	public String className()
	{
		return "vidpioneer.NearbyOnlineRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyOnlineRequest";
	}

	public NearbyOnlineRequest()
	{
	}

	/**
	 * Arguments are stored as given. Null strings are accepted here and later left out by writeTo.
	 */
	public NearbyOnlineRequest(String pageContext, double doLongitude, double doLatitude, String strLocatInfo)
	{
		this.pageContext = pageContext;
		this.doLongitude = doLongitude;
		this.doLatitude = doLatitude;
		this.strLocatInfo = strLocatInfo;
	}

	public String getPageContext()
	{
		return this.pageContext;
	}

	public void setPageContext(String pageContext)
	{
		this.pageContext = pageContext;
	}

	public double getDoLongitude()
	{
		return this.doLongitude;
	}

	public void setDoLongitude(double doLongitude)
	{
		this.doLongitude = doLongitude;
	}

	public double getDoLatitude()
	{
		return this.doLatitude;
	}

	public void setDoLatitude(double doLatitude)
	{
		this.doLatitude = doLatitude;
	}

	public String getStrLocatInfo()
	{
		return this.strLocatInfo;
	}

	public void setStrLocatInfo(String strLocatInfo)
	{
		this.strLocatInfo = strLocatInfo;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		NearbyOnlineRequest t = (NearbyOnlineRequest) o;
		// Equal only when all four fields match, including both coordinates.
		return (e.a(this.pageContext, t.pageContext) && e.a(this.doLongitude, t.doLongitude)
				&& e.a(this.doLatitude, t.doLatitude) && e.a(this.strLocatInfo, t.strLocatInfo));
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
		// Null strings are skipped, so tags 0 and 3 may be absent from the output. The coordinates
		// at tags 1 and 2 are written every time, as 0.0 when unset.
		if (null != this.pageContext)
		{
			_os.a(this.pageContext, 0);
		}
		_os.a(this.doLongitude, 1);
		_os.a(this.doLatitude, 2);
		if (null != this.strLocatInfo)
		{
			_os.a(this.strLocatInfo, 3);
		}
	}

	@Override
	public void readFrom(c _is)
	{
		// Both strings are taken from the reader without passing their current value, unlike the
		// doubles. Tags must match writeTo.
		this.pageContext = _is.a(0, false);
		this.doLongitude = _is.a(this.doLongitude, 1, false);
		this.doLatitude = _is.a(this.doLatitude, 2, false);
		this.strLocatInfo = _is.a(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.pageContext, "pageContext");
		_ds.a(this.doLongitude, "doLongitude");
		_ds.a(this.doLatitude, "doLatitude");
		_ds.a(this.strLocatInfo, "strLocatInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.pageContext, true);
		_ds.a(this.doLongitude, true);
		_ds.a(this.doLatitude, true);
		_ds.a(this.strLocatInfo, false);
	}

}
