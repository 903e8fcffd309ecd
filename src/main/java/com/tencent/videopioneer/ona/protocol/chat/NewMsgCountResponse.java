/*
 * Carries the reply to a count request: a result code and a list of CountInfo records. writeTo
 * encodes the code under tag 0 and the list under tag 1, and readFrom decodes both as required
 * fields. The list's element type comes from a static one-element sample list built on the first
 * decode and reused afterwards; each decoded CountInfo is filled by its own readFrom.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NewMsgCountResponse extends JceStruct implements Cloneable
{
	public int errCode = 0;
	/**
	 * Raw list whose decoded elements are CountInfo, as set by the sample in readFrom.
	 */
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

	/**
	 * Stores the list reference as given rather than copying it.
	 */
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

		return (JceUtil.equals(this.errCode, other.errCode) && JceUtil.equals(this.vecCountInfo, other.vecCountInfo));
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
			// Shallow copy: the clone shares vecCountInfo with the original.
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
		_os.write(this.errCode, 0);
		// The list is written without a null check because readFrom requires tag 1.
		_os.write(this.vecCountInfo, 1);
	}

	// Template list that tells the decoder the element type
	static ArrayList cacheVecCountInfo;

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are required, so a stream lacking either one does not decode.
		this.errCode = _is.read(this.errCode, 0, true);
		if (null == cacheVecCountInfo)
		{
			// The sample CountInfo only conveys the element type to the decoder.
			cacheVecCountInfo = new ArrayList();
			com.tencent.videopioneer.ona.protocol.chat.CountInfo sampleCountInfo = new com.tencent.videopioneer.ona.protocol.chat.CountInfo();
			cacheVecCountInfo.add(sampleCountInfo);
		}
		// The (Object) cast selects the generic read overload that takes the sample list as a
		// template.
		this.vecCountInfo = (ArrayList) _is.read((Object) cacheVecCountInfo, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.vecCountInfo, "vecCountInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true adds a separator after errCode; the final list passes false.
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.vecCountInfo, false);
	}
}
