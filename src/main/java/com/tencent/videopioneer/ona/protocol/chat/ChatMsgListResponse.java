/*
 * Holds the reply to a chat message list query as a JCE struct: an error code, a list of ChatMsg
 * entries, two flags, a top message string and an RmdVideoItem. writeTo encodes them under tags 0
 * to 5, and readFrom decodes the same tags, 0 to 2 as required and 3 to 5 as optional. The list
 * and the video item are decoded through static prototypes that readFrom builds on first use and
 * then reuses.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

public final class ChatMsgListResponse extends JceStruct implements Cloneable
{
	public int errCode;
	public ArrayList<ChatMsg> vecMsgList;
	public byte cIsMsgOver;
	public String strTopMsg;
	public byte bLastWatchFlag;
	public RmdVideoItem stPeerLastVideo;

	public String className()
	{
		return "chat.ChatMsgListResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.ChatMsgListResponse";
	}

	public ChatMsgListResponse()
	{
		this.errCode = 0;
		// Both struct-valued fields start null; writeTo skips a null stPeerLastVideo but writes
		// vecMsgList under tag 1 with no null check.
		this.vecMsgList = null;
		this.cIsMsgOver = 0;
		this.strTopMsg = "";
		this.bLastWatchFlag = 0;
		this.stPeerLastVideo = null;
	}

	public ChatMsgListResponse(int errCode, ArrayList<ChatMsg> vecMsgList, byte cIsMsgOver, String strTopMsg, byte bLastWatchFlag, RmdVideoItem stPeerLastVideo)
	{
		this.errCode = errCode;
		this.vecMsgList = vecMsgList;
		this.cIsMsgOver = cIsMsgOver;
		this.strTopMsg = strTopMsg;
		this.bLastWatchFlag = bLastWatchFlag;
		this.stPeerLastVideo = stPeerLastVideo;
	}

	public int getErrCode()
	{
		return errCode;
	}

	public void setErrCode(int errCode)
	{
		this.errCode = errCode;
	}

	public ArrayList<ChatMsg> getVecMsgList()
	{
		return vecMsgList;
	}

	public void setVecMsgList(ArrayList<ChatMsg> vecMsgList)
	{
		this.vecMsgList = vecMsgList;
	}

	public byte getCIsMsgOver()
	{
		return cIsMsgOver;
	}

	public void setCIsMsgOver(byte cIsMsgOver)
	{
		this.cIsMsgOver = cIsMsgOver;
	}

	public String getStrTopMsg()
	{
		return strTopMsg;
	}

	public void setStrTopMsg(String strTopMsg)
	{
		this.strTopMsg = strTopMsg;
	}

	public byte getBLastWatchFlag()
	{
		return bLastWatchFlag;
	}

	public void setBLastWatchFlag(byte bLastWatchFlag)
	{
		this.bLastWatchFlag = bLastWatchFlag;
	}

	public RmdVideoItem getStPeerLastVideo()
	{
		return stPeerLastVideo;
	}

	public void setStPeerLastVideo(RmdVideoItem stPeerLastVideo)
	{
		this.stPeerLastVideo = stPeerLastVideo;
	}

	/**
	 * 成员比较
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}

		ChatMsgListResponse other = (ChatMsgListResponse)obj;

		// Compares the list and the video item through JceUtil.equals along with the scalar
		// fields; a null argument returns false, and any other type fails at the cast.
		return JceUtil.equals(errCode, other.errCode) && JceUtil.equals(vecMsgList, other.vecMsgList) && JceUtil.equals(cIsMsgOver, other.cIsMsgOver) && JceUtil.equals(strTopMsg, other.strTopMsg) && JceUtil.equals(bLastWatchFlag, other.bLastWatchFlag) && JceUtil.equals(stPeerLastVideo, other.stPeerLastVideo);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Each call prints a stack trace and returns 0, giving every instance the same hash
			// code.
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
			// Assigns no field itself, so whether the clone shares vecMsgList depends entirely on
			// the superclass clone.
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
		_os.write(errCode, 0);
		_os.write(vecMsgList, 1);
		_os.write(cIsMsgOver, 2);
		// Optional values are written only when non-null; readFrom reads tags 3 and 5 with the
		// required flag false, so their absence still decodes.
		if (null != strTopMsg)
		{
			_os.write(strTopMsg, 3);
		}
		_os.write(bLastWatchFlag, 4);
		if (null != stPeerLastVideo)
		{
			_os.write(stPeerLastVideo, 5);
		}
	}

	/**
	 * Static template list for tag 1, built once on the first readFrom and then reused by all
	 * instances.
	 */
	static ArrayList<ChatMsg> cache_vecMsgList;

	/**
	 * Static template telling the stream to build an RmdVideoItem for the optional tag 5.
	 */
	static RmdVideoItem cache_stPeerLastVideo;

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.errCode = _is.read(this.errCode, 0, true);
		if (cache_vecMsgList == null)
		{
			// a sample element tells the reader the list's element type
			cache_vecMsgList = new ArrayList<ChatMsg>();
			ChatMsg msg = new ChatMsg();
			cache_vecMsgList.add(msg);
		}
		// The cast is unchecked; it relies on the stream building an ArrayList of ChatMsg from the
		// template.
		this.vecMsgList = (ArrayList<ChatMsg>) _is.read((Object) cache_vecMsgList, 1, true);
		this.cIsMsgOver = _is.read(this.cIsMsgOver, 2, true);
		this.strTopMsg = _is.readString(3, false);
		// bLastWatchFlag is always written but read as optional.
		this.bLastWatchFlag = _is.read(this.bLastWatchFlag, 4, false);
		if (cache_stPeerLastVideo == null)
		{
			cache_stPeerLastVideo = new RmdVideoItem();
		}
		this.stPeerLastVideo = (RmdVideoItem) _is.read(cache_stPeerLastVideo, 5, false);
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
		_ds.display(errCode, "errCode");
		_ds.display(vecMsgList, "vecMsgList");
		_ds.display(cIsMsgOver, "cIsMsgOver");
		_ds.display(strTopMsg, "strTopMsg");
		_ds.display(bLastWatchFlag, "bLastWatchFlag");
		_ds.display(stPeerLastVideo, "stPeerLastVideo");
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
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(vecMsgList, true);
		_ds.displaySimple(cIsMsgOver, true);
		_ds.displaySimple(strTopMsg, true);
		_ds.displaySimple(bLastWatchFlag, true);
		_ds.displaySimple(stPeerLastVideo, false);
	}

}
