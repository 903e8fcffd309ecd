/*
 * Carries one share action for a video: vid, cType, iDest, a per-share id and a feed flag, encoded
 * to and from JCE tagged binary. writeTo emits the five fields in tag order 0 through 4, and
 * readFrom reads the same tags, so the tag numbers are the wire contract between sender and
 * receiver. The first three tags are required on read, while shareId and isToFeed are optional, so
 * a stream that omits them still decodes.
 */
package com.tencent.videopioneer.ona.protocol.sharecount;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoShareRequest extends JceStruct implements Cloneable
{

	/**
	* 视频vid
	*/
	public String strVid = "";

	/**
	* 视频类型
	*/
	public byte cType = 0;

	/**
	* 分享渠道
	*/
	public int iDest = 0;

	/**
	* 当次分享id
	*/
	public long shareId = 0L;

	/**
	* 是否分享到feeds
	*/
	public boolean isToFeed = true;

	public VideoShareRequest()
	{		
	}

	public VideoShareRequest(String strVid, byte cType, int iDest, long shareId, boolean isToFeed)
	{
		this.strVid = strVid;
		this.cType = cType;
		this.iDest = iDest;
		this.shareId = shareId;
		this.isToFeed = isToFeed;
	}

	public String className()
	{
		return "sharecount.VideoShareRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.sharecount.VideoShareRequest";
	}

	/**
	* 视频vid
	*/
	public String getStrVid()
	{
		return strVid;
	}

	/**
	* 视频vid
	*/
	public void setStrVid(String strVid)
	{
		this.strVid = strVid;
	}

	/**
	* 视频类型
	*/
	public byte getCType()
	{
		return cType;
	}

	/**
	* 视频类型
	*/
	public void setCType(byte cType)
	{
		this.cType = cType;
	}

	/**
	* 分享渠道
	*/
	public int getIDest()
	{
		return iDest;
	}

	/**
	* 分享渠道
	*/
	public void setIDest(int iDest)
	{
		this.iDest = iDest;
	}

	/**
	* 当次分享id
	*/
	public long getShareId()
	{
		return shareId;
	}

	/**
	* 当次分享id
	*/
	public void setShareId(long shareId)
	{
		this.shareId = shareId;
	}

	/**
	* 是否分享到feeds
	*/
	public boolean getIsToFeed()
	{
		return isToFeed;
	}

	/**
	* 是否分享到feeds
	*/
	public void setIsToFeed(boolean isToFeed)
	{
		this.isToFeed = isToFeed;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (null == obj)        		
			return false;
		VideoShareRequest other = (VideoShareRequest) obj;
		// Equality checks all five fields, so two requests for the same video and iDest are
		// unequal when their shareId or isToFeed differ.
		return
			JceUtil.equals(strVid, other.strVid) && 
			JceUtil.equals(cType, other.cType) && 
			JceUtil.equals(iDest, other.iDest) && 
			JceUtil.equals(shareId, other.shareId) && 
			JceUtil.equals(isToFeed, other.isToFeed);
	}

	@Override
	public int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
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
		catch(CloneNotSupportedException e)         
		{             
			assert(false); // will never happen         
		}         
		return o;     
	}

	@Override
	public void writeTo(JceOutputStream _os) 
	{
		// Fields go out in ascending tag order, matching the tags readFrom expects.
		_os.write(strVid, 0);
		_os.write(cType, 1);
		_os.write(iDest, 2);
		_os.write(shareId, 3);
		_os.write(isToFeed, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		strVid = _is.readString(0, true);
		cType = _is.read(cType, 1, true);
		iDest = _is.read(iDest, 2, true);
		// shareId and isToFeed are optional, and their current values are passed as defaults; on a
		// new instance, missing tags 3 and 4 therefore leave 0 and true.
		shareId = _is.read(shareId, 3, false);
		isToFeed = _is.read(isToFeed, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strVid, "strVid");
		_ds.display(cType, "cType");
		_ds.display(iDest, "iDest");
		_ds.display(shareId, "shareId");
		_ds.display(isToFeed, "isToFeed");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strVid, true);
		_ds.displaySimple(cType, true);
		_ds.displaySimple(iDest, true);
		_ds.displaySimple(shareId, true);
		// Every field but the last passes true, so a separator is appended after each of the first
		// four values.
		_ds.displaySimple(isToFeed, false);
	}

}
