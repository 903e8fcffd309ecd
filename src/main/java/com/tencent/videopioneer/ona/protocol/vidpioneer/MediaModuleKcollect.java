/*
 * Holds a list of videos and a pageContext string, encoded under JCE tags 0 and 1. Both fields are
 * optional in both directions: writeTo skips either one when null, and readFrom reads both with
 * the required flag false. cache_videos, holding one RmdVideoItem, tells the decoder the list's
 * element type.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaModuleKcollect extends JceStruct
	implements Cloneable
{

	public String className()
	{
		return "vidpioneer.MediaModuleKcollect";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleKcollect";
	}

	public MediaModuleKcollect()
	{
		videos = null;
		pageContext = "";
	}

	/**
	 * Both arguments are stored as given. Nulls are allowed, since writeTo skips null fields.
	 */
	public MediaModuleKcollect(ArrayList videos, String pageContext)
	{
		this.videos = null;
		this.pageContext = "";
		this.videos = videos;
		this.pageContext = pageContext;
	}

	public ArrayList getVideos()
	{
		return videos;
	}

	public void setVideos(ArrayList videos)
	{
		this.videos = videos;
	}

	public String getPageContext()
	{
		return pageContext;
	}

	public void setPageContext(String pageContext)
	{
		this.pageContext = pageContext;
	}

	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			MediaModuleKcollect other = (MediaModuleKcollect)obj;
			return JceUtil.equals(videos, other.videos) && JceUtil.equals(pageContext, other.pageContext);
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
	 * A null field leaves its tag out entirely, so an instance with both fields null serializes to
	 * no fields at all.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if(videos != null)
			_os.write(videos, 0);
		if(pageContext != null)
			_os.write(pageContext, 1);
	}

	/**
	 * Both tags are optional, so a stream missing tag 0 or tag 1 still decodes.
	 */
	public void readFrom(JceInputStream _is)
	{
		videos = (ArrayList)_is.read((Object)cache_videos, 0, false);
		pageContext = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(videos, "videos");
		_ds.display(pageContext, "pageContext");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(videos, true);
		_ds.displaySimple(pageContext, false);
	}

	public ArrayList videos;
	public String pageContext;
	/**
	 * Static and shared by all instances. The block below seeds it once with one RmdVideoItem as
	 * the element-type template.
	 */
	static ArrayList cache_videos = new ArrayList();

	static 
	{
		RmdVideoItem _tmp = new RmdVideoItem();
		cache_videos.add(_tmp);
	}
}
