/*
 * Holds a video's vid string and its cType byte, and converts them to and from the JCE tagged
 * binary format. writeTo emits strVid under tag 0 and cType under tag 1, and readFrom reads those
 * same tags back, so the two methods must stay in step when a field is added or renumbered.
 */
package com.tencent.videopioneer.ona.protocol.sharecount;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShareVideoKey extends JceStruct implements Cloneable
{

	/**
	* 视频vid
	*/
	public String strVid = "";

	/**
	* 视频类型
	*/
	public byte cType = 0;

	public ShareVideoKey()
	{		
	}

	public ShareVideoKey(String strVid, byte cType)
	{
		this.strVid = strVid;
		this.cType = cType;
	}

	public String className()
	{
		return "sharecount.ShareVideoKey";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.sharecount.ShareVideoKey";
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

	@Override
	public boolean equals(Object obj)
	{
		if (null == obj)        		
			return false;
		ShareVideoKey other = (ShareVideoKey) obj;
		// Equality compares both fields, the same pair that writeTo serializes.
		return
			JceUtil.equals(strVid, other.strVid) && 
			JceUtil.equals(cType, other.cType);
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
		_os.write(strVid, 0);
		_os.write(cType, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		// Both tags are read as required, so a stream lacking either one fails to decode rather
		// than leaving the defaults in place; passing cType in selects the byte reader.
		strVid = _is.readString(0, true);
		cType = _is.read(cType, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strVid, "strVid");
		_ds.display(cType, "cType");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strVid, true);
		// Only the last field passes false, so no separator follows it.
		_ds.displaySimple(cType, false);
	}

}
