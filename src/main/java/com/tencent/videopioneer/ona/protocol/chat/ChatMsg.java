/*
 * Holds one chat message as a JCE struct and converts it to and from the tagged binary form.
 * writeTo emits each field under a fixed tag from 0 to 11, and readFrom reads the same tags back,
 * tags 0 to 5 as required and 6 to 11 as optional. The publisher is a nested PersonalInfo struct,
 * decoded through a static prototype that all instances share. equals compares all twelve fields,
 * and display and displaySimple render them in the same order used for the tags.
 */
package com.tencent.videopioneer.ona.protocol.chat;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

public final class ChatMsg extends JceStruct implements Cloneable
{
	public long ddwMsgId;
	public String strContent;
	public long ddwPostTime;
	public PersonalInfo stPublisher;
	public byte cIsOpUin;
	public byte cIsSelf;
	public String strVid;
	public byte cVideoType;
	public byte cIsYoMsg;
	public String strYoTips;
	public String strCid;
	public String strLid;

	public String className()
	{
		return "chat.ChatMsg";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.chat.ChatMsg";
	}

	public ChatMsg()
	{
		// Defaults keep every string non-null and stPublisher null, so a fresh instance writes all
		// string tags; the null checks in writeTo only matter after a setter or the full
		// constructor stores null.
		this.ddwMsgId = 0;
		this.strContent = "";
		this.ddwPostTime = 0;
		this.stPublisher = null;
		this.cIsOpUin = 0;
		this.cIsSelf = 0;
		this.strVid = "";
		this.cVideoType = 0;
		this.cIsYoMsg = 0;
		this.strYoTips = "";
		this.strCid = "";
		this.strLid = "";
	}

	/**
	 * Stores each argument as given, with no null checks.
	 */
	public ChatMsg(long ddwMsgId, String strContent, long ddwPostTime, PersonalInfo stPublisher, byte cIsOpUin, byte cIsSelf, String strVid, byte cVideoType, byte cIsYoMsg, String strYoTips, String strCid, String strLid)
	{
		this.ddwMsgId = ddwMsgId;
		this.strContent = strContent;
		this.ddwPostTime = ddwPostTime;
		this.stPublisher = stPublisher;
		this.cIsOpUin = cIsOpUin;
		this.cIsSelf = cIsSelf;
		this.strVid = strVid;
		this.cVideoType = cVideoType;
		this.cIsYoMsg = cIsYoMsg;
		this.strYoTips = strYoTips;
		this.strCid = strCid;
		this.strLid = strLid;
	}

	public long getDdwMsgId()
	{
		return ddwMsgId;
	}

	public void setDdwMsgId(long ddwMsgId)
	{
		this.ddwMsgId = ddwMsgId;
	}

	public String getStrContent()
	{
		return strContent;
	}

	public void setStrContent(String strContent)
	{
		this.strContent = strContent;
	}

	public long getDdwPostTime()
	{
		return ddwPostTime;
	}

	public void setDdwPostTime(long ddwPostTime)
	{
		this.ddwPostTime = ddwPostTime;
	}

	public PersonalInfo getStPublisher()
	{
		return stPublisher;
	}

	public void setStPublisher(PersonalInfo stPublisher)
	{
		this.stPublisher = stPublisher;
	}

	public byte getCIsOpUin()
	{
		return cIsOpUin;
	}

	public void setCIsOpUin(byte cIsOpUin)
	{
		this.cIsOpUin = cIsOpUin;
	}

	public byte getCIsSelf()
	{
		return cIsSelf;
	}

	public void setCIsSelf(byte cIsSelf)
	{
		this.cIsSelf = cIsSelf;
	}

	public String getStrVid()
	{
		return strVid;
	}

	public void setStrVid(String strVid)
	{
		this.strVid = strVid;
	}

	public byte getCVideoType()
	{
		return cVideoType;
	}

	public void setCVideoType(byte cVideoType)
	{
		this.cVideoType = cVideoType;
	}

	public byte getCIsYoMsg()
	{
		return cIsYoMsg;
	}

	public void setCIsYoMsg(byte cIsYoMsg)
	{
		this.cIsYoMsg = cIsYoMsg;
	}

	public String getStrYoTips()
	{
		return strYoTips;
	}

	public void setStrYoTips(String strYoTips)
	{
		this.strYoTips = strYoTips;
	}

	public String getStrCid()
	{
		return strCid;
	}

	public void setStrCid(String strCid)
	{
		this.strCid = strCid;
	}

	public String getStrLid()
	{
		return strLid;
	}

	public void setStrLid(String strLid)
	{
		this.strLid = strLid;
	}

