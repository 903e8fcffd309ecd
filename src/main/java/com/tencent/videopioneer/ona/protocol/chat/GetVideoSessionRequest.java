/*
 * Describes a request for video session data: a byte request type, a user id and two optional
 * nested parameter structs. writeTo puts the byte and the id under tags 0 and 1 and writes each
 * nested struct under tag 2 or 3 only when it is non-null; readFrom reads the same tags, requiring
 * only the first two. Static template instances of the two nested types are created on the first
 * decode and reused by later decodes. Tags, their order and the required flags must stay in step
 * between the two methods.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class GetVideoSessionRequest extends JceStruct implements Cloneable
{
	/**
	 * A Java byte, so it holds -128 to 127; callers with an int value must cast before passing it
	 * to the constructor or setter.
	 */
	public byte cReqType = 0;
	public long ddwUin = 0L;
	public com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam stWatcherReqParam = null;
	public com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam stSessionsReqParam = null;

	public String className()
	{
		return "chat.GetVideoSessionRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.GetVideoSessionRequest";
	}

	public GetVideoSessionRequest()
	{
	}

	/**
	 * Either parameter struct may be null; a null one is left out of the encoded stream.
	 */
	public GetVideoSessionRequest(byte cReqType, long ddwUin, com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam stWatcherReqParam,
			com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam stSessionsReqParam)
	{
		this.cReqType = cReqType;
		this.ddwUin = ddwUin;
		this.stWatcherReqParam = stWatcherReqParam;
		this.stSessionsReqParam = stSessionsReqParam;
	}

	public byte getCReqType()
	{
		return cReqType;
	}

	public void setCReqType(byte cReqType)
	{
		this.cReqType = cReqType;
	}

	public long getDdwUin()
	{
		return ddwUin;
	}

	public void setDdwUin(long ddwUin)
	{
		this.ddwUin = ddwUin;
	}

	public com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam getStWatcherReqParam()
	{
		return stWatcherReqParam;
	}

	public void setStWatcherReqParam(com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam stWatcherReqParam)
	{
		this.stWatcherReqParam = stWatcherReqParam;
	}

	public com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam getStSessionsReqParam()
	{
		return stSessionsReqParam;
	}

	public void setStSessionsReqParam(com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam stSessionsReqParam)
	{
		this.stSessionsReqParam = stSessionsReqParam;
	}

	@Override
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		GetVideoSessionRequest other = (GetVideoSessionRequest) o;

		return (JceUtil.equals(this.cReqType, other.cReqType) && JceUtil.equals(this.ddwUin, other.ddwUin) && JceUtil.equals(this.stWatcherReqParam, other.stWatcherReqParam) && JceUtil.equals(
				this.stSessionsReqParam, other.stSessionsReqParam));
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
			// Shallow copy: the clone refers to the same nested parameter objects as the original.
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
		_os.write(this.cReqType, 0);
		_os.write(this.ddwUin, 1);
		// Skipping a null struct leaves tag 2 absent, which readFrom accepts because it reads that
		// tag as optional.
		if (null != this.stWatcherReqParam)
		{
			_os.write(this.stWatcherReqParam, 2);
		}
		if (null != this.stSessionsReqParam)
		{
			_os.write(this.stSessionsReqParam, 3);
		}
	}

	/**
	 * Per-class templates handed to the decoder to identify the nested struct types; both are
	 * created lazily in readFrom.
	 */
	static com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam cacheStWatcherReqParam;
	static com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam cacheStSessionsReqParam;

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 are required, so a stream without them does not decode; the current values
		// only fill the default argument.
		this.cReqType = _is.read(this.cReqType, 0, true);
		this.ddwUin = _is.read(this.ddwUin, 1, true);
		// The first decode allocates the template and every later decode reuses the same instance.
		if (null == cacheStWatcherReqParam)
		{
			cacheStWatcherReqParam = new com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam();
		}
		// Tag 2 is read as optional, matching writeTo, which omits it when the field is null; the
		// result is cast back to the concrete parameter type.
		this.stWatcherReqParam = (com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingReqParam) _is.read(cacheStWatcherReqParam, 2, false);
		if (null == cacheStSessionsReqParam)
		{
			cacheStSessionsReqParam = new com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam();
		}
		// Tag 3 follows the same optional pattern as tag 2, with its own template.
		this.stSessionsReqParam = (com.tencent.videopioneer.ona.protocol.chat.SessionsReqParam) _is.read(cacheStSessionsReqParam, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cReqType, "cReqType");
		_ds.display(this.ddwUin, "ddwUin");
		_ds.display(this.stWatcherReqParam, "stWatcherReqParam");
		_ds.display(this.stSessionsReqParam, "stSessionsReqParam");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each true requests a separator after the value; only the final field passes false.
		_ds.displaySimple(this.cReqType, true);
		_ds.displaySimple(this.ddwUin, true);
		_ds.displaySimple(this.stWatcherReqParam, true);
		_ds.displaySimple(this.stSessionsReqParam, false);
	}
}
