/*
 * Carries the parameters of a chat message list query as a JCE struct. writeTo encodes the eight
 * fields under tags 0 to 7, and readFrom decodes them in the same order, tags 0 to 5 as required
 * and tags 6 and 7 as optional. The paging fields travel alongside strChatKey, ddwPeerUin and
 * wReqNum, and equals, display and displaySimple cover all eight fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ChatMsgListRequest extends JceStruct implements Cloneable
{
	public String strChatKey;
	public long ddwPeerUin;
	public short wReqNum;
	public byte cPageType;
	public long ddwPageMsgId;
	public long ddwPageMsgTime;
	public String strPageVid;
	public byte cPageVideoType;

	public String className()
	{
		return "chat.ChatMsgListRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.ChatMsgListRequest";
	}

	public ChatMsgListRequest()
	{
		// Both strings start empty, not null, so a default request writes strPageVid under tag 6.
		this.strChatKey = "";
		this.ddwPeerUin = 0;
		this.wReqNum = 0;
		this.cPageType = 0;
		this.ddwPageMsgId = 0;
		this.ddwPageMsgTime = 0;
		this.strPageVid = "";
		this.cPageVideoType = 0;
	}

	/**
	 * Assigns the arguments directly; passing null for strPageVid makes writeTo omit tag 6.
	 */
	public ChatMsgListRequest(String strChatKey, long ddwPeerUin, short wReqNum, byte cPageType, long ddwPageMsgId, long ddwPageMsgTime, String strPageVid, byte cPageVideoType)
	{
		this.strChatKey = strChatKey;
		this.ddwPeerUin = ddwPeerUin;
		this.wReqNum = wReqNum;
		this.cPageType = cPageType;
		this.ddwPageMsgId = ddwPageMsgId;
		this.ddwPageMsgTime = ddwPageMsgTime;
		this.strPageVid = strPageVid;
		this.cPageVideoType = cPageVideoType;
	}

	public String getStrChatKey()
	{
		return strChatKey;
	}

	public void setStrChatKey(String strChatKey)
	{
		this.strChatKey = strChatKey;
	}

	public long getDdwPeerUin()
	{
		return ddwPeerUin;
	}

	public void setDdwPeerUin(long ddwPeerUin)
	{
		this.ddwPeerUin = ddwPeerUin;
	}

	public short getWReqNum()
	{
		return wReqNum;
	}

	public void setWReqNum(short wReqNum)
	{
		this.wReqNum = wReqNum;
	}

	public byte getCPageType()
	{
		return cPageType;
	}

	public void setCPageType(byte cPageType)
	{
		this.cPageType = cPageType;
	}

	public long getDdwPageMsgId()
	{
		return ddwPageMsgId;
	}

	public void setDdwPageMsgId(long ddwPageMsgId)
	{
		this.ddwPageMsgId = ddwPageMsgId;
	}

	public long getDdwPageMsgTime()
	{
		return ddwPageMsgTime;
	}

	public void setDdwPageMsgTime(long ddwPageMsgTime)
	{
		this.ddwPageMsgTime = ddwPageMsgTime;
	}

	public String getStrPageVid()
	{
		return strPageVid;
	}

	public void setStrPageVid(String strPageVid)
	{
		this.strPageVid = strPageVid;
	}

	public byte getCPageVideoType()
	{
		return cPageVideoType;
	}

	public void setCPageVideoType(byte cPageVideoType)
	{
		this.cPageVideoType = cPageVideoType;
	}

	/**
	 * 成员比较
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Returns false for null; any non-null argument is cast, so an object of a different type
		// throws ClassCastException instead of returning false.
		if (obj == null)
		{
			return false;
		}

		ChatMsgListRequest other = (ChatMsgListRequest)obj;

		return JceUtil.equals(strChatKey, other.strChatKey) && JceUtil.equals(ddwPeerUin, other.ddwPeerUin) && JceUtil.equals(wReqNum, other.wReqNum) && JceUtil.equals(cPageType, other.cPageType) && JceUtil.equals(ddwPageMsgId, other.ddwPageMsgId) && JceUtil.equals(ddwPageMsgTime, other.ddwPageMsgTime) && JceUtil.equals(strPageVid, other.strPageVid) && JceUtil.equals(cPageVideoType, other.cPageVideoType);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Prints this exception's stack trace on each call and then returns 0 for every
			// instance.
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
			// Relies wholly on the superclass clone; this method assigns no field itself.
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
		// Tag numbers are the contract with readFrom: both methods must use the same tag and type
		// for each field, e.g. wReqNum stays a short under tag 2.
		_os.write(strChatKey, 0);
		_os.write(ddwPeerUin, 1);
		_os.write(wReqNum, 2);
		_os.write(cPageType, 3);
		_os.write(ddwPageMsgId, 4);
		_os.write(ddwPageMsgTime, 5);
		// Only strPageVid is null-checked; when it is null, tag 6 is left out, and readFrom
		// accepts the gap because tag 6 is optional.
		if (null != strPageVid)
		{
			_os.write(strPageVid, 6);
		}
		// cPageVideoType is always written, although readFrom treats tag 7 as optional.
		_os.write(cPageVideoType, 7);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The true flag marks tags 0 to 5 as required, so the stream must carry all six for
		// decoding to succeed.
		this.strChatKey = _is.readString(0, true);
		this.ddwPeerUin = _is.read(this.ddwPeerUin, 1, true);
		this.wReqNum = _is.read(this.wReqNum, 2, true);
		this.cPageType = _is.read(this.cPageType, 3, true);
		this.ddwPageMsgId = _is.read(this.ddwPageMsgId, 4, true);
		this.ddwPageMsgTime = _is.read(this.ddwPageMsgTime, 5, true);
		this.strPageVid = _is.readString(6, false);
		this.cPageVideoType = _is.read(this.cPageVideoType, 7, false);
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
		_ds.display(strChatKey, "strChatKey");
		_ds.display(ddwPeerUin, "ddwPeerUin");
		_ds.display(wReqNum, "wReqNum");
		_ds.display(cPageType, "cPageType");
		_ds.display(ddwPageMsgId, "ddwPageMsgId");
		_ds.display(ddwPageMsgTime, "ddwPageMsgTime");
		_ds.display(strPageVid, "strPageVid");
		_ds.display(cPageVideoType, "cPageVideoType");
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
		// Only the final field passes false; the others pass true.
		_ds.displaySimple(strChatKey, true);
		_ds.displaySimple(ddwPeerUin, true);
		_ds.displaySimple(wReqNum, true);
		_ds.displaySimple(cPageType, true);
		_ds.displaySimple(ddwPageMsgId, true);
		_ds.displaySimple(ddwPageMsgTime, true);
		_ds.displaySimple(strPageVid, true);
		_ds.displaySimple(cPageVideoType, false);
	}

}
