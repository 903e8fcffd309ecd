/*
 * JCE response carrying the outcome of a share-id lookup: errCode at tag 0, shareId at 1, vid at 2
 * and idType at 3. errCode and idType are required when reading, while shareId and vid are
 * optional; writeTo skips vid when it is null, matching its optional read.
 */
package com.tencent.videopioneer.ona.protocol.share;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetShareIdResponse extends JceStruct implements Cloneable {

	public String className()
	{
		return "share.GetShareIdResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.share.GetShareIdResponse";
	}

	public int errCode = 0;
	public long shareId = 0L;
	public String vid = "";
	public byte idType = 0;


	public GetShareIdResponse()
	{
	}

	public GetShareIdResponse(int errCode, long shareId, String vid, byte idType)
	{
		this.errCode = errCode;
		this.shareId = shareId;
		this.vid = vid;
		this.idType = idType;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public long getShareId()
	{
		return shareId;
	}

	public void setShareId(long shareId)
	{
		this.shareId = shareId;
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
	 * Null gives false; other arguments are cast to GetShareIdResponse and all four fields must
	 * match.
	 */
	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}
		GetShareIdResponse that = (GetShareIdResponse)o;
		return (JceUtil.equals(this.errCode, that.errCode)) && (JceUtil.equals(this.shareId, that.shareId)) && (JceUtil.equals(this.vid, that.vid)) && (JceUtil.equals(this.idType, that.idType));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace.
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

	/**
	 * Object.clone copies the fields shallowly, so the copy shares the same vid string.
	 */
	public Object clone()
	{
		GetShareIdResponse o = null;
		try
		{
			o = (GetShareIdResponse)super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// The tags written here must match readFrom: errCode 0, shareId 1, vid 2, idType 3.
		_os.write(this.errCode, 0);
		_os.write(this.shareId, 1);
		if (null != this.vid)
		{
			_os.write(this.vid, 2);
		}
		_os.write(this.idType, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.errCode = _is.read(this.errCode, 0, true);
		// The current field value is passed as the default, so an absent shareId tag leaves 0 on a
		// fresh object.
		this.shareId = _is.read(this.shareId, 1, false);
		this.vid = _is.readString(2, false);
		// idType is required even though it is written last, so readFrom expects tag 3 to be
		// present.
		this.idType = _is.read(this.idType, 3, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.shareId, "shareId");
		_ds.display(this.vid, "vid");
		_ds.display(this.idType, "idType");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.shareId, true);
		_ds.displaySimple(this.vid, true);
		_ds.displaySimple(this.idType, false);
	}
}
