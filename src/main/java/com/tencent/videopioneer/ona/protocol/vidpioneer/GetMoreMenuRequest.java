/*
 * Holds the single integer position sent when asking for more menu entries, and converts it to and
 * from the JCE wire format. writeTo puts pos under tag 0 and readFrom reads it back from the same
 * tag, so the two methods must keep that tag number in step. display and displaySimple turn the
 * value into text.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class GetMoreMenuRequest extends JceStruct implements Cloneable
{

	/**
	 * 位置
	 */
	public int pos = 0;

	public String className()
	{
		return "vidpioneer.GetMoreMenuRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetMoreMenuRequest";
	}

	public GetMoreMenuRequest()
	{
	}

	public GetMoreMenuRequest(int pos)
	{
		this.pos = pos;
	}

	public int getPos()
	{
		return this.pos;
	}

	public void setPos(int pos)
	{
		this.pos = pos;
	}

	/**
	 * Compares only pos through JceUtil.equals; a null argument yields false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		GetMoreMenuRequest t = (GetMoreMenuRequest) o;
		return (JceUtil.equals(this.pos, t.pos));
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
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.pos, 0);
	}

	/**
	 * Tag 0 is read with the required flag set, which matches writeTo because writeTo always
	 * writes it.
	 */
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.pos = _is.read(this.pos, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pos, "pos");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pos, false);
	}

}
