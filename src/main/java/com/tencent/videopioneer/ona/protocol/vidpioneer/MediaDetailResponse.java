/*
 * Carries the reply to a detail request: an error code, one video item and a list of modules,
 * bound to JCE tags 0, 1 and 2. writeTo emits them in that tag order, and readFrom decodes all
 * three as required. Static prototype objects tell the decoder which types to build. equals
 * compares the three fields in turn, and the display methods print them for logging.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaDetailResponse extends JceStruct
	implements Cloneable
{

	public String className()
	{
		return "vidpioneer.MediaDetailResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailResponse";
	}

	public MediaDetailResponse()
	{
		errCode = 0;
		videoItem = null;
		vdModule = null;
	}

	public MediaDetailResponse(int errCode, RmdVideoItem videoItem, ArrayList vdModule)
	{
		this.errCode = 0;
		this.videoItem = null;
		this.vdModule = null;
		this.errCode = errCode;
		this.videoItem = videoItem;
		this.vdModule = vdModule;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public RmdVideoItem getVideoItem()
	{
		return videoItem;
	}

	public void setVideoItem(RmdVideoItem videoItem)
	{
		this.videoItem = videoItem;
	}

	public ArrayList getVdModule()
	{
		return vdModule;
	}

	public void setVdModule(ArrayList vdModule)
	{
		this.vdModule = vdModule;
	}

	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			MediaDetailResponse other = (MediaDetailResponse)obj;
			return JceUtil.equals(errCode, other.errCode) && JceUtil.equals(videoItem, other.videoItem) && JceUtil.equals(vdModule, other.vdModule);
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

	/**
	 * super.clone copies field references, so a clone shares videoItem and the vdModule list with
	 * the original.
	 */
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		_os.write(videoItem, 1);
		_os.write(vdModule, 2);
	}

	/**
	 * Each read passes its tag and true, so all three fields are required. The first argument
	 * gives the decoder a default value or a type prototype.
	 */
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		videoItem = (RmdVideoItem)_is.read(cache_videoItem, 1, true);
		vdModule = (ArrayList)_is.read((Object)cache_vdModule, 2, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(videoItem, "videoItem");
		_ds.display(vdModule, "vdModule");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(videoItem, true);
		_ds.displaySimple(vdModule, false);
	}

	public int errCode;
	public RmdVideoItem videoItem;
	public ArrayList vdModule;
	/**
	 * Static templates shared by every instance and used only as type hints in readFrom. The
	 * list's single MediaDetailModule tells the decoder what element type to create for each
	 * vdModule entry.
	 */
	static RmdVideoItem cache_videoItem = new RmdVideoItem();
	static ArrayList cache_vdModule = new ArrayList();

	static 
	{
		MediaDetailModule _tmp = new MediaDetailModule();
		cache_vdModule.add(_tmp);
	}
}
