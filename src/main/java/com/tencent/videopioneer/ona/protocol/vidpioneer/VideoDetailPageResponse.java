/*
 * Holds one page of episode results: an error code, an episode list, a pageContext string, hasNext
 * and hasPrev flags, an update string and a total count, bound to JCE tags 0 through 6. writeTo
 * writes errCode, both flags and total every time, and the list and the two strings only when
 * non-null. readFrom reads the tags in the same order and requires only errCode. It decodes
 * episodes as RmdVideoItem through a static one-element list template. display and displaySimple
 * print the fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VideoDetailPageResponse extends JceStruct
		implements Cloneable
{
	public String className()
	{
		return "vidpioneer.VideoDetailPageResponse";
	}
	public String fullClassName(){
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailPageResponse";
	}
	
	public int errCode = 0;
	/**
	 * This is a raw list, which readFrom fills using the RmdVideoItem element of cache_episode.
	 */
	public ArrayList episode = null;
	public String pageContext = "";
	public boolean hasNext = false;
	public String update = "";
	public boolean hasPrev = false;
	public int total = 0;

	public VideoDetailPageResponse()
	{
	}

	public VideoDetailPageResponse(int errCode, ArrayList episode, String pageContext, boolean hasNext, String update, boolean hasPrev, int total)
	{
		this.errCode = errCode;
		this.episode = episode;
		this.pageContext = pageContext;
		this.hasNext = hasNext;
		this.update = update;
		this.hasPrev = hasPrev;
		this.total = total;
	}

	/**
	 * @return the errCode
	 */
	public int getErrCode() {
		return errCode;
	}


	/**
	 * @param errCode the errCode to set
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}


	/**
	 * @return the episode
	 */
	public ArrayList getEpisode() {
		return episode;
	}


	/**
	 * @param episode the episode to set
	 */
	public void setEpisode(ArrayList episode) {
		this.episode = episode;
	}


	/**
	 * @return the pageContext
	 */
	public String getPageContext() {
		return pageContext;
	}


	/**
	 * @param pageContext the pageContext to set
	 */
	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}


	/**
	 * @return the hasNext
	 */
	public boolean getHasNext() {
		return hasNext;
	}


	/**
	 * @param hasNext the hasNext to set
	 */
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}


	/**
	 * @return the update
	 */
	public String getUpdate() {
		return update;
	}


	/**
	 * @param update the update to set
	 */
	public void setUpdate(String update) {
		this.update = update;
	}


	/**
	 * @return the hasPrev
	 */
	public boolean getHasPrev() {
		return hasPrev;
	}


	/**
	 * @param hasPrev the hasPrev to set
	 */
	public void setHasPrev(boolean hasPrev) {
		this.hasPrev = hasPrev;
	}


	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}


	/**
	 * @param total the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}


	/**
	 * Compares all seven fields via JceUtil.equals. An argument of another class makes the cast
	 * throw ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		VideoDetailPageResponse other = (VideoDetailPageResponse)o;
		return 
		JceUtil.equals(this.errCode, other.errCode) && 
		JceUtil.equals(this.episode, other.episode) && 
		JceUtil.equals(this.pageContext, other.pageContext) && 
		JceUtil.equals(this.hasNext, other.hasNext) && 
		JceUtil.equals(this.update, other.update) && 
		JceUtil.equals(this.hasPrev, other.hasPrev) && 
		JceUtil.equals(this.total, other.total);
	}

	/**
	 * Prints a stack trace on each call and returns 0, so all instances share one hash.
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
	 * Object.clone makes a shallow copy, so the copy and the original share the same episode list.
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
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Only errCode is required when reading, yet hasNext, hasPrev and total are also written
		// every time. An encoded false or 0 is therefore present rather than omitted.
		_os.write(this.errCode, 0);
		if (null != this.episode) {
			_os.write(this.episode, 1);
		}
		if (null != this.pageContext) {
			_os.write(this.pageContext, 2);
		}
		_os.write(this.hasNext, 3);
		if (null != this.update) {
			_os.write(this.update, 4);
		}
		_os.write(this.hasPrev, 5);
		_os.write(this.total, 6);
	}

	/**
	 * This template list is built once per class load. Its single RmdVideoItem gives readFrom the
	 * element type for tag 1.
	 */
	static ArrayList cache_episode;
	static 
	{ 
		cache_episode = new ArrayList();
		
		RmdVideoItem temp = new RmdVideoItem();
		cache_episode.add(temp);
	}

	public void readFrom(JceInputStream _is)
	{
		// errCode is the one required tag. For the optional primitives, the current field value
		// passed in is kept when the tag is absent. For example, a fresh object whose input lacks
		// tag 6 keeps total at 0.
		this.errCode = _is.read(this.errCode, 0, true);
		this.episode = (ArrayList)_is.read((Object)cache_episode, 1, false);
		this.pageContext = _is.readString(2, false);
		this.hasNext = _is.read(this.hasNext, 3, false);
		this.update = _is.readString(4, false);
		this.hasPrev = _is.read(this.hasPrev, 5, false);
		this.total = _is.read(this.total, 6, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.episode, "episode");
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.update, "update");
		_ds.display(this.hasPrev, "hasPrev");
		_ds.display(this.total, "total");
	}

	/**
	 * Every field passes true except total, the last, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.episode, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.update, true);
		_ds.displaySimple(this.hasPrev, true);
		_ds.displaySimple(this.total, false);
	}
}
