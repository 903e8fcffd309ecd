/*
 * Holds a seven-field record and serializes it as a tagged struct using tags 1 to 7 rather than
 * starting at 0. writeTo and readFrom must keep the same tag for each field; tags 1 to 4 are
 * required on read and 5 to 7 are optional. The two display methods render the same seven fields
 * for logging, either one named field per line or as a compact row, and equals compares all seven
 * field by field.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 点赞和评论公共数据结构
 */
public final class LikeAndCommentItem extends JceStruct implements Cloneable {

	/**
	 * 消息时间
	 */
	public long dwTime = 0;

	/**
	 * 对应用户UIN值
	 */
	public long ddwUin = 0;

	/**
	 * 头像地址
	 */
	public String strHead = "";

	/**
	 * 昵称
	 */
	public String strNick = "";

	/**
	 * 评论内容
	 */
	public String strContent = "";

	/**
	 * 点赞or评论
	 */
	public byte type = 0;

	/**
	 * 对应点赞or评论id
	 */
	public String itemId = "";

	/**
	 * These return fixed strings rather than reading them from the runtime class, so renaming or
	 * moving the class leaves them unchanged.
	 */
	public String className() {
		return "likeandcomment.LikeAndCommentItem";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.likeandcomment.LikeAndCommentItem";
	}

	public LikeAndCommentItem() {
	}

	public LikeAndCommentItem(int dwTime, long ddwUin, String strHead,
			String strNick, String strContent, byte type, String itemId) {
		this.dwTime = dwTime;
		this.ddwUin = ddwUin;
		this.strHead = strHead;
		this.strNick = strNick;
		this.strContent = strContent;
		this.type = type;
		this.itemId = itemId;
	}

	public long getDwTime() {
		return dwTime;
	}

	public void setDwTime(int dwTime) {
		this.dwTime = dwTime;
	}

	public long getDdwUin() {
		return ddwUin;
	}

	public void setDdwUin(long ddwUin) {
		this.ddwUin = ddwUin;
	}

	public String getStrHead() {
		return strHead;
	}

	public void setStrHead(String strHead) {
		this.strHead = strHead;
	}

	public String getStrNick() {
		return strNick;
	}

	public void setStrNick(String strNick) {
		this.strNick = strNick;
	}

	public String getStrContent() {
		return strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		// A null argument yields false; any non-null argument is cast to this type and its seven
		// fields are compared in declaration order, with && stopping at the first mismatch.
		if (null != o) {
			LikeAndCommentItem item = (LikeAndCommentItem) o;
			ret = JceUtil.equals(this.dwTime, item.dwTime)
					&& JceUtil.equals(this.ddwUin, item.ddwUin)
					&& JceUtil.equals(this.strHead, item.strHead)
					&& JceUtil.equals(this.strNick, item.strNick)
					&& JceUtil.equals(this.strContent, item.strContent)
					&& JceUtil.equals(this.type, item.type)
					&& JceUtil.equals(this.itemId, item.itemId);
		}

		return ret;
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
			// Object.clone makes a field-by-field copy, so the copy shares the original's String
			// references; implementing Cloneable is what lets super.clone succeed.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // Won't happen
		}
		return o;
	}

	/**
	 * strContent and itemId are skipped when null, while the other five fields are written
	 * unconditionally at their tags.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.dwTime, 1);
		_os.write(this.ddwUin, 2);
		_os.write(this.strHead, 3);
		_os.write(this.strNick, 4);
		if (null != this.strContent) {
			_os.write(this.strContent, 5);
		}
		_os.write(this.type, 6);
		if (null != this.itemId) {
			_os.write(this.itemId, 7);
		}
	}

	/**
	 * Each tag mirrors writeTo; for the primitive reads the current field value is passed in and
	 * comes back unchanged when an optional tag is missing.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.dwTime = (int) _is.read(this.dwTime, 1, true);
		this.ddwUin = _is.read(this.ddwUin, 2, true);
		this.strHead = _is.readString(3, true);
		this.strNick = _is.readString(4, true);
		this.strContent = _is.readString(5, false);
		this.type = _is.read(this.type, 6, false);
		this.itemId = _is.readString(7, false);
	}

	/**
	 * Appends each field with its name to the caller's builder, indented according to _level.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dwTime, "dwTime");
		_ds.display(this.ddwUin, "ddwUin");
		_ds.display(this.strHead, "strHead");
		_ds.display(this.strNick, "strNick");
		_ds.display(this.strContent, "strContent");
		_ds.display(this.type, "type");
		_ds.display(this.itemId, "itemId");
	}

	/**
	 * Writes the bare values in one row; only the last call passes false, so itemId is the one
	 * value without a trailing separator.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dwTime, true);
		_ds.displaySimple(this.ddwUin, true);
		_ds.displaySimple(this.strHead, true);
		_ds.displaySimple(this.strNick, true);
		_ds.displaySimple(this.strContent, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.itemId, false);
	}

}
