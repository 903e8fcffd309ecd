/*
 * Request for a page of recommended tags for a user. It carries the user id, a requested count and
 * a page-context string, serialized under Jce tags 0 to 2. writeTo skips tag 2 when pageContext is
 * null. readFrom needs only tag 0, keeps the current reqNum when tag 1 is missing, and reads the
 * string without a fallback value. The field layout and tag numbers match GetUserTagListRequest.
 */
package com.tencent.videopioneer.ona.protocol.usr_interest;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/** 
* 用户标签推荐请求
* 
*/
public final class UserTagRecomRequset extends JceStruct implements Cloneable
{
	/** 用户id */
	public long personId = 0;

	/** 请求数量 */
	public int reqNum = 0;

	/** 页面信息 */
	public String pageContext = "";


	public String className()
	{
		// The protocol name carries the vidpioneer prefix, not this class's Java package name.
		return "vidpioneer.UserTagRecomRequset";
	}


	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.usr_interest.UserTagRecomRequset";
	}


	public UserTagRecomRequset()
	{
	}


	/**
	 * Any null pageContext given here later causes writeTo to leave tag 2 out.
	 */
	public UserTagRecomRequset(long personId, int reqNum, String pageContext)
	{
		this.personId = personId;
		this.reqNum = reqNum;
		this.pageContext = pageContext;
	}

	/**
	 * 用户id
	 * 
	 * @return long
	 */
	public long getPersonId()
	{
		return personId;
	}


	/**
	 * 用户id
	 * 
	 * @param personId
	 */
	public void setPersonId(long personId)
	{
		this.personId = personId;
	}

	/**
	 * 请求数量
	 * 
	 * @return int
	 */
	public int getReqNum()
	{
		return reqNum;
	}


	/**
	 * 请求数量
	 * 
	 * @param reqNum
	 */
	public void setReqNum(int reqNum)
	{
		this.reqNum = reqNum;
	}

	/**
	 * 页面信息
	 * 
	 * @return String
	 */
	public String getPageContext()
	{
		return pageContext;
	}


	/**
	 * 页面信息
	 * 
	 * @param pageContext
	 */
	public void setPageContext(String pageContext)
	{
		this.pageContext = pageContext;
	}


	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		UserTagRecomRequset t = (UserTagRecomRequset) o;
		// The argument must be a UserTagRecomRequset because the cast is unchecked; personId,
		// reqNum and pageContext must all match.
		return (JceUtil.equals(this.personId, t.personId) && JceUtil.equals(this.reqNum, t.reqNum) && JceUtil.equals(this.pageContext, t.pageContext));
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
		_os.write(personId, 0);
		_os.write(reqNum, 1);
		// A null string is not written; the peer reads tag 2 as optional, so the message still
		// decodes.
		if (null != this.pageContext)
		{
			_os.write(pageContext, 2);
		}
	}


	public void readFrom(JceInputStream _is)
	{
		this.personId = _is.read(this.personId, 0, true);

		// When tag 1 is absent, reqNum keeps its current value, which is 0 for a default-built
		// request.
		this.reqNum = _is.read(this.reqNum, 1, false);

		// No default is passed to readString, so a missing tag 2 does not fall back to the current
		// pageContext.
		this.pageContext = _is.readString(2, false);
	}


	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(personId, "personId");
		_ds.display(reqNum, "reqNum");
		_ds.display(pageContext, "pageContext");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(personId, true);
		_ds.displaySimple(reqNum, true);
		_ds.displaySimple(pageContext, false);
	}
}
