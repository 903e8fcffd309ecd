/*
 * Wraps a single list decoded as InterestItem elements under JCE tag 0, so a whole set of
 * tag-and-videos pairs travels as one struct. The field is optional both ways: writeTo omits it
 * when null and readFrom tolerates its absence.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InterestList extends JceStruct implements Cloneable
{
	public InterestList()
	{
	}

	public InterestList(java.util.ArrayList list)
	{
		this.list = list;
	}

	public String className()
	{
		return "vidpioneer.InterestList";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.InterestList";
	}

	public java.util.ArrayList list = null;

	public java.util.ArrayList getList()
	{
		return list;
	}

	public void setList(java.util.ArrayList list)
	{
		this.list = list;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;

		InterestList _e = (InterestList) o;
		return (JceUtil.equals(list, _e.list));
	}

	/**
	 * Every instance hashes to 0, after printing the stack trace of a locally thrown exception.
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

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != list)
		{
			_os.write(list, 0);
		}
	}

	/**
	 * Template for readFrom; its one InterestItem tells the reader to decode each element at tag 0
	 * as InterestItem, which in turn decodes its own tag and video list.
	 */
	static java.util.ArrayList cache_list;
	static
	{
		cache_list = new java.util.ArrayList();
		InterestItem _tmp_list = new InterestItem();
		cache_list.add(_tmp_list);
	}

	public void readFrom(JceInputStream _is)
	{
		list = _is.read(cache_list, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(list, "list");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(list, false);
	}
}
