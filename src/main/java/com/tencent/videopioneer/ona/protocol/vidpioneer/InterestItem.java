/*
 * Pairs one TagDiscoverItem with a list decoded as RmdVideoItem elements, serialized on JCE tags 0
 * and 1. Both tags are optional: writeTo skips a null field and readFrom accepts a stream lacking
 * either, decoding through static templates shared by all instances.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InterestItem extends JceStruct implements Cloneable
{
	public InterestItem()
	{
	}

	public InterestItem(TagDiscoverItem tag, java.util.ArrayList videoList)
	{
		this.tag = tag;
		this.videoList = videoList;
	}

	public String className()
	{
		return "vidpioneer.InterestItem";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.InterestItem";
	}

	// 兴趣标签结构
	public TagDiscoverItem tag = null;

	// 该标签的视频列表
	public java.util.ArrayList<RmdVideoItem> videoList = null;

	public TagDiscoverItem getTag()
	{
		return tag;
	}

	public void setTag(TagDiscoverItem tag)
	{
		this.tag = tag;
	}

	public java.util.ArrayList getVideoList()
	{
		return videoList;
	}

	public void setVideoList(java.util.ArrayList videoList)
	{
		this.videoList = videoList;
	}

	/**
	 * Compares tag and videoList through JceUtil.equals; a null argument gives false.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;

		InterestItem _e = (InterestItem) o;
		return (JceUtil.equals(tag, _e.tag)) && (JceUtil.equals(videoList, _e.videoList));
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

	/**
	 * A null tag or videoList is left out of the stream, so the receiver sees that tag as absent.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != tag)
		{
			_os.write(tag, 0);
		}
		if (null != videoList)
		{
			_os.write(videoList, 1);
		}
	}

	/**
	 * Template object handed to readFrom for tag 0; the cast there narrows the result back to
	 * TagDiscoverItem.
	 */
	static TagDiscoverItem cache_tag = new TagDiscoverItem();

	/**
	 * One-element template whose RmdVideoItem gives readFrom the element type for tag 1.
	 */
	static java.util.ArrayList cache_videoList;
	static
	{
		cache_videoList = new java.util.ArrayList();
		RmdVideoItem _tmp_videoList = new RmdVideoItem();
		cache_videoList.add(_tmp_videoList);
	}

	public void readFrom(JceInputStream _is)
	{
		tag = (TagDiscoverItem) _is.read(cache_tag, 0, false);
		videoList = _is.read(cache_videoList, 1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tag, "tag");
		_ds.display(videoList, "videoList");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(tag, true);
		_ds.displaySimple(videoList, false);
	}
}
