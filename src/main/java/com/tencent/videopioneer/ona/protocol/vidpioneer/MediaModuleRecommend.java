/*
 * Holds a list of recommended videos with an update string and a second-page flag, mapped to JCE
 * tags 0, 1 and 2. readFrom requires the list and treats the other two as optional, while writeTo
 * omits update when null. The static cache_recVideo list, seeded with one recVideoInfo, tells the
 * decoder the list's element type. That type differs from the RmdVideoItem lists in the other
 * modules.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaModuleRecommend extends JceStruct
	implements Cloneable
{

	public String className()
	{
		return "vidpioneer.MediaModuleRecommend";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRecommend";
	}

	public MediaModuleRecommend()
	{
		recVideo = null;
		update = "";
		hasSecondPage = true;
	}

	public MediaModuleRecommend(ArrayList recVideo, String update, boolean hasSecondPage)
	{
		this.recVideo = null;
		this.update = "";
		this.hasSecondPage = true;
		this.recVideo = recVideo;
		this.update = update;
		this.hasSecondPage = hasSecondPage;
	}

	public ArrayList getRecVideo()
	{
		return recVideo;
	}

	public void setRecVideo(ArrayList recVideo)
	{
		this.recVideo = recVideo;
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

	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			MediaModuleRecommend other = (MediaModuleRecommend)obj;
			return JceUtil.equals(recVideo, other.recVideo) && JceUtil.equals(update, other.update) && JceUtil.equals(hasSecondPage, other.hasSecondPage);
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
	 * update is skipped when null; recVideo and hasSecondPage are always written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(recVideo, 0);
		if(update != null)
			_os.write(update, 1);
		_os.write(hasSecondPage, 2);
	}

	/**
	 * A missing tag 2 leaves hasSecondPage at its current value, which is true for a freshly
	 * constructed object.
	 */
	public void readFrom(JceInputStream _is)
	{
		recVideo = (ArrayList)_is.read((Object)cache_recVideo, 0, true);
		update = _is.readString(1, false);
		hasSecondPage = _is.read(hasSecondPage, 2, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(recVideo, "recVideo");
		_ds.display(update, "update");
		_ds.display(hasSecondPage, "hasSecondPage");
	}

	/**
	 * The false on the last field ends the row with no separator after it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(recVideo, true);
		_ds.displaySimple(update, true);
		_ds.displaySimple(hasSecondPage, false);
	}

	public ArrayList recVideo;
	public String update;
	public boolean hasSecondPage;
	/**
	 * Static template shared by all instances, read by readFrom only for the element type.
	 */
	static ArrayList cache_recVideo = new ArrayList();

	static 
	{
		recVideoInfo _tmp = new recVideoInfo();
		cache_recVideo.add(_tmp);
	}
}
