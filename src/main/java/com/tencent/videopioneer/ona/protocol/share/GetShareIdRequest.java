/*
 * JCE request naming a video by vid and idType: writeTo puts vid at tag 0 and idType at tag 1, and
 * readFrom reads both back as required fields, so the two methods must keep the same tags.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetShareIdRequest extends JceStruct implements Cloneable {

	public String className()
	{
		return "share.GetShareIdRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.share.GetShareIdRequest";
	}

	public String vid = "";
	public byte idType = 0;


	public GetShareIdRequest()
	{
	}

	public GetShareIdRequest(String vid, byte idType)
	{
		this.vid = vid;
		this.idType = idType;
	}

	public String getVid()
	{
		return vid;
	}

	public void setVid(String vid)
	{
		this.vid = vid;
	}

	public byte getIdType()
	{
		return idType;
	}

	public void setIdType(byte idType)
	{
		this.idType = idType;
	}


	/**
	 * Null gives false; any non-null argument is cast, so it must be a GetShareIdRequest, and then
	 * both fields are compared.
	 */
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		GetShareIdRequest that = (GetShareIdRequest)o;
		return (JceUtil.equals(this.vid, that.vid)) && (JceUtil.equals(this.idType, that.idType));
	}

	/**
	 * Every call prints a stack trace and returns 0, so all instances share one hash, which stays
	 * consistent with equals.
	 */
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
		GetShareIdRequest o = null;
		try
		{
			o = (GetShareIdRequest)super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.vid, 0);
		_os.write(this.idType, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		this.vid = _is.readString(0, true);
		// The current idType is passed as the default value for the read.
		this.idType = _is.read(this.idType, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vid, "vid");
		_ds.display(this.idType, "idType");
	}


	/**
	 * The boolean is true for every field but the last.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vid, true);
		_ds.displaySimple(this.idType, false);
	}
}
