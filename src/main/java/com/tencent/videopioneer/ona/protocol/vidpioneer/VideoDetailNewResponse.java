/*
 * Holds the decoded result of a video detail call: an error code, the main video item, operation
 * data, two lists and a collect struct, bound to JCE tags 0 to 5. writeTo emits tags 0 and 1
 * unconditionally and the other four only when non-null. readFrom reads the tags back in the same
 * ascending order. It uses static template objects, built once in the static initializer, to tell
 * the reader which types to decode. display and displaySimple walk the fields in that same order
 * for logging.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VideoDetailNewResponse extends JceStruct
		implements Cloneable
{
	public String className()
	{
		return "vidpioneer.VideoDetailNewResponse";
	}
	public String fullClassName(){
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailNewResponse";
	}
	
	public int errCode = 0;
	public RmdVideoItem videoItem = null;
	public OperateData operateData = null;
	/**
	 * This is a raw list, decoded with the TagDiscoverItem element held in cache_recTags.
	 */
	public ArrayList recTags = null;
	/**
	 * This is a raw list, decoded with the recVideoInfo element held in cache_recVideos.
	 */
	public ArrayList recVideos = null;
	public collectVideo collectVideo = null;

	public VideoDetailNewResponse()
	{
	}

	public VideoDetailNewResponse(int errCode, RmdVideoItem videoItem, OperateData operateData, ArrayList recTags, ArrayList recVideos, collectVideo collectVideo)
	{
		this.errCode = errCode;
		this.videoItem = videoItem;
		this.operateData = operateData;
		this.recTags = recTags;
		this.recVideos = recVideos;
		this.collectVideo = collectVideo;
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
	 * @return the videoItem
	 */
	public RmdVideoItem getVideoItem() {
		return videoItem;
	}


	/**
	 * @param videoItem the videoItem to set
	 */
	public void setVideoItem(RmdVideoItem videoItem) {
		this.videoItem = videoItem;
	}


	/**
	 * @return the operateData
	 */
	public OperateData getOperateData() {
		return operateData;
	}


	/**
	 * @param operateData the operateData to set
	 */
	public void setOperateData(OperateData operateData) {
		this.operateData = operateData;
	}


	/**
	 * @return the recTags
	 */
	public ArrayList getRecTags() {
		return recTags;
	}


	/**
	 * @param recTags the recTags to set
	 */
	public void setRecTags(ArrayList recTags) {
		this.recTags = recTags;
	}


	/**
	 * @return the recVideos
	 */
	public ArrayList getRecVideos() {
		return recVideos;
	}


	/**
	 * @param recVideos the recVideos to set
	 */
	public void setRecVideos(ArrayList recVideos) {
		this.recVideos = recVideos;
	}


	/**
	 * @return the collectVideo
	 */
	public collectVideo getCollectVideo() {
		return collectVideo;
	}


	/**
	 * @param collectVideo the collectVideo to set
	 */
	public void setCollectVideo(collectVideo collectVideo) {
		this.collectVideo = collectVideo;
	}


	/**
	 * Compares all six fields through JceUtil.equals. An argument of another class makes the cast
	 * throw ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		VideoDetailNewResponse other = (VideoDetailNewResponse)o;
		return 
		JceUtil.equals(this.errCode, other.errCode) && 
		JceUtil.equals(this.videoItem, other.videoItem) && 
		JceUtil.equals(this.operateData, other.operateData) && 
		JceUtil.equals(this.recTags, other.recTags) && 
		JceUtil.equals(this.recVideos, other.recVideos) && 
		JceUtil.equals(this.collectVideo, other.collectVideo);
	}

	/**
	 * Prints a stack trace on every call and returns 0, so every instance hashes alike.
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
	 * Object.clone gives a shallow copy, so the copy shares videoItem, operateData, both lists and
	 * collectVideo with this instance. The catch is not reached because the class implements
	 * Cloneable.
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
		// errCode and videoItem are written with no null check, which matches the required reads
		// of tags 0 and 1 in readFrom. Tags 2 to 5 are skipped when null.
		_os.write(this.errCode, 0);
		_os.write(this.videoItem, 1);
		if (null != this.operateData) {
			_os.write(this.operateData, 2);
		}
		if (null != this.recTags) {
			_os.write(this.recTags, 3);
		}
		if (null != this.recVideos) {
			_os.write(this.recVideos, 4);
		}
		if (null != this.collectVideo) {
			_os.write(this.collectVideo, 5);
		}
	}

	/**
	 * These templates are handed to the reader in readFrom. They are assigned in the static block
	 * below, once per class load, and are shared by all instances.
	 */
	static RmdVideoItem cache_videoItem;
	static OperateData cache_operateData;
	static ArrayList cache_recTags;
	static ArrayList cache_recVideos;
	static collectVideo cache_collectVideo;
	static 
	{ 
		cache_videoItem = new RmdVideoItem();
		cache_operateData = new OperateData();
		// Each list template holds exactly one element, and the reader takes the element type for
		// decoded entries from it.
		cache_recTags = new ArrayList();
		
		TagDiscoverItem temp = new TagDiscoverItem();
		cache_recTags.add(temp);
		
		cache_recVideos = new ArrayList();
		
		recVideoInfo temp2 = new recVideoInfo();
		cache_recVideos.add(temp2);
		
		cache_collectVideo = new collectVideo();
	}

	public void readFrom(JceInputStream _is)
	{
		// The third argument is true only for tags 0 and 1, so errCode and videoItem are required
		// while tags 2 to 5 are optional.
		this.errCode = _is.read(this.errCode, 0, true);
		this.videoItem = (RmdVideoItem)_is.read(cache_videoItem, 1, true);
		this.operateData = (OperateData)_is.read(cache_operateData, 2, false);
		this.recTags = (ArrayList)_is.read((Object)cache_recTags, 3, false);
		this.recVideos = (ArrayList)_is.read((Object)cache_recVideos, 4, false);
		this.collectVideo = (collectVideo)_is.read(cache_collectVideo, 5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.videoItem, "videoItem");
		_ds.display(this.operateData, "operateData");
		_ds.display(this.recTags, "recTags");
		_ds.display(this.recVideos, "recVideos");
		_ds.display(this.collectVideo, "collectVideo");
	}

	/**
	 * Every field passes true except collectVideo, the last, which passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.videoItem, true);
		_ds.displaySimple(this.operateData, true);
		_ds.displaySimple(this.recTags, true);
		_ds.displaySimple(this.recVideos, true);
		_ds.displaySimple(this.collectVideo, false);
	}
}
