/*
 * Carries the reply to a share thumbs-up action: an error code, a share id and a count. The class
 * converts it to and from the Jce tagged binary format. writeTo emits the three fields under tags
 * 0, 1 and 2, and readFrom reads those same tags back, so the two methods must keep matching tag
 * numbers. Only tag 0 is required when reading; the other two fall back to the values already held
 * by the object. display and displaySimple render the same fields as text.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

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


	/**
	 * Short protocol name made of module and struct name, as opposed to the Java name returned by
	 * fullClassName.
	 */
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
		// The argument must be a ThumbsUpResponse because the cast is unchecked; all three fields
		// must match for a true result.
		return (JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.shareId, t.shareId) && JceUtil.equals(this.thumbsUpTimes, t.thumbsUpTimes));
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


	public Object clone()
	{
		Object o = null;
		try
		{
			// Every field is a primitive, so this shallow copy is fully independent of the source.
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}


	public void writeTo(JceOutputStream _os)
	{
		// The peer decodes by tag number, so these tags are the wire contract and must stay in
		// step with readFrom.
		_os.write(errCode, 0);
		_os.write(shareId, 1);
		_os.write(thumbsUpTimes, 2);
	}


	public void readFrom(JceInputStream _is)
	{
		// A stream without tag 0 makes the read fail; when tags 1 or 2 are absent the current
		// value is kept, for example 0 on a freshly built object.
		this.errCode = _is.read(this.errCode, 0, true);

		this.shareId = _is.read(this.shareId, 1, false);

		this.thumbsUpTimes = _is.read(this.thumbsUpTimes, 2, false);
	}


	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(shareId, "shareId");
		_ds.display(thumbsUpTimes, "thumbsUpTimes");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passing true appends a separator after the value, so only the last field passes false.
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(shareId, true);
		_ds.displaySimple(thumbsUpTimes, false);
	}
}
