package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Count entry made of type, ddwFromUin, ddwCount and an optional per-session map. Numbers 0 to 3
 * follow declaration order in both writeTo and readFrom.
 */
public final class CountInfo extends JceStruct implements Cloneable
{
	public int type = 0;
	public long ddwFromUin = 0L;
	public long ddwCount = 0L;
	public Map mapSessionCount = null;

	public String className()
	{
		return "chat.CountInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.CountInfo";
	}

	public CountInfo()
	{
	}

	public CountInfo(int type, long ddwFromUin, long ddwCount, Map mapSessionCount)
	{
		this.type = type;
		this.ddwFromUin = ddwFromUin;
		this.ddwCount = ddwCount;
		this.mapSessionCount = mapSessionCount;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public long getDdwFromUin()
	{
		return ddwFromUin;
	}

	public void setDdwFromUin(long ddwFromUin)
	{
		this.ddwFromUin = ddwFromUin;
	}

	public long getDdwCount()
	{
		return ddwCount;
	}

	public void setDdwCount(long ddwCount)
	{
		this.ddwCount = ddwCount;
	}

	public Map getMapSessionCount()
	{
		return mapSessionCount;
	}

	public void setMapSessionCount(Map mapSessionCount)
	{
		this.mapSessionCount = mapSessionCount;
	}

	@Override
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		CountInfo other = (CountInfo) o;

		return (e.a(this.type, other.type) && e.a(this.ddwFromUin, other.ddwFromUin) && e.a(this.ddwCount, other.ddwCount) && e.a(this.mapSessionCount,
				other.mapSessionCount));
	}

	@Override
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

	@Override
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

	@Override
	public void writeTo(d _os)
	{
		_os.a(this.type, 0);
		_os.a(this.ddwFromUin, 1);
		_os.a(this.ddwCount, 2);
		// A null map is left out rather than written, which fits the false passed for number 3 in
		// readFrom.
		if (null != this.mapSessionCount)
		{
			_os.a(this.mapSessionCount, 3);
		}
	}

	// Template map that tells the decoder the key and value types
	static Map cacheMapSessionCount;

	@Override
	public void readFrom(c_2 _is)
	{
		this.type = _is.a(this.type, 0, true);
		this.ddwFromUin = _is.a(this.ddwFromUin, 1, true);
		this.ddwCount = _is.a(this.ddwCount, 2, false);
		// Built once on the first read and kept in a static field shared by all instances. Its
		// single entry only gives the key and value types, not data. Key and value are both Long
		// to match the map's entries, so changing either changes what is read.
		if (null == cacheMapSessionCount)
		{
			cacheMapSessionCount = new HashMap();
			Long sampleKey = 0L;
			Long sampleValue = 0L;
			cacheMapSessionCount.put(sampleKey, sampleValue);
		}
		// The cast relies on a Map coming back for number 3.
		this.mapSessionCount = (Map) _is.a((Object) cacheMapSessionCount, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.type, "type");
		_ds.a(this.ddwFromUin, "ddwFromUin");
		_ds.a(this.ddwCount, "ddwCount");
		_ds.a(this.mapSessionCount, "mapSessionCount");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.type, true);
		_ds.a(this.ddwFromUin, true);
		_ds.a(this.ddwCount, true);
		_ds.a(this.mapSessionCount, false);
	}
}
