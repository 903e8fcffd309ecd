/*
 * Describes one page of episodes plus paging state: the episode list, a pageContext string, next
 * and previous flags, an update string, a second-page flag and a total. writeTo and readFrom map
 * the seven fields to tags 0 to 6 in declaration order. Only the episode list is required on read;
 * the rest are optional. The static cache_episode list, seeded with one RmdVideoItem, is the
 * decoder's template for the list's element type. equals, display and displaySimple walk the
 * fields in the same order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaModuleEpisode extends JceStruct
	implements Cloneable
{

	public String className()
	{
		return "vidpioneer.MediaModuleEpisode";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleEpisode";
	}

	/**
	 * These defaults matter for decoding. readFrom passes the current boolean and int values as
	 * fallbacks, so on a fresh object a stream lacking tag 5 leaves hasSecondPage true.
	 */
	public MediaModuleEpisode()
	{
		episode = null;
		pageContext = "";
		hasNext = false;
		update = "";
		hasPrev = false;
		hasSecondPage = true;
		total = 0;
	}

	public MediaModuleEpisode(ArrayList episode, String pageContext, boolean hasNext, String update, boolean hasPrev, boolean hasSecondPage, int total)
	{
		this.episode = null;
		this.pageContext = "";
		this.hasNext = false;
		this.update = "";
		this.hasPrev = false;
		this.hasSecondPage = true;
		this.total = 0;
		this.episode = episode;
		this.pageContext = pageContext;
		this.hasNext = hasNext;
		this.update = update;
		this.hasPrev = hasPrev;
		this.hasSecondPage = hasSecondPage;
		this.total = total;
	}

	public ArrayList getEpisode()
	{
		return episode;
	}

	public void setEpisode(ArrayList episode)
	{
		this.episode = episode;
	}

	public String getPageContext()
	{
		return pageContext;
	}

	public void setPageContext(String pageContext)
	{
		this.pageContext = pageContext;
	}

	public boolean getHasNext()
	{
		return hasNext;
	}

	public void setHasNext(boolean hasNext)
	{
		this.hasNext = hasNext;
	}

	public String getUpdate()
	{
		return update;
	}

	public void setUpdate(String update)
	{
		this.update = update;
	}

	public boolean getHasPrev()
	{
		return hasPrev;
	}

	public void setHasPrev(boolean hasPrev)
	{
		this.hasPrev = hasPrev;
	}

	public boolean getHasSecondPage()
	{
		return hasSecondPage;
	}

	public void setHasSecondPage(boolean hasSecondPage)
	{
		this.hasSecondPage = hasSecondPage;
	}

	public int getTotal()
	{
		return total;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			MediaModuleEpisode other = (MediaModuleEpisode)obj;
			return JceUtil.equals(episode, other.episode) && JceUtil.equals(pageContext, other.pageContext) && JceUtil.equals(hasNext, other.hasNext) && JceUtil.equals(update, other.update) && JceUtil.equals(hasPrev, other.hasPrev) && JceUtil.equals(hasSecondPage, other.hasSecondPage) && JceUtil.equals(total, other.total);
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
	 * The two strings are written only when non-null, so a null pageContext or update leaves tag 1
	 * or 3 out of the stream. The episode list has no such guard and the no-arg constructor leaves
	 * it null, so it needs a value before writing.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(episode, 0);
		if(pageContext != null)
			_os.write(pageContext, 1);
		_os.write(hasNext, 2);
		if(update != null)
			_os.write(update, 3);
		_os.write(hasPrev, 4);
		_os.write(hasSecondPage, 5);
		_os.write(total, 6);
	}

	/**
	 * Only tag 0 is required. For the booleans and total, the current field value is passed as the
	 * fallback, so absent tags leave them unchanged. For example, reading into a fresh object a
	 * stream with only tags 0 and 6 keeps hasSecondPage true and hasNext false.
	 */
	public void readFrom(JceInputStream _is)
	{
		episode = (ArrayList)_is.read((Object)cache_episode, 0, true);
		pageContext = _is.readString(1, false);
		hasNext = _is.read(hasNext, 2, false);
		update = _is.readString(3, false);
		hasPrev = _is.read(hasPrev, 4, false);
		hasSecondPage = _is.read(hasSecondPage, 5, false);
		total = _is.read(total, 6, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(episode, "episode");
		_ds.display(pageContext, "pageContext");
		_ds.display(hasNext, "hasNext");
		_ds.display(update, "update");
		_ds.display(hasPrev, "hasPrev");
		_ds.display(hasSecondPage, "hasSecondPage");
		_ds.display(total, "total");
	}

	/**
	 * Values are written without names. The flag is true for every field but the last, so a
	 * separator follows each value except total.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(episode, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(hasNext, true);
		_ds.displaySimple(update, true);
		_ds.displaySimple(hasPrev, true);
		_ds.displaySimple(hasSecondPage, true);
		_ds.displaySimple(total, false);
	}

	public ArrayList episode;
	public String pageContext;
	public boolean hasNext;
	public String update;
	public boolean hasPrev;
	public boolean hasSecondPage;
	public int total;
	static ArrayList cache_episode = new ArrayList();

	static 
	{
		RmdVideoItem _tmp = new RmdVideoItem();
		cache_episode.add(_tmp);
	}
}
