/*
 * Describes a request for nearby online content: a paging context string, longitude and latitude
 * as doubles, and a location string. writeTo places the four fields under tags 0 to 3 and readFrom
 * reads them back from the same tags. Every tag is read as optional, so a stream that lacks any of
 * them still decodes. The two strings are written only when they are not null, while the
 * coordinates are always written. display prints each field with its name and displaySimple prints
 * the values alone.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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
	 * Stores the arguments as given, including null strings, which writeTo then leaves out of the
	 * stream.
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

	/**
	 * Compares all four fields in order with JceUtil.equals, stopping at the first mismatch; a
	 * null argument gives false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		NearbyOnlineRequest t = (NearbyOnlineRequest) o;
		return (JceUtil.equals(this.pageContext, t.pageContext) && JceUtil.equals(this.doLongitude, t.doLongitude)
				&& JceUtil.equals(this.doLatitude, t.doLatitude) && JceUtil.equals(this.strLocatInfo, t.strLocatInfo));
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

	/**
	 * The tag numbers 0 to 3 used here must match those in readFrom. Changing a tag on only one
	 * side would make the other side read a field under the wrong name.
	 */
	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.pageContext)
		{
			_os.write(this.pageContext, 0);
		}
		_os.write(this.doLongitude, 1);
		_os.write(this.doLatitude, 2);
		if (null != this.strLocatInfo)
		{
			_os.write(this.strLocatInfo, 3);
		}
	}

	/**
	 * Each field is read with the required flag false, which matches writeTo because it may omit
	 * either string.
	 */
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.pageContext = _is.readString(0, false);
		this.doLongitude = _is.read(this.doLongitude, 1, false);
		this.doLatitude = _is.read(this.doLatitude, 2, false);
		this.strLocatInfo = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.doLongitude, "doLongitude");
		_ds.display(this.doLatitude, "doLatitude");
		_ds.display(this.strLocatInfo, "strLocatInfo");
	}

	/**
	 * The values are printed in tag order, and the flag is false only for the last one,
	 * strLocatInfo.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.doLongitude, true);
		_ds.displaySimple(this.doLatitude, true);
		_ds.displaySimple(this.strLocatInfo, false);
	}

}
