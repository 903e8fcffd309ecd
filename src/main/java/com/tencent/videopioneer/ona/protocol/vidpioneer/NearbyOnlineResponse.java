/*
 * Holds the reply to a nearby-online request: an error code, a list of NearbyItem entries, a
 * paging context string and a next-page flag. writeTo emits tags 0 to 3 and readFrom reads them
 * back in the same order. Only errCode is required on read, and the list and the string are
 * written only when they are not null. A static list holding a single NearbyItem serves as the
 * element type template when the list is decoded. The display methods print the four fields in tag
 * order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NearbyOnlineResponse extends JceStruct implements Cloneable
{

	/**
	 * 错误码
	 */
	public int errCode = 0;

	/**
	 * 附近列表
	 */
	public ArrayList nearbyList = null;

	/**
	 * 翻页信息
	 */
	public String pageContext = "";

	/**
	 * 是否有下一页
	 */
	public int hasNextPage = 0;

	public String className()
	{
		return "vidpioneer.NearbyOnlineResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyOnlineResponse";
	}

	public NearbyOnlineResponse()
	{
	}

	/**
	 * Keeps the given list by reference and does not copy it.
	 */
	public NearbyOnlineResponse(int errCode, ArrayList nearbyList, String pageContext, int hasNextPage)
	{
		this.errCode = errCode;
		this.nearbyList = nearbyList;
		this.pageContext = pageContext;
		this.hasNextPage = hasNextPage;
	}

	public int getErrCode()
	{
		return this.errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public ArrayList getNearbyList()
	{
		return this.nearbyList;
	}

	public void setNearbyList(ArrayList nearbyList)
	{
		this.nearbyList = nearbyList;
	}

	public String getPageContext()
	{
		return this.pageContext;
	}

	public void setPageContext(String pageContext)
	{
		this.pageContext = pageContext;
	}

	public int getHasNextPage()
	{
		return this.hasNextPage;
	}

	public void setHasNextPage(int hasNextPage)
	{
		this.hasNextPage = hasNextPage;
	}

	/**
	 * Equal only when errCode, nearbyList, pageContext and hasNextPage all match through
	 * JceUtil.equals; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		NearbyOnlineResponse t = (NearbyOnlineResponse) o;
		return (JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.nearbyList, t.nearbyList)
				&& JceUtil.equals(this.pageContext, t.pageContext) && JceUtil.equals(this.hasNextPage, t.hasNextPage));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares nearbyList and its NearbyItem objects
	 * with this object.
	 */
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * errCode and hasNextPage are always written. A null nearbyList or pageContext leaves its tag
	 * absent, and readFrom accepts that.
	 */
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.errCode, 0);
		if (null != this.nearbyList)
		{
			_os.write(this.nearbyList, 1);
		}
		if (null != this.pageContext)
		{
			_os.write(this.pageContext, 2);
		}
		_os.write(this.hasNextPage, 3);
	}

	/**
	 * Type template for tag 1: its one NearbyItem tells the decoder the element type of the list.
	 * It is built once when the class loads and is shared by all instances.
	 */
	static ArrayList cache_nearbyList;
	static
	{
		cache_nearbyList = new ArrayList();
		NearbyItem _e0 = new NearbyItem();
		cache_nearbyList.add(_e0);
	}

	/**
	 * errCode is the only required tag. The others may be absent, as happens for the list and
	 * pageContext whenever they were null on the writing side.
	 */
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.errCode = _is.read(this.errCode, 0, true);
		this.nearbyList = (ArrayList) _is.read((Object) cache_nearbyList, 1, false);
		this.pageContext = _is.readString(2, false);
		this.hasNextPage = _is.read(this.hasNextPage, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.nearbyList, "nearbyList");
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.hasNextPage, "hasNextPage");
	}

	/**
	 * The flag is true for every value except the last, hasNextPage.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.nearbyList, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.hasNextPage, false);
	}

}
