/*
 * Reply to a tag-list request: an error code, a list of TagDiscoverItem entries, a page-context
 * string and an end flag, moved to and from the Jce tagged format. writeTo leaves out the list and
 * the string when they are null. readFrom treats every tag except 0 as optional, so a reply
 * holding only an error code still decodes. A static prototype list holding one TagDiscoverItem is
 * filled once when the class loads and tells the reader which element type to build for tag 1.
 */
package com.tencent.videopioneer.ona.protocol.usr_interest;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;

/** 
* 获取账号标签列表
* 
*/
public final class GetUserTagListResponse extends JceStruct implements Cloneable
{
	/** 错误码 */
	public int errCode = 0;

	/** 标签集合 */
	public ArrayList userTags = null;

	/** 页面信息 */
	public String pageContext = "";

	/** 结束标记 */
	public boolean isOver = true;


	public String className()
	{
		return "vidpioneer.GetUserTagListResponse";
	}


	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.usr_interest.GetUserTagListResponse";
	}


	public GetUserTagListResponse()
	{
	}


	/**
	 * Stores the list reference directly, so the response and the caller share one list.
	 */
	public GetUserTagListResponse(int errCode, ArrayList userTags, String pageContext, boolean isOver)
	{
		this.errCode = errCode;
		this.userTags = userTags;
		this.pageContext = pageContext;
		this.isOver = isOver;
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
	 * 标签集合
	 * 
	 * @return ArrayList
	 */
	public ArrayList getUserTags()
	{
		return userTags;
	}


	/**
	 * 标签集合
	 * 
	 * @param userTags
	 */
	public void setUserTags(ArrayList userTags)
	{
		this.userTags = userTags;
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

	/**
	 * 结束标记
	 * 
	 * @return boolean
	 */
	public boolean getIsOver()
	{
		return isOver;
	}


	/**
	 * 结束标记
	 * 
	 * @param isOver
	 */
	public void setIsOver(boolean isOver)
	{
		this.isOver = isOver;
	}


	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		GetUserTagListResponse t = (GetUserTagListResponse) o;
		// All four fields must match; the list is compared element by element through ArrayList
		// equals.
		return (JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.userTags, t.userTags) && JceUtil.equals(this.pageContext, t.pageContext) && JceUtil.equals(this.isOver, t.isOver));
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
		_os.write(errCode, 0);
		// A null list is skipped rather than written, so tag 1 is simply absent on the wire.
		if (null != this.userTags)
		{
			_os.write(userTags, 1);
		}
		if (null != this.pageContext)
		{
			_os.write(pageContext, 2);
		}
		// isOver is a primitive and is always written, so the reader always finds tag 3 from this
		// writer.
		_os.write(isOver, 3);
	}


	/**
	 * Prototype used only to tell the decoder the element type for tag 1; it is shared by every
	 * instance.
	 */
	static ArrayList cache_userTags = new ArrayList();

	/**
	 * Runs once during class initialization, so the prototype already holds its element before any
	 * readFrom call.
	 */
	static
	{
		TagDiscoverItem item = new TagDiscoverItem();
		cache_userTags.add(item);
	}

	public void readFrom(JceInputStream _is)
	{
		this.errCode = _is.read(this.errCode, 0, true);

		// The library returns Object, so the result is cast back to ArrayList.
		this.userTags = (ArrayList) _is.read((Object) cache_userTags, 1, false);

		// The current pageContext is not passed in and so does not act as a fallback when tag 2 is
		// missing.
		this.pageContext = _is.readString(2, false);

		// isOver starts as true, so a reply without tag 3 read into a new object keeps the flag
		// set to true.
		this.isOver = _is.read(this.isOver, 3, false);
	}


	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(userTags, "userTags");
		_ds.display(pageContext, "pageContext");
		_ds.display(isOver, "isOver");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(userTags, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(isOver, false);
	}
}
