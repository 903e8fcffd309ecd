/*
 * Carries one count record: a type, a sender id, a count and an optional map whose entries are
 * Long to Long. writeTo encodes tags 0 to 3 and leaves tag 3 out when the map is null; readFrom
 * decodes the same tags, with type and ddwFromUin required and the count and map optional. A
 * static sample map, built on the first decode, tells the decoder which key and value types to
 * produce and is shared by every instance. NewMsgCountResponse decodes lists of this struct.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class CountInfo extends JceStruct implements Cloneable
{
	public int type = 0;
	public long ddwFromUin = 0L;
	public long ddwCount = 0L;
	/**
	 * Raw Map; decoded entries take the Long key and value types of the sample in readFrom.
	 */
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

	/**
	 * Stores the map reference as given, so the caller and this struct share the same map.
	 */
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

		return (JceUtil.equals(this.type, other.type) && JceUtil.equals(this.ddwFromUin, other.ddwFromUin) && JceUtil.equals(this.ddwCount, other.ddwCount) && JceUtil.equals(this.mapSessionCount,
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
			// Shallow copy: the clone shares mapSessionCount with the original, so changing the
			// map through one is visible through the other.
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.type, 0);
		_os.write(this.ddwFromUin, 1);
		_os.write(this.ddwCount, 2);
		// A null map is left out of the stream, and readFrom treats tag 3 as optional, so such a
		// record still decodes.
		if (null != this.mapSessionCount)
		{
			_os.write(this.mapSessionCount, 3);
		}
	}

	// Template map that tells the decoder the key and value types
	static Map cacheMapSessionCount;

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.type = _is.read(this.type, 0, true);
		this.ddwFromUin = _is.read(this.ddwFromUin, 1, true);
		// Optional: when tag 2 is missing, the current ddwCount is kept, which is zero for a
		// freshly built object.
		this.ddwCount = _is.read(this.ddwCount, 2, false);
		// Built only on the first decode and reused afterwards; its single 0L to 0L entry exists
		// only to convey the key and value types.
		if (null == cacheMapSessionCount)
		{
			cacheMapSessionCount = new HashMap();
			Long sampleKey = 0L;
			Long sampleValue = 0L;
			cacheMapSessionCount.put(sampleKey, sampleValue);
		}
		// The (Object) cast selects the generic read(Object, ...) overload, which is given the
		// sample map as a type template.
		this.mapSessionCount = (Map) _is.read((Object) cacheMapSessionCount, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.ddwFromUin, "ddwFromUin");
		_ds.display(this.ddwCount, "ddwCount");
		_ds.display(this.mapSessionCount, "mapSessionCount");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.ddwFromUin, true);
		// true appends a separator after the value; the last field passes false.
		_ds.displaySimple(this.ddwCount, true);
		_ds.displaySimple(this.mapSessionCount, false);
	}
}
