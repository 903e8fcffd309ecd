/*
 * Wraps a single list of TypeInfo entries as a count request. writeTo encodes the list under tag
 * 0, and readFrom decodes it from tag 0 as a required field, using a lazily built static sample
 * list whose one TypeInfo element tells the decoder the element type.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NewMsgCountRequest extends JceStruct implements Cloneable
{
	/**
	 * Raw list; decoded elements are TypeInfo, per the sample built in readFrom.
	 */
	public ArrayList vecTypeInfo = null;

	public String className()
	{
		return "chat.NewMsgCountRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.NewMsgCountRequest";
	}

	public NewMsgCountRequest()
	{
	}

	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public NewMsgCountRequest(ArrayList vecTypeInfo)
	{
		this.vecTypeInfo = vecTypeInfo;
	}

	public ArrayList getVecTypeInfo()
	{
		return vecTypeInfo;
	}

	public void setVecTypeInfo(ArrayList vecTypeInfo)
	{
		this.vecTypeInfo = vecTypeInfo;
	}

	@Override
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		NewMsgCountRequest other = (NewMsgCountRequest) o;

		return (JceUtil.equals(this.vecTypeInfo, other.vecTypeInfo));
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
			// Shallow copy: the clone shares vecTypeInfo with the original.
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
		// Written unconditionally under tag 0, which readFrom treats as required.
		_os.write(this.vecTypeInfo, 0);
	}

	// Template list that tells the decoder the element type
	static ArrayList cacheVecTypeInfo;

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The sample list is created on the first decode and reused by every later one.
		if (null == cacheVecTypeInfo)
		{
			cacheVecTypeInfo = new ArrayList();
			com.tencent.videopioneer.ona.protocol.chat.TypeInfo sampleTypeInfo = new com.tencent.videopioneer.ona.protocol.chat.TypeInfo();
			cacheVecTypeInfo.add(sampleTypeInfo);
		}
		// Required: a stream that lacks tag 0 fails to decode instead of leaving the field null.
		this.vecTypeInfo = (ArrayList) _is.read((Object) cacheVecTypeInfo, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vecTypeInfo, "vecTypeInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because this is the only field, so no separator follows it.
		_ds.displaySimple(this.vecTypeInfo, false);
	}
}
