/*
 * Holds one tag entry in JCE form: tag identity strings, counts, int flags, a nested Action and a
 * list of strings, each bound to a fixed numeric tag. readFrom fills the fields from a
 * JceInputStream and writeTo emits them in ascending tag order. display and displaySimple render
 * the same fields into a StringBuilder for logging. The static cache fields are shared by every
 * instance and serve only as type templates for decoding the nested struct and the list. A field's
 * tag must stay the same in readFrom and writeTo, or data written by one side lands in the wrong
 * field on the other.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.Action;

import java.util.ArrayList;

public final class TagDiscoverItem extends JceStruct implements Cloneable {

	/**
	 * Passed to the reader at tag 5 so it knows which struct class to decode; the decoded Action
	 * comes back as the return value and is what gets stored in the action field.
	 */
	static Action cache_action = new Action();
	/**
	 * Static list template for tag 16; decoding depends on the single element the static block
	 * below adds to it.
	 */
	static ArrayList<String> cache_vecLatestVid = new ArrayList<String>();

	public String strTagId = "";
	public String strTagName = "";
	public String id = "";
	public String type = "";
	public long ddwFollowNum = 0;
	/**
	 * Null until set or decoded; writeTo leaves tag 5 out while it is null.
	 */
	public Action action = null;
	public int cIsAddByUser = 0;
	public int IsHot = 0;
	public int IsExplicit = 0;
	public String iconUrl = "";
	public String desc = "";
	public String showId = "";
	public String showName = "";
	public long vidNum = 0;
	public long coverCount = 0;
	/**
	 * Null until set or decoded; writeTo omits tag 16 while it is null, so null and an empty list
	 * encode differently: an empty list still writes tag 16 with no elements.
	 */
	public ArrayList<String> vecLatestVid = null;
	public long playcount = 0;
	public long latestUpdateTime = 0;
	public String guidContent = "";
	public int IsNew = 0;
	public int updateCnt24h = 0;
	public int Isvirtual = 0;
	public String recAlgInfo = "";

	// Prototype element that tells the reader the list's element type
	static {
		cache_vecLatestVid.add("");
	}

	public TagDiscoverItem() {
	}

	/**
	 * Stores each argument as given, with no null checks or copying, so the caller's Action and
	 * list are shared with this object.
	 */
	public TagDiscoverItem(String strTagId, String strTagName, String id,
			String type, long ddwFollowNum, Action action, int cIsAddByUser,
			int IsHot, int IsExplicit, String iconUrl, String desc,
			String showId, String showName, long vidNum, long coverCount,
			ArrayList<String> vecLatestVid, long playcount,
			long latestUpdateTime, String guidContent, int IsNew, int updateCnt24h,
			int Isvirtual, String recAlgInfo) {
		super();
		this.strTagId = strTagId;
		this.strTagName = strTagName;
		this.id = id;
		this.type = type;
		this.ddwFollowNum = ddwFollowNum;
		this.action = action;
		this.cIsAddByUser = cIsAddByUser;
		this.IsHot = IsHot;
		this.IsExplicit = IsExplicit;
		this.iconUrl = iconUrl;
		this.desc = desc;
		this.showId = showId;
		this.showName = showName;
		this.vidNum = vidNum;
		this.coverCount = coverCount;
		this.vecLatestVid = vecLatestVid;
		this.playcount = playcount;
		this.latestUpdateTime = latestUpdateTime;
		this.guidContent = guidContent;
		this.IsNew = IsNew;
		this.updateCnt24h = updateCnt24h;
		this.Isvirtual = Isvirtual;
		this.recAlgInfo = recAlgInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		TagDiscoverItem other = (TagDiscoverItem) o;

		// Every field goes through JceUtil.equals, so two items match only when all 23 fields
		// agree, including the list and the nested Action.
		return JceUtil.equals(strTagId, other.strTagId)
				&& JceUtil.equals(strTagName, other.strTagName) && JceUtil.equals(id, other.id)
				&& JceUtil.equals(type, other.type) && JceUtil.equals(ddwFollowNum, other.ddwFollowNum)
				&& JceUtil.equals(action, other.action) && JceUtil.equals(cIsAddByUser, other.cIsAddByUser)
				&& JceUtil.equals(IsHot, other.IsHot) && JceUtil.equals(IsExplicit, other.IsExplicit)
				&& JceUtil.equals(iconUrl, other.iconUrl) && JceUtil.equals(desc, other.desc)
				&& JceUtil.equals(showId, other.showId) && JceUtil.equals(showName, other.showName)
				&& JceUtil.equals(vidNum, other.vidNum) && JceUtil.equals(coverCount, other.coverCount)
				&& JceUtil.equals(vecLatestVid, other.vecLatestVid)
				&& JceUtil.equals(playcount, other.playcount)
				&& JceUtil.equals(latestUpdateTime, other.latestUpdateTime)
				&& JceUtil.equals(guidContent, other.guidContent) && JceUtil.equals(IsNew, other.IsNew)
				&& JceUtil.equals(updateCnt24h, other.updateCnt24h)
				&& JceUtil.equals(Isvirtual, other.Isvirtual) && JceUtil.equals(recAlgInfo, other.recAlgInfo);

	}

	// No key fields are defined, so this only reports that and returns 0
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same Action and vecLatestVid
	 * list, and mutating either through the clone also changes the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (TagDiscoverItem) super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void readFrom(JceInputStream _ois) {
		// Tag 0 is read with the required flag, so a stream without it is rejected; every other
		// tag is optional, and an optional string read yields null when its tag is absent,
		// replacing the "" default.
		strTagId = _ois.readString(0, true);
		strTagName = _ois.readString(1, false);
		id = _ois.readString(2, false);
		type = _ois.readString(3, false);
		// For primitive fields the current value is passed as the fallback, so a missing tag
		// leaves the field as it was, which is 0 on a fresh instance.
		ddwFollowNum = _ois.read(ddwFollowNum, 4, false);
		action = (Action) _ois.read(cache_action, 5, false);
		cIsAddByUser = _ois.read(cIsAddByUser, 6, false);
		IsHot = _ois.read(IsHot, 7, false);
		IsExplicit = _ois.read(IsExplicit, 8, false);
		iconUrl = _ois.readString(9, false);
		desc = _ois.readString(10, false);
		// No field uses tag 11; numbering jumps from 10 to 12 here and in writeTo alike.
		showId = _ois.readString(12, false);
		showName = _ois.readString(13, false);
		vidNum = _ois.read(vidNum, 14, false);
		coverCount = _ois.read(coverCount, 15, false);
		vecLatestVid = _ois.read(cache_vecLatestVid, 16, false);
		playcount = _ois.read(playcount, 17, false);
		latestUpdateTime = _ois.read(latestUpdateTime, 18, false);
		guidContent = _ois.readString(19, false);
		IsNew = _ois.read(IsNew, 20, false);
		updateCnt24h = _ois.read(updateCnt24h, 21, false);
		Isvirtual = _ois.read(Isvirtual, 22, false);
		recAlgInfo = _ois.readString(23, false);
	}

	@Override
	public void writeTo(JceOutputStream _oos) {
		// Tag 0 is written without a null check because readFrom requires it; the other reference
		// fields are written only when non-null, while numeric fields always go out. For example,
		// with strTagName null, tag 1 is skipped and readFrom then returns null for it, so null
		// survives a round trip, while "" is written and read back as "".
		_oos.write(strTagId, 0);
		if (null != strTagName) {
			_oos.write(strTagName, 1);
		}
		if (null != id) {
			_oos.write(id, 2);
		}
		if (null != type) {
			_oos.write(type, 3);
		}
		_oos.write(ddwFollowNum, 4);
		if (null != action) {
			_oos.write(action, 5);
		}
		_oos.write(cIsAddByUser, 6);
		_oos.write(IsHot, 7);
		_oos.write(IsExplicit, 8);
		if (null != iconUrl) {
			_oos.write(iconUrl, 9);
		}
		if (null != desc) {
			_oos.write(desc, 10);
		}
		if (null != showId) {
			_oos.write(showId, 12);
		}
		if (null != showName) {
			_oos.write(showName, 13);
		}
		_oos.write(vidNum, 14);
		_oos.write(coverCount, 15);
		if (null != vecLatestVid) {
			_oos.write(vecLatestVid, 16);
		}
		_oos.write(playcount, 17);
		_oos.write(latestUpdateTime, 18);
		if (null != guidContent) {
			_oos.write(guidContent, 19);
		}
		_oos.write(IsNew, 20);
		_oos.write(updateCnt24h, 21);
		_oos.write(Isvirtual, 22);
		if (null != recAlgInfo) {
			_oos.write(recAlgInfo, 23);
		}
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Each field is printed with its name label at the given indentation level, in the same
		// order as the tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strTagId, "strTagId");
		_ds.display(strTagName, "strTagName");
		_ds.display(id, "id");
		_ds.display(type, "type");
		_ds.display(ddwFollowNum, "ddwFollowNum");
		_ds.display(action, "action");
		_ds.display(cIsAddByUser, "cIsAddByUser");
		_ds.display(IsHot, "IsHot");
		_ds.display(IsExplicit, "IsExplicit");
		_ds.display(iconUrl, "iconUrl");
		_ds.display(desc, "desc");
		_ds.display(showId, "showId");
		_ds.display(showName, "showName");
		_ds.display(vidNum, "vidNum");
		_ds.display(coverCount, "coverCount");
		_ds.display(vecLatestVid, "vecLatestVid");
		_ds.display(playcount, "playcount");
		_ds.display(latestUpdateTime, "latestUpdateTime");
		_ds.display(guidContent, "guidContent");
		_ds.display(IsNew, "IsNew");
		_ds.display(updateCnt24h, "updateCnt24h");
		_ds.display(Isvirtual, "Isvirtual");
		_ds.display(recAlgInfo, "recAlgInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Values are printed without labels; true adds a separator after each one, and the final
		// false on recAlgInfo leaves no trailing separator.
		_ds.displaySimple(strTagId, true);
		_ds.displaySimple(strTagName, true);
		_ds.displaySimple(id, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(ddwFollowNum, true);
		_ds.displaySimple(action, true);
		_ds.displaySimple(cIsAddByUser, true);
		_ds.displaySimple(IsHot, true);
		_ds.displaySimple(IsExplicit, true);
		_ds.displaySimple(iconUrl, true);
		_ds.displaySimple(desc, true);
		_ds.displaySimple(showId, true);
		_ds.displaySimple(showName, true);
		_ds.displaySimple(vidNum, true);
		_ds.displaySimple(coverCount, true);
		_ds.displaySimple(vecLatestVid, true);
		_ds.displaySimple(playcount, true);
		_ds.displaySimple(latestUpdateTime, true);
		_ds.displaySimple(guidContent, true);
		_ds.displaySimple(IsNew, true);
		_ds.displaySimple(updateCnt24h, true);
		_ds.displaySimple(Isvirtual, true);
		_ds.displaySimple(recAlgInfo, false);
	}

	/**
	 * Gives the struct name qualified by the vidpioneer module, while fullClassName gives the Java
	 * package path.
	 */
	public String className() {
		return "vidpioneer.TagDiscoverItem";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem";
	}

	/**
	 * Accessors return and replace field references directly, with no copying or validation;
	 * setting a reference field to null makes writeTo omit its tag.
	 */
	public String getStrTagId() {
		return strTagId;
	}

	public void setStrTagId(String strTagId) {
		this.strTagId = strTagId;
	}

	public String getStrTagName() {
		return strTagName;
	}

	public void setStrTagName(String strTagName) {
		this.strTagName = strTagName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getDdwFollowNum() {
		return ddwFollowNum;
	}

	public void setDdwFollowNum(long ddwFollowNum) {
		this.ddwFollowNum = ddwFollowNum;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public int getCIsAddByUser() {
		return cIsAddByUser;
	}

	public void setCIsAddByUser(int cIsAddByUser) {
		this.cIsAddByUser = cIsAddByUser;
	}

	public int getIsHot() {
		return IsHot;
	}

	public void setIsHot(int isHot) {
		IsHot = isHot;
	}

	public int getIsExplicit() {
		return IsExplicit;
	}

	public void setIsExplicit(int isExplicit) {
		IsExplicit = isExplicit;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public long getVidNum() {
		return vidNum;
	}

	public void setVidNum(long vidNum) {
		this.vidNum = vidNum;
	}

	public long getCoverCount() {
		return coverCount;
	}

	public void setCoverCount(long coverCount) {
		this.coverCount = coverCount;
	}

	/**
	 * Returns the live list, so changes made through it alter what writeTo sends.
	 */
	public ArrayList<String> getVecLatestVid() {
		return vecLatestVid;
	}

	public void setVecLatestVid(ArrayList<String> vecLatestVid) {
		this.vecLatestVid = vecLatestVid;
	}

	public long getPlaycount() {
		return playcount;
	}

	public void setPlaycount(long playcount) {
		this.playcount = playcount;
	}

	public long getLatestUpdateTime() {
		return latestUpdateTime;
	}

	public void setLatestUpdateTime(long latestUpdateTime) {
		this.latestUpdateTime = latestUpdateTime;
	}

	public String getGuidContent() {
		return guidContent;
	}

	public void setGuidContent(String guidContent) {
		this.guidContent = guidContent;
	}

	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int isNew) {
		IsNew = isNew;
	}

	public int getUpdateCnt24h() {
		return updateCnt24h;
	}

	public void setUpdateCnt24h(int updateCnt24h) {
		this.updateCnt24h = updateCnt24h;
	}

	public int getIsvirtual() {
		return Isvirtual;
	}

	public void setIsvirtual(int isvirtual) {
		Isvirtual = isvirtual;
	}

	public String getRecAlgInfo() {
		return recAlgInfo;
	}

	public void setRecAlgInfo(String recAlgInfo) {
		this.recAlgInfo = recAlgInfo;
	}

}