	/**
	 * 成员比较
	 */
	@Override
	public boolean equals(Object obj)
	{
		// A null argument yields false; any other argument is cast to ChatMsg, so a non-null
		// object of another type throws ClassCastException instead of returning false.
		if (obj == null)
		{
			return false;
		}

		ChatMsg other = (ChatMsg)obj;

		// Compares all twelve fields pairwise with JceUtil.equals and stops at the first mismatch,
		// so two messages are equal only when every field matches.
		return JceUtil.equals(ddwMsgId, other.ddwMsgId) && JceUtil.equals(strContent, other.strContent) && JceUtil.equals(ddwPostTime, other.ddwPostTime) && JceUtil.equals(stPublisher, other.stPublisher) && JceUtil.equals(cIsOpUin, other.cIsOpUin) && JceUtil.equals(cIsSelf, other.cIsSelf) && JceUtil.equals(strVid, other.strVid) && JceUtil.equals(cVideoType, other.cVideoType) && JceUtil.equals(cIsYoMsg, other.cIsYoMsg) && JceUtil.equals(strYoTips, other.strYoTips) && JceUtil.equals(strCid, other.strCid) && JceUtil.equals(strLid, other.strLid);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Every call prints the stack trace of this freshly thrown exception and returns 0, so
			// all instances share one hash code, which stays consistent with equals.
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
			// Assigns no field itself and returns whatever the superclass clone yields; the result
			// is null only if that call throws.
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
		// Tag numbers here must match readFrom one for one; changing a tag or a field's type here
		// alone breaks decoding of data encoded with the other mapping.
		_os.write(ddwMsgId, 0);
		_os.write(strContent, 1);
		_os.write(ddwPostTime, 2);
		_os.write(stPublisher, 3);
		_os.write(cIsOpUin, 4);
		_os.write(cIsSelf, 5);
		// Optional strings are skipped when null, so the tag is simply absent, and readFrom
		// accepts that because it reads tags 6 to 11 with the required flag false.
		if (null != strVid)
		{
			_os.write(strVid, 6);
		}
		_os.write(cVideoType, 7);
		_os.write(cIsYoMsg, 8);
		if (null != strYoTips)
		{
			_os.write(strYoTips, 9);
		}
		if (null != strCid)
		{
			_os.write(strCid, 10);
		}
		if (null != strLid)
		{
			_os.write(strLid, 11);
		}
	}

	/**
	 * Static prototype handed to the stream so it knows which struct type to build for tag 3; it
	 * is created on the first readFrom and then reused by every instance.
	 */
	static PersonalInfo cache_stPublisher;

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.ddwMsgId = _is.read(this.ddwMsgId, 0, true);
		this.strContent = _is.readString(1, true);
		this.ddwPostTime = _is.read(this.ddwPostTime, 2, true);
		if (cache_stPublisher == null)
		{
			cache_stPublisher = new PersonalInfo();
		}
		// The prototype only serves as a type template; the cast relies on the stream returning a
		// PersonalInfo for this tag.
		this.stPublisher = (PersonalInfo) _is.read(cache_stPublisher, 3, true);
		this.cIsOpUin = _is.read(this.cIsOpUin, 4, true);
		this.cIsSelf = _is.read(this.cIsSelf, 5, true);
		// From here on every read passes false, marking the tag optional, so encodings without
		// these fields still decode.
		this.strVid = _is.readString(6, false);
		this.cVideoType = _is.read(this.cVideoType, 7, false);
		this.cIsYoMsg = _is.read(this.cIsYoMsg, 8, false);
		this.strYoTips = _is.readString(9, false);
		this.strCid = _is.readString(10, false);
		this.strLid = _is.readString(11, false);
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
		_ds.display(ddwMsgId, "ddwMsgId");
		_ds.display(strContent, "strContent");
		_ds.display(ddwPostTime, "ddwPostTime");
		_ds.display(stPublisher, "stPublisher");
		_ds.display(cIsOpUin, "cIsOpUin");
		_ds.display(cIsSelf, "cIsSelf");
		_ds.display(strVid, "strVid");
		_ds.display(cVideoType, "cVideoType");
		_ds.display(cIsYoMsg, "cIsYoMsg");
		_ds.display(strYoTips, "strYoTips");
		_ds.display(strCid, "strCid");
		_ds.display(strLid, "strLid");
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
		// Values are written without field names; only the last field passes false, the others
		// true.
		_ds.displaySimple(ddwMsgId, true);
		_ds.displaySimple(strContent, true);
		_ds.displaySimple(ddwPostTime, true);
		_ds.displaySimple(stPublisher, true);
		_ds.displaySimple(cIsOpUin, true);
		_ds.displaySimple(cIsSelf, true);
		_ds.displaySimple(strVid, true);
		_ds.displaySimple(cVideoType, true);
		_ds.displaySimple(cIsYoMsg, true);
		_ds.displaySimple(strYoTips, true);
		_ds.displaySimple(strCid, true);
		_ds.displaySimple(strLid, false);
	}

}
