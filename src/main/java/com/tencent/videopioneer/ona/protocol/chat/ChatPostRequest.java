/*
 * Carries a chat post as a JCE struct: dwUin and wType under the required tags 0 and 1, then five
 * optional strings under tags 2 to 6. writeTo and readFrom share these tag numbers and order, and
 * writeTo omits any optional string that is null. equals compares all seven fields, and display
 * and displaySimple render them in tag order.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChatPostRequest extends JceStruct implements Cloneable
{
	public String dwUin;
	public short wType;
	public String sContent;
	public String vid;
	public String cid;
	public String lid;
	public String title;

	public String className()
	{
		return "chat.ChatPostRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.ChatPostRequest";
	}

	public ChatPostRequest()
	{
		// Every string defaults to empty, so a default request writes all seven tags.
		this.dwUin = "";
		this.wType = 0;
		this.sContent = "";
		this.vid = "";
		this.cid = "";
		this.lid = "";
		this.title = "";
	}

	public ChatPostRequest(String dwUin, short wType, String sContent, String vid, String cid, String lid, String title)
	{
		this.dwUin = dwUin;
		this.wType = wType;
		this.sContent = sContent;
		this.vid = vid;
		this.cid = cid;
		this.lid = lid;
		this.title = title;
	}

	public String getDwUin()
	{
		return dwUin;
	}

	public void setDwUin(String dwUin)
	{
		this.dwUin = dwUin;
	}

	public short getWType()
	{
		return wType;
	}

	public void setWType(short wType)
	{
		this.wType = wType;
	}

	public String getSContent()
	{
		return sContent;
	}

	public void setSContent(String sContent)
	{
		this.sContent = sContent;
	}

	public String getVid()
	{
		return vid;
	}

	public void setVid(String vid)
	{
		this.vid = vid;
	}

	public String getCid()
	{
		return cid;
	}

	public void setCid(String cid)
	{
		this.cid = cid;
	}

	public String getLid()
	{
		return lid;
	}

	public void setLid(String lid)
	{
		this.lid = lid;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * 成员比较
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Null yields false; a non-null argument of another type throws ClassCastException at the
		// cast.
		if (obj == null)
		{
			return false;
		}

		ChatPostRequest other = (ChatPostRequest)obj;

		return JceUtil.equals(dwUin, other.dwUin) && JceUtil.equals(wType, other.wType) && JceUtil.equals(sContent, other.sContent) && JceUtil.equals(vid, other.vid) && JceUtil.equals(cid, other.cid) && JceUtil.equals(lid, other.lid) && JceUtil.equals(title, other.title);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Always prints this stack trace and returns 0, which keeps equal objects on equal
			// hash codes.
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
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// dwUin and wType are written without a null check, matching readFrom, which requires tags
		// 0 and 1.
		_os.write(dwUin, 0);
		_os.write(wType, 1);
		// Each remaining string gets its own null check; for example, a post with only sContent
		// and vid set and the other three strings null writes tags 0 to 3 only.
		if (null != sContent)
		{
			_os.write(sContent, 2);
		}
		if (null != vid)
		{
			_os.write(vid, 3);
		}
		if (null != cid)
		{
			_os.write(cid, 4);
		}
		if (null != lid)
		{
			_os.write(lid, 5);
		}
		if (null != title)
		{
			_os.write(title, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 pass true and must be present; tags 2 to 6 pass false, so a stream carrying
		// only tags 0 and 1 still decodes.
		this.dwUin = _is.readString(0, true);
		this.wType = _is.read(this.wType, 1, true);
		this.sContent = _is.readString(2, false);
		this.vid = _is.readString(3, false);
		this.cid = _is.readString(4, false);
		this.lid = _is.readString(5, false);
		this.title = _is.readString(6, false);
	}

	/**
	 * 用于展现
	 * @param sb StringBuilder实例
	 * @param level 显示层次关系
	 */
	@Override
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(dwUin, "dwUin");
		_ds.display(wType, "wType");
		_ds.display(sContent, "sContent");
		_ds.display(vid, "vid");
		_ds.display(cid, "cid");
		_ds.display(lid, "lid");
		_ds.display(title, "title");
	}

	/**
	 * 用于简单展现
	 * @param sb StringBuilder实例
	 * @param level 显示层次关系
	 */
	@Override
	public void displaySimple(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(dwUin, true);
		_ds.displaySimple(wType, true);
		_ds.displaySimple(sContent, true);
		_ds.displaySimple(vid, true);
		_ds.displaySimple(cid, true);
		_ds.displaySimple(lid, true);
		// Only the final field passes false.
		_ds.displaySimple(title, false);
	}

}
