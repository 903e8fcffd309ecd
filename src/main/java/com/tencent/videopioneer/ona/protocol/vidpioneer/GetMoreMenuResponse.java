/*
 * Carries the reply to a more-menu request: an error code, a flag for whether more icons exist,
 * and an optional list of menu ids. writeTo emits tags 0 to 2 and readFrom decodes the same tags
 * in the same order. The two integers are treated as required and the list as optional. A shared
 * static one-element list tells the decoder what element type the menu id list holds. The display
 * methods print the three fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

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

	/**
	 * Two responses are equal when errCode, hasMoreIcon and menuid all match through
	 * JceUtil.equals, checked in that order; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		GetMoreMenuResponse t = (GetMoreMenuResponse) o;
		return (JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.hasMoreIcon, t.hasMoreIcon) && JceUtil.equals(this.menuid, t.menuid));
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

	/**
	 * Object.clone makes a shallow copy, so the copy and this object share the same menuid list.
	 */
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
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.errCode, 0);
		_os.write(this.hasMoreIcon, 1);
		// A null list is left out of the stream entirely, which readFrom allows because it reads
		// tag 2 as optional.
		if (null != this.menuid)
		{
			_os.write(this.menuid, 2);
		}
	}

	/**
	 * Type template for decoding tag 2: its single element, boxed from the int 0, tells the reader
	 * that the list holds integers. It is built once when the class loads and is shared by every
	 * instance.
	 */
	static ArrayList cache_menuid;
	static
	{
		cache_menuid = new ArrayList();
		int _e0 = 0;
		cache_menuid.add(_e0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 are required and tag 2 is not, matching writeTo, which always writes the
		// integers but may skip the list.
		this.errCode = _is.read(this.errCode, 0, true);
		this.hasMoreIcon = _is.read(this.hasMoreIcon, 1, true);
		this.menuid = (ArrayList) _is.read((Object) cache_menuid, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.hasMoreIcon, "hasMoreIcon");
		_ds.display(this.menuid, "menuid");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		// The flag passed is true for each value except the last one, menuid.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.hasMoreIcon, true);
		_ds.displaySimple(this.menuid, false);
	}

}
