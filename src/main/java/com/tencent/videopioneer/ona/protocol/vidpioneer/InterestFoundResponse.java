/*
 * Carries a reply in JCE tagged binary form: an error code, two lists decoded as TagDiscoverItem
 * elements, and for each list a page string and an int end flag. writeTo and readFrom must agree
 * on tag numbers 0 to 6, since those tags are the wire contract. readFrom treats tags 0 to 2 as
 * required and tags 3 to 6 as optional. The static template lists are built once at class load and
 * shared by every readFrom call. display and displaySimple render the same seven fields in tag
 * order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InterestFoundResponse extends JceStruct implements Cloneable
{
	public InterestFoundResponse()
	{
	}

	/**
	 * Stores every argument as given, so the caller's two list objects become this object's fields
	 * by reference.
	 */
	public InterestFoundResponse(int errCode, java.util.ArrayList FristClassList, java.util.ArrayList HotTagsList, String FristClassPageContex, int FristClassIsover, String HotTagsPageContex, int HotTagsIsover)
	{
		this.errCode = errCode;
		this.FristClassList = FristClassList;
		this.HotTagsList = HotTagsList;
		this.FristClassPageContex = FristClassPageContex;
		this.FristClassIsover = FristClassIsover;
		this.HotTagsPageContex = HotTagsPageContex;
		this.HotTagsIsover = HotTagsIsover;
	}

	public String className()
	{
		return "vidpioneer.InterestFoundResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundResponse";
	}

	public int errCode = 0;

	// 兴趣发现一级分类列表
	public java.util.ArrayList FristClassList = null;

	// 兴趣发现热门标签列表
	public java.util.ArrayList HotTagsList = null;

	// 一级分类页控制串
	public String FristClassPageContex = "";

	// 一级分类结束标识
	public int FristClassIsover = 0;

	// 热门标签页控制串
	public String HotTagsPageContex = "";

	// 热门标签结束标识
	public int HotTagsIsover = 0;

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public java.util.ArrayList getFristClassList()
	{
		return FristClassList;
	}

	public void setFristClassList(java.util.ArrayList FristClassList)
	{
		this.FristClassList = FristClassList;
	}

	public java.util.ArrayList getHotTagsList()
	{
		return HotTagsList;
	}

	public void setHotTagsList(java.util.ArrayList HotTagsList)
	{
		this.HotTagsList = HotTagsList;
	}

	public String getFristClassPageContex()
	{
		return FristClassPageContex;
	}

	public void setFristClassPageContex(String FristClassPageContex)
	{
		this.FristClassPageContex = FristClassPageContex;
	}

	public int getFristClassIsover()
	{
		return FristClassIsover;
	}

	public void setFristClassIsover(int FristClassIsover)
	{
		this.FristClassIsover = FristClassIsover;
	}

	public String getHotTagsPageContex()
	{
		return HotTagsPageContex;
	}

	public void setHotTagsPageContex(String HotTagsPageContex)
	{
		this.HotTagsPageContex = HotTagsPageContex;
	}

	public int getHotTagsIsover()
	{
		return HotTagsIsover;
	}

	public void setHotTagsIsover(int HotTagsIsover)
	{
		this.HotTagsIsover = HotTagsIsover;
	}

	/**
	 * Compares all seven fields pairwise through JceUtil.equals and returns false for a null
	 * argument; the cast expects another InterestFoundResponse.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;

		InterestFoundResponse _e = (InterestFoundResponse) o;
		return (JceUtil.equals(errCode, _e.errCode)) && (JceUtil.equals(FristClassList, _e.FristClassList)) && (JceUtil.equals(HotTagsList, _e.HotTagsList)) && (JceUtil.equals(FristClassPageContex, _e.FristClassPageContex)) && (JceUtil.equals(FristClassIsover, _e.FristClassIsover)) && (JceUtil.equals(HotTagsPageContex, _e.HotTagsPageContex)) && (JceUtil.equals(HotTagsIsover, _e.HotTagsIsover));
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it throws and
	 * catches itself.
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
	 * Delegates to the superclass clone, which the Cloneable marker on this class permits; the
	 * catch keeps the checked exception from reaching callers.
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
	 * Writes fields in ascending tag order; only the two page strings are skipped when null, while
	 * both lists and the int fields are always written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		_os.write(FristClassList, 1);
		_os.write(HotTagsList, 2);
		if (null != FristClassPageContex)
		{
			_os.write(FristClassPageContex, 3);
		}
		_os.write(FristClassIsover, 4);
		if (null != HotTagsPageContex)
		{
			_os.write(HotTagsPageContex, 5);
		}
		_os.write(HotTagsIsover, 6);
	}

	/**
	 * Template passed to readFrom for tag 1; its single TagDiscoverItem tells the reader which
	 * element type to build, and the one list is shared by all instances.
	 */
	static java.util.ArrayList cache_FristClassList;
	static
	{
		cache_FristClassList = new java.util.ArrayList();
		TagDiscoverItem _tmp_FristClassList = new TagDiscoverItem();
		cache_FristClassList.add(_tmp_FristClassList);
	}

	/**
	 * Same role as cache_FristClassList, for the list at tag 2.
	 */
	static java.util.ArrayList cache_HotTagsList;
	static
	{
		cache_HotTagsList = new java.util.ArrayList();
		TagDiscoverItem _tmp_HotTagsList = new TagDiscoverItem();
		cache_HotTagsList.add(_tmp_HotTagsList);
	}

	/**
	 * Tags 0 to 2 are read as required, so decoding fails on a stream without them; the int reads
	 * for tags 4 and 6 pass the current field value, which is kept when the tag is absent.
	 */
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		FristClassList = _is.read(cache_FristClassList, 1, true);
		HotTagsList = _is.read(cache_HotTagsList, 2, true);
		FristClassPageContex = _is.readString(3, false);
		FristClassIsover = _is.read(FristClassIsover, 4, false);
		HotTagsPageContex = _is.readString(5, false);
		HotTagsIsover = _is.read(HotTagsIsover, 6, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(FristClassList, "FristClassList");
		_ds.display(HotTagsList, "HotTagsList");
		_ds.display(FristClassPageContex, "FristClassPageContex");
		_ds.display(FristClassIsover, "FristClassIsover");
		_ds.display(HotTagsPageContex, "HotTagsPageContex");
		_ds.display(HotTagsIsover, "HotTagsIsover");
	}

	/**
	 * Emits values without field names in tag order; only the last call passes false, so a field
	 * appended later should take false and HotTagsIsover should then pass true.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(FristClassList, true);
		_ds.displaySimple(HotTagsList, true);
		_ds.displaySimple(FristClassPageContex, true);
		_ds.displaySimple(FristClassIsover, true);
		_ds.displaySimple(HotTagsPageContex, true);
		_ds.displaySimple(HotTagsIsover, false);
	}
}
