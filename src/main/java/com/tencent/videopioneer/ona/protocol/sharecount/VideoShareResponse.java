/*
 * Wraps a single integer error code as a JCE struct. writeTo and readFrom both use tag 0 for it,
 * and equals compares only that code.
 */
package com.tencent.videopioneer.ona.protocol.sharecount;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VideoShareResponse extends JceStruct implements Cloneable
{

	/**
	* 错误码
	*/
	public int errCode = 0;

	public VideoShareResponse()
	{		
	}

	public VideoShareResponse(int errCode)
	{
		this.errCode = errCode;
	}

	public String className()
	{
		return "sharecount.VideoShareResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.sharecount.VideoShareResponse";
	}

	/**
	* 错误码
	*/
	public int getErrCode()
	{
		return errCode;
	}

	/**
	* 错误码
	*/
	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (null == obj)        		
			return false;
		VideoShareResponse other = (VideoShareResponse) obj;
		return
			JceUtil.equals(errCode, other.errCode);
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
		// errCode is the only field, so it takes tag 0.
		_os.write(errCode, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		// Passing the existing errCode selects the int reader. Because the tag is required, a
		// stream without tag 0 fails to decode instead of falling back to that value.
		errCode = _is.read(errCode, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because no field follows errCode.
		_ds.displaySimple(errCode, false);
	}

}
