package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * Reply listing watchers and sessions, with counts and a cIsOver byte. Numbers 0 to 7 follow
 * declaration order, and only errCode and ddwUin are read with true.
 */
public final class GetVideoSessionResponse extends JceStruct implements Cloneable
{
	public int errCode = 0;
	public long ddwUin = 0L;
	public long ddwWatchingNum = 0L;
	public ArrayList vecWatchers = null;
	public int dwMsgCount = 0;
	public int dwSessNum = 0;
	public ArrayList vecSessions = null;
	public byte cIsOver = 0;

	public String className()
	{
		return "chat.GetVideoSessionResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.GetVideoSessionResponse";
	}

	public GetVideoSessionResponse()
	{
	}

	public GetVideoSessionResponse(int errCode, long ddwUin, long ddwWatchingNum, ArrayList vecWatchers, int dwMsgCount, int dwSessNum, ArrayList vecSessions,
			byte cIsOver)
	{
		this.errCode = errCode;
		this.ddwUin = ddwUin;
		this.ddwWatchingNum = ddwWatchingNum;
		this.vecWatchers = vecWatchers;
		this.dwMsgCount = dwMsgCount;
		this.dwSessNum = dwSessNum;
		this.vecSessions = vecSessions;
		this.cIsOver = cIsOver;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public long getDdwUin()
	{
		return ddwUin;
	}

	public void setDdwUin(long ddwUin)
	{
		this.ddwUin = ddwUin;
	}

	public long getDdwWatchingNum()
	{
		return ddwWatchingNum;
	}

	public void setDdwWatchingNum(long ddwWatchingNum)
	{
		this.ddwWatchingNum = ddwWatchingNum;
	}

	public ArrayList getVecWatchers()
	{
		return vecWatchers;
	}

	public void setVecWatchers(ArrayList vecWatchers)
	{
		this.vecWatchers = vecWatchers;
	}

	public int getDwMsgCount()
	{
		return dwMsgCount;
	}

	public void setDwMsgCount(int dwMsgCount)
	{
		this.dwMsgCount = dwMsgCount;
	}

	public int getDwSessNum()
	{
		return dwSessNum;
	}

	public void setDwSessNum(int dwSessNum)
	{
		this.dwSessNum = dwSessNum;
	}

	public ArrayList getVecSessions()
	{
		return vecSessions;
	}

	public void setVecSessions(ArrayList vecSessions)
	{
		this.vecSessions = vecSessions;
	}

	public byte getCIsOver()
	{
		return cIsOver;
	}

	public void setCIsOver(byte cIsOver)
	{
		this.cIsOver = cIsOver;
	}

	@Override
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		GetVideoSessionResponse other = (GetVideoSessionResponse) o;

		return (e.a(this.errCode, other.errCode) && e.a(this.ddwUin, other.ddwUin) && e.a(this.ddwWatchingNum, other.ddwWatchingNum) && e.a(this.vecWatchers,
				other.vecWatchers) && e.a(this.dwMsgCount, other.dwMsgCount) && e.a(this.dwSessNum, other.dwSessNum) && e
				.a(this.vecSessions, other.vecSessions) && e.a(this.cIsOver, other.cIsOver));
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
		_os.a(this.ddwUin, 1);
		_os.a(this.ddwWatchingNum, 2);
		// Only the two lists are skipped when null. The scalar fields, including both counts, are
		// always written.
		if (null != this.vecWatchers)
		{
			_os.a(this.vecWatchers, 3);
		}
		_os.a(this.dwMsgCount, 4);
		_os.a(this.dwSessNum, 5);
		if (null != this.vecSessions)
		{
			_os.a(this.vecSessions, 6);
		}
		// cIsOver is a byte and goes through _os.b, as cReqType does in GetVideoSessionRequest.
		_os.b(this.cIsOver, 7);
	}

	// Template lists that tell the decoder the element types
	static ArrayList cacheVecWatchers;

	static ArrayList cacheVecSessions;

	@Override
	public void readFrom(c_2 _is)
	{
		this.errCode = _is.a(this.errCode, 0, true);
		this.ddwUin = _is.a(this.ddwUin, 1, true);
		// From number 2 onward every read passes false, even for fields writeTo always sends.
		this.ddwWatchingNum = _is.a(this.ddwWatchingNum, 2, false);
		// One OnlineWatcherComingInfo sample fixes the element type for number 3. The list is
		// built once and shared by every instance.
		if (null == cacheVecWatchers)
		{
			cacheVecWatchers = new ArrayList();
			com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo sampleWatcher = new com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo();
			cacheVecWatchers.add(sampleWatcher);
		}
		this.vecWatchers = (ArrayList) _is.a((Object) cacheVecWatchers, 3, false);
		// dwMsgCount and dwSessNum are read on their own. Nothing here checks them against the
		// sizes of vecWatchers or vecSessions.
		this.dwMsgCount = _is.a(this.dwMsgCount, 4, false);
		this.dwSessNum = _is.a(this.dwSessNum, 5, false);
		// The Session sample for number 6 is built once, like the watcher template.
		if (null == cacheVecSessions)
		{
			cacheVecSessions = new ArrayList();
			com.tencent.videopioneer.ona.protocol.chat.Session sampleSession = new com.tencent.videopioneer.ona.protocol.chat.Session();
			cacheVecSessions.add(sampleSession);
		}
		this.vecSessions = (ArrayList) _is.a((Object) cacheVecSessions, 6, false);
		this.cIsOver = _is.a(this.cIsOver, 7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, "errCode");
		_ds.a(this.ddwUin, "ddwUin");
		_ds.a(this.ddwWatchingNum, "ddwWatchingNum");
		_ds.a(this.vecWatchers, "vecWatchers");
		_ds.a(this.dwMsgCount, "dwMsgCount");
		_ds.a(this.dwSessNum, "dwSessNum");
		_ds.a(this.vecSessions, "vecSessions");
		_ds.a(this.cIsOver, "cIsOver");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(this.errCode, true);
		_ds.a(this.ddwUin, true);
		_ds.a(this.ddwWatchingNum, true);
		_ds.a(this.vecWatchers, true);
		_ds.a(this.dwMsgCount, true);
		_ds.a(this.dwSessNum, true);
		_ds.a(this.vecSessions, true);
		// Only the final field passes false.
		_ds.a(this.cIsOver, false);
	}
}
