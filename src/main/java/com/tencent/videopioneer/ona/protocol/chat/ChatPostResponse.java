/*
 * Holds the reply to a chat post: a result code, a message id and a post time, all numeric fields
 * that default to zero. writeTo encodes the three fields under tags 0, 1 and 2 of a Jce stream,
 * and readFrom decodes them from the same tags, so the two methods must keep the same tag numbers
 * for a round trip to work. display and displaySimple render the same fields as text.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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

	/**
	 * Stores the three values exactly as given; no range check is applied, so negative codes or
	 * ids are kept unchanged.
	 */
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
		// Fields are compared one by one through JceUtil.equals, and the && chain stops at the
		// first field that differs.
		ChatPostResponse other = (ChatPostResponse) o;

		return (JceUtil.equals(this.errCode, other.errCode) && JceUtil.equals(this.ddwMsgId, other.ddwMsgId) && JceUtil.equals(this.ddwPostTime, other.ddwPostTime));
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
			// super.clone makes a field-by-field copy; since every field here is primitive, the
			// copy is fully independent of the original.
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
		// Fields are written in ascending tag order, the same order readFrom reads them; changing
		// a tag here without changing readFrom breaks decoding.
		_os.write(this.errCode, 0);
		_os.write(this.ddwMsgId, 1);
		_os.write(this.ddwPostTime, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The true flag marks each tag as required, so all three must be present in the stream;
		// the current field value fills the default argument.
		this.errCode = _is.read(this.errCode, 0, true);
		this.ddwMsgId = _is.read(this.ddwMsgId, 1, true);
		this.ddwPostTime = _is.read(this.ddwPostTime, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.ddwMsgId, "ddwMsgId");
		_ds.display(this.ddwPostTime, "ddwPostTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean asks for a separator after the value, so only the last field passes false
		// and the line ends without one.
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.ddwMsgId, true);
		_ds.displaySimple(this.ddwPostTime, false);
	}
}
