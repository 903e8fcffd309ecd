package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/** 分享点赞响应结构
*/
public final class ThumbsUpResponse extends JceStruct implements Cloneable
{
	/** 错误码 */
	public int errCode = 0;

	/** 分享id */
	public long shareId = 0;

	/** 点赞次数 */
	public int thumbsUpTimes = 0;


	public String className()
	{
		return "share.ThumbsUpResponse";
	}


	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.share.ThumbsUpResponse";
	}


	public ThumbsUpResponse()
	{
	}


	public ThumbsUpResponse(int errCode, long shareId, int thumbsUpTimes)
	{
		this.errCode = errCode;
		this.shareId = shareId;
		this.thumbsUpTimes = thumbsUpTimes;
	}

	/**
	 * 错误码
	 * 
	 * @return int
	 */
	public int getErrCode()
	{
		return errCode;
	}


	/**
	 * 错误码
	 * 
	 * @param errCode
	 */
	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	/**
	 * 分享id
	 * 
	 * @return long
	 */
	public long getShareId()
	{
		return shareId;
	}


	/**
	 * 分享id
	 * 
	 * @param shareId
	 */
	public void setShareId(long shareId)
	{
		this.shareId = shareId;
	}

	/**
	 * 点赞次数
	 * 
	 * @return int
	 */
	public int getThumbsUpTimes()
	{
		return thumbsUpTimes;
	}


	/**
	 * 点赞次数
	 * 
	 * @param thumbsUpTimes
	 */
	public void setThumbsUpTimes(int thumbsUpTimes)
	{
		this.thumbsUpTimes = thumbsUpTimes;
	}


	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		ThumbsUpResponse t = (ThumbsUpResponse) o;
		return (e.a(this.errCode, t.errCode) && e.a(this.shareId, t.shareId) && e.a(this.thumbsUpTimes, t.thumbsUpTimes));
	}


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


	/**
	 * Every field is a primitive, so the shallow copy from Object.clone shares no state with the
	 * original.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}


	/**
	 * Fields go out as errCode, shareId, thumbsUpTimes with numbers 0, 1 and 2. readFrom uses the
	 * same numbers for the same fields, so a renumbered field has to change in both places.
	 */
	public void writeTo(d _os)
	{
		_os.a(errCode, 0);
		_os.a(shareId, 1);
		_os.a(thumbsUpTimes, 2);
	}


	public void readFrom(c _is)
	{
		// errCode is the only field read with true. shareId and thumbsUpTimes pass false and their
		// current values.
		this.errCode = _is.a(this.errCode, 0, true);

		this.shareId = _is.a(this.shareId, 1, false);

		this.thumbsUpTimes = _is.a(this.thumbsUpTimes, 2, false);
	}


	public void display(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		_ds.a(errCode, "errCode");
		_ds.a(shareId, "shareId");
		_ds.a(thumbsUpTimes, "thumbsUpTimes");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		b _ds = new b(_os, _level);
		// Every field but the last is passed true, and thumbsUpTimes is passed false; keep the
		// false on whichever field comes last.
		_ds.a(errCode, true);
		_ds.a(shareId, true);
		_ds.a(thumbsUpTimes, false);
	}
}
