/*
 * Holds the answer to a video session query: a result code, a user id, a watching count, a list of
 * watcher entries, message and session counts, a list of sessions and an end flag. writeTo encodes
 * these under tags 0 to 7 and omits either list when it is null; readFrom decodes the same tags,
 * requiring only the code and the user id. Two static one-element sample lists, built on the first
 * decode, tell the decoder that watcher elements are OnlineWatcherComingInfo and session elements
 * are Session. Getters and setters hand out and take the list references themselves.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetVideoSessionResponse extends JceStruct implements Cloneable
{
	public int errCode = 0;
	public long ddwUin = 0L;
	public long ddwWatchingNum = 0L;
	/**
	 * Raw list whose decoded elements are OnlineWatcherComingInfo, as fixed by the sample in
	 * cacheVecWatchers.
	 */
	public ArrayList vecWatchers = null;
	public int dwMsgCount = 0;
	public int dwSessNum = 0;
	/**
	 * Declared as ArrayList<Session>, but the constructor and setVecSessions take a raw ArrayList,
	 * so element types are not checked by the compiler on assignment.
	 */
	public ArrayList<Session> vecSessions = null;
	/**
	 * Single byte read as optional, so it stays 0 on a fresh object when the stream lacks tag 7.
	 */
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

	/**
	 * Stores the list references as given, so later changes to those lists show through this
	 * object.
	 */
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

		return (JceUtil.equals(this.errCode, other.errCode) && JceUtil.equals(this.ddwUin, other.ddwUin) && JceUtil.equals(this.ddwWatchingNum, other.ddwWatchingNum) && JceUtil.equals(this.vecWatchers,
				other.vecWatchers) && JceUtil.equals(this.dwMsgCount, other.dwMsgCount) && JceUtil.equals(this.dwSessNum, other.dwSessNum) && JceUtil
				.equals(this.vecSessions, other.vecSessions) && JceUtil.equals(this.cIsOver, other.cIsOver));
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
			// Shallow copy: the clone shares vecWatchers and vecSessions with the original.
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
		_os.write(this.ddwUin, 1);
		_os.write(this.ddwWatchingNum, 2);
		// A null list is skipped, leaving tag 3 absent; readFrom reads it as optional.
		if (null != this.vecWatchers)
		{
			_os.write(this.vecWatchers, 3);
		}
		// The counts are always written, even when zero, unlike the two lists.
		_os.write(this.dwMsgCount, 4);
		_os.write(this.dwSessNum, 5);
		if (null != this.vecSessions)
		{
			_os.write(this.vecSessions, 6);
		}
		_os.write(this.cIsOver, 7);
	}

	// Template lists that tell the decoder the element types
	static ArrayList cacheVecWatchers;

	/**
	 * Sample list for tag 6, holding one Session so the decoder knows the element type.
	 */
	static ArrayList cacheVecSessions;

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.errCode = _is.read(this.errCode, 0, true);
		this.ddwUin = _is.read(this.ddwUin, 1, true);
		// From tag 2 on every field is read as optional, so a missing tag falls back to the value
		// passed in, which for primitives on a fresh object is zero.
		this.ddwWatchingNum = _is.read(this.ddwWatchingNum, 2, false);
		// Built once on the first decode; the one OnlineWatcherComingInfo element only conveys the
		// element type.
		if (null == cacheVecWatchers)
		{
			cacheVecWatchers = new ArrayList();
			com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo sampleWatcher = new com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo();
			cacheVecWatchers.add(sampleWatcher);
		}
		// The (Object) cast selects the generic read(Object, ...) overload, which takes the sample
		// list as its type template.
		this.vecWatchers = (ArrayList) _is.read((Object) cacheVecWatchers, 3, false);
		this.dwMsgCount = _is.read(this.dwMsgCount, 4, false);
		this.dwSessNum = _is.read(this.dwSessNum, 5, false);
		// Same lazy pattern as the watcher list, with a Session sample.
		if (null == cacheVecSessions)
		{
			cacheVecSessions = new ArrayList();
			com.tencent.videopioneer.ona.protocol.chat.Session sampleSession = new com.tencent.videopioneer.ona.protocol.chat.Session();
			cacheVecSessions.add(sampleSession);
		}
		this.vecSessions = (ArrayList) _is.read((Object) cacheVecSessions, 6, false);
		this.cIsOver = _is.read(this.cIsOver, 7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.ddwUin, "ddwUin");
		_ds.display(this.ddwWatchingNum, "ddwWatchingNum");
		_ds.display(this.vecWatchers, "vecWatchers");
		_ds.display(this.dwMsgCount, "dwMsgCount");
		_ds.display(this.dwSessNum, "dwSessNum");
		_ds.display(this.vecSessions, "vecSessions");
		_ds.display(this.cIsOver, "cIsOver");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.ddwUin, true);
		_ds.displaySimple(this.ddwWatchingNum, true);
		_ds.displaySimple(this.vecWatchers, true);
		_ds.displaySimple(this.dwMsgCount, true);
		_ds.displaySimple(this.dwSessNum, true);
		_ds.displaySimple(this.vecSessions, true);
		// Only the last field passes false, so no separator trails the line.
		_ds.displaySimple(this.cIsOver, false);
	}
}
