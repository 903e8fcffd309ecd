/*
 * Holds one comment record as a JCE struct and converts it to and from the tagged binary form.
 * writeTo emits each field under a fixed numeric tag from 0 to 12, and readFrom reads the same
 * tags back in the same order. Those two methods, and whatever peer produces or consumes this
 * layout, must agree on every tag number and type. display and displaySimple render the same
 * fields in tag order for text output, and clone makes a field-by-field copy through Object.clone.
 */
package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DMComment extends JceStruct implements Cloneable {
	/**
	 * Short name reported to the JCE runtime; unlike fullClassName it carries only the last
	 * package segment before the class name.
	 */
	public String className() {
		return "DM.DMComment";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.DM.DMComment";
	}

	/**
	 * Every field starts non-null, so a fresh instance encodes all thirteen tags; a string later
	 * set to null is left out by writeTo.
	 */
	public long ddwCommentId = 0L;
	public long ddwTargetId = 0L;
	public String sContent = "";
	public int dwSource = 0;
	public long ddwUin = 0L;
	public int dwTimePoint = 0;
	public int dwUpCount = 0;
	public long ddwPostTime = 0L;
	public int dwIsSelf = 0;
	public String strNickName = "";
	public String strHeadUrl = "";
	public int dwMsgType = 0;
	public String strDataKey = "";

	public DMComment() {
	}

	/**
	 * Assigns every field in tag order; passing null for any string makes writeTo omit that tag.
	 */
	public DMComment(long ddwCommentId, long ddwTargetId, String sContent, int dwSource, long ddwUin, int dwTimePoint, int dwUpCount, long ddwPostTime, int dwIsSelf, String strNickName, String strHeadUrl, int dwMsgType, String strDataKey) {
		this.ddwCommentId = ddwCommentId;
		this.ddwTargetId = ddwTargetId;
		this.sContent = sContent;
		this.dwSource = dwSource;
		this.ddwUin = ddwUin;
		this.dwTimePoint = dwTimePoint;
		this.dwUpCount = dwUpCount;
		this.ddwPostTime = ddwPostTime;
		this.dwIsSelf = dwIsSelf;
		this.strNickName = strNickName;
		this.strHeadUrl = strHeadUrl;
		this.dwMsgType = dwMsgType;
		this.strDataKey = strDataKey;
	}

	public long getDdwCommentId() {
		return ddwCommentId;
	}

	public void setDdwCommentId(long ddwCommentId) {
		this.ddwCommentId = ddwCommentId;
	}

	public long getDdwTargetId() {
		return ddwTargetId;
	}

	public void setDdwTargetId(long ddwTargetId) {
		this.ddwTargetId = ddwTargetId;
	}

	public String getSContent() {
		return sContent;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public int getDwSource() {
		return dwSource;
	}

	public void setDwSource(int dwSource) {
		this.dwSource = dwSource;
	}

	public long getDdwUin() {
		return ddwUin;
	}

	public void setDdwUin(long ddwUin) {
		this.ddwUin = ddwUin;
	}

	public int getDwTimePoint() {
		return dwTimePoint;
	}

	public void setDwTimePoint(int dwTimePoint) {
		this.dwTimePoint = dwTimePoint;
	}

	public int getDwUpCount() {
		return dwUpCount;
	}

	public void setDwUpCount(int dwUpCount) {
		this.dwUpCount = dwUpCount;
	}

	public long getDdwPostTime() {
		return ddwPostTime;
	}

	public void setDdwPostTime(long ddwPostTime) {
		this.ddwPostTime = ddwPostTime;
	}

	public int getDwIsSelf() {
		return dwIsSelf;
	}

	public void setDwIsSelf(int dwIsSelf) {
		this.dwIsSelf = dwIsSelf;
	}

	public String getStrNickName() {
		return strNickName;
	}

	public void setStrNickName(String strNickName) {
		this.strNickName = strNickName;
	}

	public String getStrHeadUrl() {
		return strHeadUrl;
	}

	public void setStrHeadUrl(String strHeadUrl) {
		this.strHeadUrl = strHeadUrl;
	}

	public int getDwMsgType() {
		return dwMsgType;
	}

	public void setDwMsgType(int dwMsgType) {
		this.dwMsgType = dwMsgType;
	}

	public String getStrDataKey() {
		return strDataKey;
	}

	public void setStrDataKey(String strDataKey) {
		this.strDataKey = strDataKey;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		DMComment t = (DMComment) o;
		// Identity is the comment id, uin and message type only, so two records that differ in
		// content, nickname, time point or any other field still compare equal.
		return (JceUtil.equals(ddwCommentId, t.ddwCommentId) && JceUtil.equals(ddwUin, t.ddwUin) && JceUtil.equals(dwMsgType, t.dwMsgType));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone gives a shallow copy: primitives are duplicated and the string fields
			// point at the same immutable String instances.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;	// impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags are written in ascending order from 0 to 12, the same order readFrom consumes them,
		// so a new field needs the next unused tag number on both sides.
		_os.write(ddwCommentId, 0);
		_os.write(ddwTargetId, 1);
		// A null string is skipped rather than written as empty, so the reader sees that tag as
		// absent.
		if (null != sContent) {
			_os.write(sContent, 2);
		}
		_os.write(dwSource, 3);
		_os.write(ddwUin, 4);
		_os.write(dwTimePoint, 5);
		_os.write(dwUpCount, 6);
		_os.write(ddwPostTime, 7);
		_os.write(dwIsSelf, 8);
		if (null != strNickName) {
			_os.write(strNickName, 9);
		}
		if (null != strHeadUrl) {
			_os.write(strHeadUrl, 10);
		}
		_os.write(dwMsgType, 11);
		if (null != strDataKey) {
			_os.write(strDataKey, 12);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every tag is optional here; for numeric fields the current value is passed as the
		// default, so a missing tag keeps what the object already held, for example 0 on a new
		// instance.
		this.ddwCommentId = _is.read(this.ddwCommentId, 0, false);
		this.ddwTargetId = _is.read(this.ddwTargetId, 1, false);
		this.sContent = _is.readString(2, false);
		this.dwSource = _is.read(this.dwSource, 3, false);
		this.ddwUin = _is.read(this.ddwUin, 4, false);
		this.dwTimePoint = _is.read(this.dwTimePoint, 5, false);
		this.dwUpCount = _is.read(this.dwUpCount, 6, false);
		this.ddwPostTime = _is.read(this.ddwPostTime, 7, false);
		this.dwIsSelf = _is.read(this.dwIsSelf, 8, false);
		this.strNickName = _is.readString(9, false);
		this.strHeadUrl = _is.readString(10, false);
		this.dwMsgType = _is.read(this.dwMsgType, 11, false);
		this.strDataKey = _is.readString(12, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Writes each value with its field name at indentation level _level, in wire tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ddwCommentId, "ddwCommentId");
		_ds.display(this.ddwTargetId, "ddwTargetId");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.dwSource, "dwSource");
		_ds.display(this.ddwUin, "ddwUin");
		_ds.display(this.dwTimePoint, "dwTimePoint");
		_ds.display(this.dwUpCount, "dwUpCount");
		_ds.display(this.ddwPostTime, "ddwPostTime");
		_ds.display(this.dwIsSelf, "dwIsSelf");
		_ds.display(this.strNickName, "strNickName");
		_ds.display(this.strHeadUrl, "strHeadUrl");
		_ds.display(this.dwMsgType, "dwMsgType");
		_ds.display(this.strDataKey, "strDataKey");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each value passes true to get a separator after it and only the last passes false, so
		// adding a field means giving it false and switching the old last one to true.
		_ds.displaySimple(this.ddwCommentId, true);
		_ds.displaySimple(this.ddwTargetId, true);
		_ds.displaySimple(this.sContent, true);
		_ds.displaySimple(this.dwSource, true);
		_ds.displaySimple(this.ddwUin, true);
		_ds.displaySimple(this.dwTimePoint, true);
		_ds.displaySimple(this.dwUpCount, true);
		_ds.displaySimple(this.ddwPostTime, true);
		_ds.displaySimple(this.dwIsSelf, true);
		_ds.displaySimple(this.strNickName, true);
		_ds.displaySimple(this.strHeadUrl, true);
		_ds.displaySimple(this.dwMsgType, true);
		_ds.displaySimple(this.strDataKey, false);
	}

}
