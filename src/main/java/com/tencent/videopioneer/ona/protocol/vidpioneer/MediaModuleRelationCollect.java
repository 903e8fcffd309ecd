/*
 * Holds related collections: a list of collects, a collectCount, a pageContext string, an update
 * string and a second-page flag, on JCE tags 0 to 4. writeTo always emits the list, the count and
 * the flag, and emits each string only when non-null; readFrom requires only tag 0. The list's
 * element type comes from cache_collects, which the static block seeds with one RmdVideoItem.
 * collectCount is a separate field, and nothing in this class ties it to the list's size.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaModuleRelationCollect extends JceStruct
	implements Cloneable
{

	public String className()
	{
		return "vidpioneer.MediaModuleRelationCollect";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRelationCollect";
	}

	public MediaModuleRelationCollect()
	{
		collects = null;
		collectCount = 0;
		pageContext = "";
		update = "";
		hasSecondPage = true;
	}

	/**
	 * Fields first take the defaults and are then overwritten by the arguments, so every argument,
	 * null included, is stored.
	 */
	public MediaModuleRelationCollect(ArrayList collects, int collectCount, String pageContext, String update, boolean hasSecondPage)
	{
		this.collects = null;
		this.collectCount = 0;
		this.pageContext = "";
		this.update = "";
		this.hasSecondPage = true;
		this.collects = collects;
		this.collectCount = collectCount;
		this.pageContext = pageContext;
		this.update = update;
		this.hasSecondPage = hasSecondPage;
	}

	public ArrayList getCollects()
	{
		return collects;
	}

	public void setCollects(ArrayList collects)
	{
		this.collects = collects;
	}

	public int getCollectCount()
	{
		return collectCount;
	}

	public void setCollectCount(int collectCount)
	{
		this.collectCount = collectCount;
	}

	public String getPageContext()
	{
		return pageContext;
	}

	public void setPageContext(String pageContext)
	{
		this.pageContext = pageContext;
	}

	public String getUpdate()
	{
		return update;
	}

	public void setUpdate(String update)
	{
		this.update = update;
	}

	public boolean getHasSecondPage()
	{
		return hasSecondPage;
	}

	public void setHasSecondPage(boolean hasSecondPage)
	{
		this.hasSecondPage = hasSecondPage;
	}

	/**
	 * Compares all five fields in declaration order and stops at the first mismatch.
	 */
	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			MediaModuleRelationCollect other = (MediaModuleRelationCollect)obj;
			return JceUtil.equals(collects, other.collects) && JceUtil.equals(collectCount, other.collectCount) && JceUtil.equals(pageContext, other.pageContext) && JceUtil.equals(update, other.update) && JceUtil.equals(hasSecondPage, other.hasSecondPage);
		}
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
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
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Tag order differs from the movie module: here the int count sits on tag 1 and pageContext
	 * moves to tag 2, so tag numbers cannot be copied between these classes.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(collects, 0);
		_os.write(collectCount, 1);
		if(pageContext != null)
			_os.write(pageContext, 2);
		if(update != null)
			_os.write(update, 3);
		_os.write(hasSecondPage, 4);
	}

	/**
	 * Optional reads keep the current value when a tag is absent. For example, decoding into a
	 * fresh object a stream with only tags 0 and 1 leaves hasSecondPage true.
	 */
	public void readFrom(JceInputStream _is)
	{
		collects = (ArrayList)_is.read((Object)cache_collects, 0, true);
		collectCount = _is.read(collectCount, 1, false);
		pageContext = _is.readString(2, false);
		update = _is.readString(3, false);
		hasSecondPage = _is.read(hasSecondPage, 4, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(collects, "collects");
		_ds.display(collectCount, "collectCount");
		_ds.display(pageContext, "pageContext");
		_ds.display(update, "update");
		_ds.display(hasSecondPage, "hasSecondPage");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(collects, true);
		_ds.displaySimple(collectCount, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(update, true);
		_ds.displaySimple(hasSecondPage, false);
	}

	public ArrayList collects;
	public int collectCount;
	public String pageContext;
	public String update;
	public boolean hasSecondPage;
	/**
	 * Static, shared template whose one RmdVideoItem tells the decoder each element's type.
	 */
	static ArrayList cache_collects = new ArrayList();

	static 
	{
		RmdVideoItem _tmp = new RmdVideoItem();
		cache_collects.add(_tmp);
	}
}
