package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Reply holding errCode, ddwMsgId and ddwPostTime. The numbers 0, 1 and 2 must name the same field
 * in writeTo and in readFrom, or a round trip would put values into the wrong fields.
 */
public final class ChatPostResponse extends JceStruct implements Cloneable
{
	public int errCode = 0;
	public long ddwMsgId = 0L;
	public long ddwPostTime = 0L;

	public String className()
	{
		return "chat.ChatPostResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.ChatPostResponse";
	}

	public ChatPostResponse()
	{
	}

	public ChatPostResponse(int errCode, long ddwMsgId, long ddwPostTime)
	{
		this.errCode = errCode;
		this.ddwMsgId = ddwMsgId;
		this.ddwPostTime = ddwPostTime;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public long getDdwMsgId()
	{
		return ddwMsgId;
	}

	public void setDdwMsgId(long ddwMsgId)
	{
		this.ddwMsgId = ddwMsgId;
	}

	public long getDdwPostTime()
	{
		return ddwPostTime;
	}

	public void setDdwPostTime(long ddwPostTime)
	{
		this.ddwPostTime = ddwPostTime;
	}

	@Override
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		ChatPostResponse other = (ChatPostResponse) o;

		return (e.a(this.errCode, other.errCode) && e.a(this.ddwMsgId, other.ddwMsgId) && e.a(this.ddwPostTime, other.ddwPostTime));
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
		// All three fields are written unconditionally, each under the number readFrom uses for
		// it.
		_os.a(this.errCode, 0);
		_os.a(this.ddwMsgId, 1);
		_os.a(this.ddwPostTime, 2);
	}

	@Override
	public void readFrom(c_2 _is)
	{
		// Every read here passes true, in step with writeTo sending all three fields.
		this.errCode = _is.a(this.errCode, 0, true);
		this.ddwMsgId = _is.a(this.ddwMsgId, 1, true);
		this.ddwPostTime = _is.a(this.ddwPostTime, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, "errCode");
		_ds.a(this.ddwMsgId, "ddwMsgId");
		_ds.a(this.ddwPostTime, "ddwPostTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		// Only the last field passes false. Keep that when a field is appended after ddwPostTime.
		_ds.a(this.errCode, true);
		_ds.a(this.ddwMsgId, true);
		_ds.a(this.ddwPostTime, false);
	}
}
