/*
 * Groups a title with a list of related items and encodes them with JCE. Both fields are optional
 * on the wire, and writeTo skips either one when it is null. readFrom reads tag 0 as a string and
 * tag 1 as a list whose element type comes from a static template holding one RelatedItem. display
 * and displaySimple print the title and then the list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelatedList extends JceStruct implements Cloneable
{

	/**
	 * 标题
	 */
	public String title = "";

	/**
	 * 相关视频
	 */
	public ArrayList ReItem = null;

	public String className()
	{
		return "vidpioneer.RelatedList";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RelatedList";
	}

	public RelatedList()
	{
	}

	/**
	 * Stores both arguments as given; the list is kept by reference.
	 */
	public RelatedList(String title, ArrayList ReItem)
	{
		this.title = title;
		this.ReItem = ReItem;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public ArrayList getReItem()
	{
		return this.ReItem;
	}

	public void setReItem(ArrayList ReItem)
	{
		this.ReItem = ReItem;
	}

	/**
	 * Equal when both title and ReItem match through JceUtil.equals; a null argument yields false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		RelatedList t = (RelatedList) o;
		return (JceUtil.equals(this.title, t.title) && JceUtil.equals(this.ReItem, t.ReItem));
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
	 * Object.clone makes a shallow copy, so the copy shares the ReItem list with this object.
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

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.title)
		{
			_os.write(this.title, 0);
		}
		if (null != this.ReItem)
		{
			_os.write(this.ReItem, 1);
		}
	}

	/**
	 * Type template for decoding tag 1: its single RelatedItem tells the reader what the list's
	 * elements are. It is built once when the class loads and is shared by every instance.
	 */
	static ArrayList cache_ReItem;
	static
	{
		cache_ReItem = new ArrayList();
		RelatedItem _e0 = new RelatedItem();
		cache_ReItem.add(_e0);
	}

	/**
	 * Both tags are read as optional, matching writeTo, which may omit either field when it is
	 * null.
	 */
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.title = _is.readString(0, false);
		this.ReItem = (ArrayList) _is.read((Object) cache_ReItem, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.title, "title");
		_ds.display(this.ReItem, "ReItem");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.ReItem, false);
	}

}
