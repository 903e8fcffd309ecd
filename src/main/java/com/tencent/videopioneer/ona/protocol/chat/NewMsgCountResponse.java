package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Holds errCode and a list of CountInfo entries. Both are written unconditionally and read with
 * true.
 */
public final class NewMsgCountResponse extends JceStruct implements Cloneable
{
	public int errCode = 0;
	public ArrayList vecCountInfo = null;

	public String className()
	{
		return "chat.NewMsgCountResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.NewMsgCountResponse";
	}

	public NewMsgCountResponse()
	{
	}

	public NewMsgCountResponse(int errCode, ArrayList vecCountInfo)
	{
		this.errCode = errCode;
		this.vecCountInfo = vecCountInfo;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public ArrayList getVecCountInfo()
	{
		return vecCountInfo;
	}

	public void setVecCountInfo(ArrayList vecCountInfo)
	{
		this.vecCountInfo = vecCountInfo;
	}

	@Override
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		NewMsgCountResponse other = (NewMsgCountResponse) o;

		return (e.a(this.errCode, other.errCode) && e.a(this.vecCountInfo, other.vecCountInfo));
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
		_os.a(this.errCode, 0);
		// vecCountInfo is written with no null check, unlike the null-guarded lists in
		// GetVideoSessionResponse.
		_os.a(this.vecCountInfo, 1);
	}

	// Template list that tells the decoder the element type
	static ArrayList cacheVecCountInfo;

	@Override
	public void readFrom(c_2 _is)
	{
		this.errCode = _is.a(this.errCode, 0, true);
		if (null == cacheVecCountInfo)
		{
			// The sample is a CountInfo, whose own readFrom builds a separate static template for
			// its map.
			cacheVecCountInfo = new ArrayList();
			com.tencent.videopioneer.ona.protocol.chat.CountInfo sampleCountInfo = new com.tencent.videopioneer.ona.protocol.chat.CountInfo();
			cacheVecCountInfo.add(sampleCountInfo);
		}
		// The cast assumes an ArrayList comes back. Number 1 must match the one used in writeTo.
		this.vecCountInfo = (ArrayList) _is.a((Object) cacheVecCountInfo, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, "errCode");
		_ds.a(this.vecCountInfo, "vecCountInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, true);
		_ds.a(this.vecCountInfo, false);
	}
}
