/*
 * Holds one creator's record as a JCE struct with eight public fields, each with a getter and
 * setter. writeTo serialises the fields under tags 0 through 7, and readFrom rebuilds them under
 * the same tags. Tags 0 and 1 (usrId, usrType) are read as required, so readFrom fails on a stream
 * lacking either one, while tags 2 to 7 are optional. writeTo leaves out the four optional strings
 * when they are null. equals compares every field through JceUtil, and display and displaySimple
 * print the fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class CreatorInfo extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.CreatorInfo";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.CreatorInfo";
	}
	public String usrId;
	public byte usrType;
	public String name;
	public String intro;
	public String url;
	public String guidContent;
	public int cIsAddByUser;
	public long vidNum;
	/**
	 * The no-argument constructor sets strings to empty and numbers to zero, so writeTo and
	 * display meet no null field on a fresh object.
	 */
	public CreatorInfo() {
		this.usrId = "";
		this.usrType = (byte)0;
		this.name = "";
		this.intro = "";
		this.url = "";
		this.guidContent = "";
		this.cIsAddByUser = 0;
		this.vidNum = 0l;
	}
	/**
	 * Stores each argument as given; a null usrId passes straight to writeTo, which writes tag 0
	 * without a null check.
	 */
	public CreatorInfo(
		String usrId,
		byte usrType,
		String name,
		String intro,
		String url,
		String guidContent,
		int cIsAddByUser,
		long vidNum) {
		this.usrId = usrId;
		this.usrType = usrType;
		this.name = name;
		this.intro = intro;
		this.url = url;
		this.guidContent = guidContent;
		this.cIsAddByUser = cIsAddByUser;
		this.vidNum = vidNum;
	}
	public String getUsrId() {
		return usrId;
	}
	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}
	public byte getUsrType() {
		return usrType;
	}
	public void setUsrType(byte usrType) {
		this.usrType = usrType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getGuidContent() {
		return guidContent;
	}
	public void setGuidContent(String guidContent) {
		this.guidContent = guidContent;
	}
	public int getCIsAddByUser() {
		return cIsAddByUser;
	}
	public void setCIsAddByUser(int cIsAddByUser) {
		this.cIsAddByUser = cIsAddByUser;
	}
	public long getVidNum() {
		return vidNum;
	}
	public void setVidNum(long vidNum) {
		this.vidNum = vidNum;
	}
	/**
	 * Compares field by field in declaration order; the && chain stops at the first field that
	 * differs.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		CreatorInfo t = (CreatorInfo) o;
		return (JceUtil.equals(this.usrId, t.usrId)
				&& JceUtil.equals(this.usrType, t.usrType)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.intro, t.intro)
				&& JceUtil.equals(this.url, t.url)
				&& JceUtil.equals(this.guidContent, t.guidContent)
				&& JceUtil.equals(this.cIsAddByUser, t.cIsAddByUser)
				&& JceUtil.equals(this.vidNum, t.vidNum));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}
	/**
	 * Tag numbers here must stay equal to those in readFrom. usrId, usrType, cIsAddByUser and
	 * vidNum are always written; the four optional strings are written only when non-null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(usrId, 0);
		_os.write(usrType, 1);
		if (null != name) {
			_os.write(name, 2);
		}
		if (null != intro) {
			_os.write(intro, 3);
		}
		if (null != url) {
			_os.write(url, 4);
		}
		if (null != guidContent) {
			_os.write(guidContent, 5);
		}
		_os.write(cIsAddByUser, 6);
		_os.write(vidNum, 7);
	}	
	public void readFrom(JceInputStream _is) {
		// Tag 0 is required, so readFrom fails if the stream lacks it.
		this.usrId = _is.readString(0, true);
		// Passing this.usrType hands the read the field's current value as its default.
		this.usrType = _is.read(this.usrType, 1, true);
		this.name = _is.readString(2, false);
		this.intro = _is.readString(3, false);
		this.url = _is.readString(4, false);
		this.guidContent = _is.readString(5, false);
		// For optional numeric tags, the current field value is what remains when the tag is
		// missing; for example, a fresh object keeps vidNum at 0.
		this.cIsAddByUser = _is.read(this.cIsAddByUser, 6, false);
		this.vidNum = _is.read(this.vidNum, 7, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.usrId, "usrId");
		_ds.display(this.usrType, "usrType");
		_ds.display(this.name, "name");
		_ds.display(this.intro, "intro");
		_ds.display(this.url, "url");
		_ds.display(this.guidContent, "guidContent");
		_ds.display(this.cIsAddByUser, "cIsAddByUser");
		_ds.display(this.vidNum, "vidNum");
	}	
	/**
	 * Emits the values without their names, in field order; each call passes true except vidNum,
	 * the last, which passes false to close the record.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.usrId, true);
		_ds.displaySimple(this.usrType, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.intro, true);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.guidContent , true);
		_ds.displaySimple(this.cIsAddByUser, true);
		_ds.displaySimple(this.vidNum, false);
	}	
}
