/*
 * Bundles a REQ_VIDEO_INFO and a REQ_PLAY_INFO into one JCE struct, encoding them under tags 0 and
 * 1 in writeTo and decoding them in the same order in readFrom. readFrom passes the static cache
 * instances as templates, so the decoder knows which struct type to build for each tag. display
 * prints both fields with their names, and displaySimple prints the bare values.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AlbumDownloadRequest extends JceStruct implements Cloneable
{
	public REQ_VIDEO_INFO videoInfo = null;
	public REQ_PLAY_INFO playInfo = null;

	public AlbumDownloadRequest()
	{
	}

	public AlbumDownloadRequest(REQ_VIDEO_INFO videoInfo, REQ_PLAY_INFO playInfo)
	{
		this.videoInfo = videoInfo;
		this.playInfo = playInfo;
	}

	public String className()
	{
		return "vidpioneer.AlbumDownloadRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDownloadRequest";
	}

	public REQ_VIDEO_INFO getVideoInfo()
	{
		return videoInfo;
	}

	public void setVideoInfo(REQ_VIDEO_INFO videoInfo)
	{
		this.videoInfo = videoInfo;
	}

	public REQ_PLAY_INFO getPlayInfo()
	{
		return playInfo;
	}

	public void setPlayInfo(REQ_PLAY_INFO playInfo)
	{
		this.playInfo = playInfo;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		// Two requests are equal when both nested structs match under JceUtil.equals; a null
		// argument gives false.
		AlbumDownloadRequest t = (AlbumDownloadRequest) o;
		return (JceUtil.equals(videoInfo, t.videoInfo) && JceUtil.equals(playInfo, t.playInfo));
	}

	@Override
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

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// Object.clone copies field references only, so the clone shares the same videoInfo
			// and playInfo instances with this object.
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The tag numbers form the wire contract with readFrom and with any peer; renumbering a
		// field breaks decoding of data encoded earlier.
		_os.write(videoInfo, 0);
		_os.write(playInfo, 1);
	}

	/**
	 * Built once at class load and shared by every readFrom call; they only tell the decoder which
	 * struct type each tag holds.
	 */
	static REQ_VIDEO_INFO cache_videoInfo = new REQ_VIDEO_INFO();
	static REQ_PLAY_INFO cache_playInfo = new REQ_PLAY_INFO();

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are read as required (true), in line with writeTo, which always writes both of
		// them.
		videoInfo = (REQ_VIDEO_INFO) _is.read(cache_videoInfo, 0, true);
		playInfo = (REQ_PLAY_INFO) _is.read(cache_playInfo, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(videoInfo, "videoInfo");
		_ds.display(playInfo, "playInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(videoInfo, true);
		_ds.displaySimple(playInfo, false);
	}

}
