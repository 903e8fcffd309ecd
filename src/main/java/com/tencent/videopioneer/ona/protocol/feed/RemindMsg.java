/*
 * Describes one remind-list entry and encodes it as twelve Jce fields, tags 0 to 11 in declaration
 * order. On read, type, person and time are required and the other nine tags are optional. writeTo
 * leaves out null strings and a null atInfo, but it writes person and all the numeric fields
 * unconditionally. The static cache_person and cache_atInfo objects are type templates for the
 * decoder. They are shared by every instance and are not message data. display prints each field
 * with its name, and displaySimple prints the same values in the same order, separated from one
 * another.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;

/**
 * 提醒消息: a message of the remind list (a comment, reply, like, follow or @ that concerns the user).
 * type: 1, 2 and 4 open the video detail, 3 is a new follower (no cover), 5 to 7 concern a feed.
 */
public final class RemindMsg extends JceStruct {

	public String className() {
		return "feed.RemindMsg";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.RemindMsg";
	}

	/**
	 * 消息类型
	 */
	public int type = 0;

	/**
	 * 发消息的人
	 */
	public PersonalInfo person = null;

	/**
	 * 时间, in seconds
	 */
	public long time = 0L;

	/**
	 * 评论内容
	 */
	public String comment = "";

	/**
	 * 视频封面
	 */
	public String imgUrl = "";

	/**
	 * 视频详情key
	 */
	public String detailKey = "";

	/**
	 * 一级评论ID
	 */
	public long feedId = 0L;

	/**
	 * 此条评论的ID
	 */
	public long cmtId = 0L;

	/**
	 * 被回复的原评论
	 */
	public String parentCmt = "";

	/**
	 * 被回复的原评论ID
	 */
	public long parentCmtId = 0L;

	/**
	 * 视频标题
	 */
	public String videoTitle = "";

	/**
	 * at信息
	 */
	public ArrayList atInfo = null;

	public RemindMsg() {
	}

	/**
	 * Returns the list object itself, not a copy, so a caller that changes it also changes this
	 * message.
	 */
	public ArrayList getAtInfo() {
		return atInfo;
	}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		RemindMsg tmp = (RemindMsg) o;
		// Every one of the twelve fields has to match. Two messages with the same cmtId but
		// different text are therefore unequal.
		return (JceUtil.equals(type, tmp.type) && JceUtil.equals(person, tmp.person) && JceUtil.equals(time, tmp.time) && JceUtil.equals(comment, tmp.comment) && JceUtil.equals(imgUrl, tmp.imgUrl) && JceUtil.equals(detailKey, tmp.detailKey) && JceUtil.equals(feedId, tmp.feedId) && JceUtil.equals(cmtId, tmp.cmtId) && JceUtil.equals(parentCmt, tmp.parentCmt) && JceUtil.equals(parentCmtId, tmp.parentCmtId) && JceUtil.equals(videoTitle, tmp.videoTitle) && JceUtil.equals(atInfo, tmp.atInfo));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(type, 0);
		// person is written without a null check, and readFrom requires tag 1, so a message should
		// always have a PersonalInfo set before it is encoded.
		_os.write(person, 1);
		_os.write(time, 2);
		// A null string is left out of the stream rather than written; tags 3, 4, 5, 8 and 10 are
		// optional in readFrom, so leaving them out is accepted.
		if (null != comment) {
			_os.write(comment, 3);
		}
		if (null != imgUrl) {
			_os.write(imgUrl, 4);
		}
		if (null != detailKey) {
			_os.write(detailKey, 5);
		}
		// Long ids are always written, so a zero feedId or cmtId still travels as tag 6 or 7.
		_os.write(feedId, 6);
		_os.write(cmtId, 7);
		if (null != parentCmt) {
			_os.write(parentCmt, 8);
		}
		_os.write(parentCmtId, 9);
		if (null != videoTitle) {
			_os.write(videoTitle, 10);
		}
		// A null atInfo leaves tag 11 out; an empty list is still written.
		if (null != atInfo) {
			_os.write(atInfo, 11);
		}
	}

	// 反序列化时用作类型模板
	static PersonalInfo cache_person = new PersonalInfo();
	/**
	 * The single AtNode tells the decoder that tag 11 is a list of AtNode.
	 */
	static ArrayList cache_atInfo = new ArrayList();
	static {
		cache_atInfo.add(new AtNode());
	}

	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, true);
		// cache_person is the template that makes tag 1 decode as a PersonalInfo; the result is
		// cast back to that type.
		this.person = (PersonalInfo) _is.read(cache_person, 1, true);
		this.time = _is.read(this.time, 2, true);
		this.comment = _is.readString(3, false);
		this.imgUrl = _is.readString(4, false);
		this.detailKey = _is.readString(5, false);
		// The current value is passed as the default for this optional long, which is returned
		// when tag 6 is absent.
		this.feedId = _is.read(this.feedId, 6, false);
		this.cmtId = _is.read(this.cmtId, 7, false);
		this.parentCmt = _is.readString(8, false);
		this.parentCmtId = _is.read(this.parentCmtId, 9, false);
		this.videoTitle = _is.readString(10, false);
		this.atInfo = _is.read(cache_atInfo, 11, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(type, "type");
		_ds.display(person, "person");
		_ds.display(time, "time");
		_ds.display(comment, "comment");
		_ds.display(imgUrl, "imgUrl");
		_ds.display(detailKey, "detailKey");
		_ds.display(feedId, "feedId");
		_ds.display(cmtId, "cmtId");
		_ds.display(parentCmt, "parentCmt");
		_ds.display(parentCmtId, "parentCmtId");
		_ds.display(videoTitle, "videoTitle");
		_ds.display(atInfo, "atInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each true appends a separator after its value, so the twelve values come out in tag
		// order, divided from one another.
		_ds.displaySimple(type, true);
		_ds.displaySimple(person, true);
		_ds.displaySimple(time, true);
		_ds.displaySimple(comment, true);
		_ds.displaySimple(imgUrl, true);
		_ds.displaySimple(detailKey, true);
		_ds.displaySimple(feedId, true);
		_ds.displaySimple(cmtId, true);
		_ds.displaySimple(parentCmt, true);
		_ds.displaySimple(parentCmtId, true);
		_ds.displaySimple(videoTitle, true);
		// The last field passes false, so no separator trails the line.
		_ds.displaySimple(atInfo, false);
	}
}
